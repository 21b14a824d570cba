/*
 * Builds the account-and-password login panel: the constructor inflates the layout, looks up its
 * widgets, fills the fields from a saved-login list and then attaches listeners. That saved list,
 * mList, comes either from local storage through LoginInfoUtils or from a "getuuid" server
 * request, depending on isXinXin() and the isYybGuide metadata flag. Pressing login checks the
 * agreement box, may run a verification step, then posts a "login" request; on success the session
 * goes into XxBaseInfo and the credentials go to LoginControl. A popup of saved accounts, drawn by
 * the inner adapter from mList, lets the user pick or delete an entry, and the pop and isShow
 * fields track whether that popup exists and is visible.
 */
package com.zennolio.gamesdk.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennolio.game.sdk.XXCode;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.LoginControl;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.login.inter.IClickCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.GetUuidBean;
import com.zennolio.gamesdk.net.model.LoginInfo;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.verify.listener.VerifyAfterListern;
import com.zennolio.verify.manager.VerificationCodeManager;

import java.util.Collections;
import java.util.List;

/**
 * Acts as its own click listener, so a single onClick tells the buttons apart by comparing the
 * clicked view with the stored widget fields.
 */
public class LoginByAccountView extends FrameLayout implements View.OnClickListener {

    private Activity mActivity;
    /**
     * Saved-login entries shown in the popup; null until the local read or the server reply sets
     * it, and replaced as a whole on each reload, so the adapter always reads whatever this field
     * holds now.
     */
    private List<LoginInfo> mList;
    /**
     * Created lazily on the first open; closePopWindow sets it back to null so the next open
     * builds a new one, while the show/hide toggle keeps it.
     */
    private PopupWindow pop;
    private LoginHistoryAdapter mAdapter;
    private EditText mET_Account, mET_PassWord;
    private ListView mListView;
    private Button mLogin;
    private IClickCallback mIClickCallback;
    private ImageView mIV_DeleteAccount, mIV_DeletePassWord, mIV_AccountMore;
    /**
     * True while pop is on screen; needed beside pop because a hidden popup is kept and shown
     * again by showLoginAccountPop.
     */
    private boolean isShow = false;
    private CheckBox xinxin_cb_remember_psd;
    private CheckBox xinxin_cb_auto_login;
    private LinearLayout mLayout;
    /**
     * Read from manifest metadata in initView; it picks server-sourced accounts and changes the
     * popup row icons and delete buttons.
     */
    private boolean isYybGuide = false;
    private List<LoginInfo> mLoginInfoList;
    private LinearLayout mXinxin_phone_login, mXinxin_account_register;
    /**
     * Only looked up for some logo values in initFindId and stays null otherwise, in which case
     * onClick skips the agreement check.
     */
    private CheckBox xinxin_cb_register_agreement;
    private TextView tvAgreement;
    private GetUuidBean getUuidBean;
    private TextView xinxin_login_forget_password;

    private View mView;

    public LoginByAccountView(Activity activity, IClickCallback iClickCallback) {
        super(activity);
        mActivity = activity;
        // Passing this as root attaches the inflated layout as children of this FrameLayout; mView
        // is that root and serves every findViewById lookup.
        mView = inflate(activity, XxUtils.addRInfo("layout", "xinxin_login_account"), this);
        mIClickCallback = iClickCallback;
        // Runs last because it reads mView and wires listeners that call mIClickCallback.
        initView();
    }

    private void initView() {
        isYybGuide = XXHttpUtils.getBooleanFromMateData(mActivity, XXCode.XINXIN_IS_YYB_GUIDE);
        LogUtil.i("XINXIN_IS_YYB_GUIDE:" + isYybGuide);
        // Views must exist before the branch below, since every path writes into the account and
        // password fields.
        initFindId();
        // Three paths: isXinXin() with the flag set loads from the server, isXinXin() without it
        // reads local storage at once, and any other case loads from the server.
        if (XxConnectSDK.getInstance().isXinXin()) {
            if (isYybGuide) {
                initServerAccount();
            } else {
                LoginInfo ret = initsetAccount();
                // The guard checks mList, which getHistroyAccount has just filled, not ret; an
                // empty saved list leaves both fields blank.
                if (mList != null && mList.size() != 0) {
                    mET_Account.setText(ret.getU());
                    mET_PassWord.setText(ret.getP());
                }
            }
        } else {
            initServerAccount();
        }
        // Listeners are attached after the local fill, so that synchronous setText does not pass
        // through the TextWatchers below and the delete icons keep their layout state.
        initListern();
    }

    /**
     * Fetches the saved accounts asynchronously, so the fields are filled only once the reply
     * arrives and stay as they are until then.
     */
    private void initServerAccount() {
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("getuuid")
                .build()
                .execute(new CallBackAdapter<GetUuidBean>(GetUuidBean.class) {
                    @Override
                    protected void onNext(GetUuidBean ret) {
                        getUuidBean = ret;
                        // Reverses the reply list in place before both the last-login lookup and
                        // the assignment to mList, so both see the reversed order unless
                        // isYybGuide is set.
                        if(!isYybGuide){
                            Collections.reverse(getUuidBean.getData());
                        }
                        LoginInfo loginInfo = LoginInfoUtils.getLastLoginInfo(mActivity,getUuidBean.getData());
                        mList = ret.getData();
                        // With an empty or null data list the fields are left untouched.
                        if (mList != null && mList.size() != 0) {
                            mET_Account.setText(loginInfo.getU());
                            mET_PassWord.setText(loginInfo.getP());
                        }
                    }
                });
    }

    /**
     * Resource ids are looked up by name through XxUtils.addRInfo instead of compiled R constants.
     */
    private void initFindId() {
        mET_Account = mView.findViewById(XxUtils.addRInfo("id", "xinxin_account_login_account"));
        mET_PassWord = mView.findViewById(XxUtils.addRInfo("id", "xinxin_account_login_password"));
        mXinxin_phone_login = mView.findViewById(XxUtils.addRInfo("id", "xinxin_phone_login"));
        mXinxin_phone_login.setOnClickListener(this);
        mXinxin_account_register = mView.findViewById(XxUtils.addRInfo("id", "xinxin_account_register"));
        mXinxin_account_register.setOnClickListener(this);
        xinxin_cb_remember_psd = mView.findViewById(XxUtils.addRInfo("id", "xinxin_cb_remember_pad"));
        xinxin_cb_auto_login = mView.findViewById(XxUtils.addRInfo("id", "xinxin_cb_auto_login"));
        // Auto-login starts checked every time this view is built; its state is only saved after a
        // successful login in startLogin.
        xinxin_cb_auto_login.setChecked(true);
        mLayout = mView.findViewById(XxUtils.addRInfo("id", "xinxin_linearlayout_account"));
        mLogin = mView.findViewById(XxUtils.addRInfo("id", "xinxin_btn_login_account"));
        mIV_DeleteAccount = mView.findViewById(XxUtils.addRInfo("id", "xinxin_login_del_account"));
        mIV_DeletePassWord = mView.findViewById(XxUtils.addRInfo("id", "xinxin_login_del_password"));
        mIV_AccountMore = mView.findViewById(XxUtils.addRInfo("id", "xinxin_account_login_more"));
        xinxin_login_forget_password = mView.findViewById(XxUtils.addRInfo("id", "xinxin_login_forget_password"));

        // Only the listed logo values set up the agreement row; for any other value tvAgreement
        // and the agreement checkbox stay null.
        switch (XxBaseInfo.gXinxinLogo) {
            case "mori":
            case "rural":
            case "qiji":
            case "maoxian":
            case "female":
            case "shiqi":
            case "xinxin":
            case "qiji2":
                tvAgreement = mView.findViewById(XxUtils.addRInfo("id", "tvAgreement"));
                tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvAgreement.getPaint().setAntiAlias(true);//抗锯齿
                tvAgreement.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.getDefault().showNoticeDialog(mActivity);
                    }
                });
                xinxin_cb_register_agreement = mView.findViewById(XxUtils.addRInfo("id", "xinxin_cb_register_agreement"));
                // Unchecked only when gAgreementChecked is 0; any other value keeps the checkbox
                // state from the layout.
                if (XxBaseInfo.gAgreementChecked == 0) {
                    xinxin_cb_register_agreement.setChecked(false);
                }
                break;
        }
    }

    private void initListern() {
        mLogin.setOnClickListener(this);
        mIV_DeleteAccount.setOnClickListener(this);
        mIV_DeletePassWord.setOnClickListener(this);
        mIV_AccountMore.setOnClickListener(this);
        xinxin_login_forget_password.setOnClickListener(this);

        mET_Account
                .setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        String str = mET_Account.getText().toString();
                        // Any focus change closes the account popup so it does not stay open while
                        // the user moves between fields.
                        closePopWindow();
                        if (hasFocus) {
                            // On gaining focus the delete icon appears only if there is text; on
                            // losing focus it is hidden in every case.
                            if (str != null && !str.equals("")) {
                                mIV_DeleteAccount.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mIV_DeleteAccount.setVisibility(View.GONE);
                        }
                    }
                });

        mET_PassWord
                .setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        String str = mET_PassWord.getText().toString();
                        closePopWindow();
                        if (hasFocus) {
                            if (str != null && !str.equals("")) {
                                mIV_DeletePassWord.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mIV_DeletePassWord.setVisibility(View.GONE);
                        }
                    }
                });

        mET_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Emptying the account also empties the password, so a remembered password never
                // stays next to a cleared account.
                if (TextUtils.isEmpty(s)) {
                    mIV_DeleteAccount.setVisibility(View.GONE);
                    // This setText fires the password watcher, which then hides the password
                    // delete icon.
                    mET_PassWord.setText("");
                } else {
                    mIV_DeleteAccount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mET_PassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps the password delete icon in step with the text: hidden when empty, shown
                // otherwise.
                if (TextUtils.isEmpty(s)) {
                    mIV_DeletePassWord.setVisibility(View.GONE);
                } else {
                    mIV_DeletePassWord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Reloads mList from local storage; the adapter's click handlers ignore the returned entry and
     * call this only to refresh the list.
     */
    private LoginInfo initsetAccount() {
        LoginInfo ret;
        ret = getHistroyAccount();
        return ret;
    }

    /**
     * Unlike the toggle in showLoginAccountPop, this drops pop entirely, so the next open builds a
     * new popup sized from mLayout's current dimensions.
     */
    private void closePopWindow() {
        if (isShow && pop != null) {
            pop.dismiss();
            pop = null;
            isShow = false;
        }
    }

    /**
     * The last-login lookup runs on the stored order, and only afterwards is mList reversed in
     * place; stored entries a, b, c therefore appear in the popup as c, b, a.
     */
    private LoginInfo getHistroyAccount() {
        mList = LoginInfoUtils.getLoginInfoFormSDCard();
        LoginInfo ret = LoginInfoUtils.getLastLoginInfo(mActivity,mList);
        Collections.reverse(mList);
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Login goes through the agreement check, then optional verification, then the request;
        // returning early on an unchecked box stops both later steps.
        if (v == mLogin) {
            if (xinxin_cb_register_agreement != null && !xinxin_cb_register_agreement.isChecked()) {
                ToastUtils.toastShow(mActivity, "请先同意协议");
                return;
            }
            // When verification is required, startLogin runs only from verifySuccessfully; on
            // failure nothing happens and the panel stays as it is.
            if (VerificationCodeManager.getDefault().needVerifyByLogin()) {
                VerificationCodeManager.getDefault().initVerification(mActivity, new VerifyAfterListern() {
                    @Override
                    public void verifySuccessfully() {
                        startLogin();
                    }

                    @Override
                    public void verificationFailed() {
                    }
                });
            } else {
                startLogin();
            }
        } else if (v == mIV_DeleteAccount) {
            // Both fields are cleared explicitly; the account watcher would also clear the
            // password, so the second call keeps the same end state.
            mET_Account.setText("");
            mET_PassWord.setText("");
            mIV_DeleteAccount.setVisibility(View.GONE);
        } else if (v == mIV_AccountMore) {
            clickLoginMore();
        } else if (v == mIV_DeletePassWord) {
            mET_PassWord.setText("");
            mIV_DeletePassWord.setVisibility(View.GONE);
        } else if (v == xinxin_login_forget_password) {
            LogReportUtils.getDefault().onIntervalReport("110");
            DialogManager.getDefault().showForgetPsdDialog();
        } else if (v == mXinxin_phone_login) {
            // Phone login and register are handed to the callback; switching panels is done by
            // whoever supplied it.
            mIClickCallback.onClickPhoneLogin();
        } else if (v == mXinxin_account_register) {
            mIClickCallback.onClickRegister();
        }
    }

    /**
     * Reads both fields when called, so edits made while a verification step was open are the ones
     * sent.
     */
    public void startLogin() {
        LogReportUtils.getDefault().onIntervalReport("90");
        XxLoadingDialog.showDialogForLoading(mActivity, "登陆中...", true);
        final String uname = mET_Account.getText().toString();
        final String psd = mET_PassWord.getText().toString();
        // The password length chooses the type: exactly 32 characters sends type 2, any other
        // length sends type 1, so "abc123" goes as type 1.
        int type = 1;
        if (psd.length() == 32) {
            type = 2;
        }
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("login")
                .addParams("uname", uname)
                .addParams("pwd", psd)
                .addParams("type", type + "")
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn results) {
                        // The session object is stored globally before the preferences are saved
                        // and the float view service starts.
                        XxBaseInfo.gSessionObj = results;
                        // Both checkbox states are saved only after a successful login, not when
                        // the boxes are toggled.
                        SPUtils.put(mActivity, "isautologin", xinxin_cb_auto_login.isChecked());
                        SPUtils.put(mActivity, "savepsd", xinxin_cb_remember_psd.isChecked());
                        LoginControl.getInstance().startFloatViewService(mActivity, uname, psd, xinxin_cb_remember_psd.isChecked());
                        LogReportUtils.getDefault().onLoginReport(results);
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        // An error closes the loading dialog opened at the start of startLogin and
                        // shows the server message as a toast.
                        XxLoadingDialog.cancelDialogForLoading();
                        ToastUtils.toastShow(getContext(), msg);
                    }

                    @Override
                    public void onFailWithTip(int code, String msg) {
                        super.onFailWithTip(code, msg);
                        // The base handler runs first; the dialog is skipped when the activity is
                        // gone or finishing.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        // The dialog text combines a fixed notice, the numeric code and the server
                        // message on separate lines.
                        String shoeMsg = "亲爱的玩家，您好！登录异常，如有需要请联系客服\n错误码：" + code + "\n" + msg;
                        DialogManager.getDefault().showCommonDialog(mActivity, "登录提示", shoeMsg, true, true, true, new ClickCallback() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {

                            }
                        });
                    }

                    @Override
                    public void onErrorBySm(LoginReturn loginReturn) {
                        // A dialog appears only when getIs_sm_pop() returns 1, built from the
                        // buttons and message in the reply; other values show nothing.
                        if (loginReturn.getIs_sm_pop() == 1) {
                            DialogManager.getDefault().showPreventIndulgenceTipsDialog(loginReturn.getSm_buttons(), loginReturn.getSm_message());
                        }
                    }
                });
    }

    /**
     * No popup opens for a null or empty list, so the adapter never starts out with zero rows.
     */
    protected void clickLoginMore() {
        if (mList == null || mList.size() < 1) {
            return;
        }
        showLoginAccountPop();
    }

    /**
     * Three states: with no pop it builds and shows one, if shown it hides it but keeps it, and if
     * hidden it shows the kept one again.
     */
    private void showLoginAccountPop() {
        if (pop == null) {
            // For "ecy" the popup uses an inflated layout whose ListView is rebuilt each time pop
            // is created; every other logo builds one ListView in code together with the adapter
            // and reuses it.
            switch (XxBaseInfo.gXinxinLogo) {
                case "ecy":
                    View mMeunView = LayoutInflater.from(mActivity).inflate(
                            XxUtils.addRInfo("layout", "xinxin_account_pop_bg"), null, false);
                    mListView = mMeunView.findViewById(XxUtils
                            .addRInfo("id", "lv_account"));
                    // The adapter survives across popups and keeps reading the current mList
                    // field.
                    if (mAdapter == null) {
                        mAdapter = new LoginHistoryAdapter();
                    }
                    mListView.setFooterDividersEnabled(true);
                    mListView.setCacheColorHint(Color.WHITE);
                    mListView.setVerticalFadingEdgeEnabled(false);
                    mListView.setHorizontalFadingEdgeEnabled(false);
                    mListView
                            .setDivider(mActivity
                                    .getResources()
                                    .getDrawable(
                                            XxUtils.addRInfo(
                                                    "drawable",
                                                    "xinxin_divider_qudao")));
                    mListView.setDividerHeight(XxUtils.dip2px(mActivity, 1));
                    mListView.setAdapter(mAdapter);
                    // Width matches mLayout and height is three times its height; a 600 by 80
                    // pixel layout gives a 600 by 240 popup.
                    pop = new PopupWindow(mMeunView, mLayout.getWidth(),
                            mLayout.getHeight() * 3);
                    pop.setContentView(mMeunView);
                    pop.setOutsideTouchable(true);
                    pop.showAsDropDown(mLayout);
                    isShow = true;
                    break;
                default:
                    if (mAdapter == null) {
                        mAdapter = new LoginHistoryAdapter();
                        // The ListView is created only together with the adapter, so later popups
                        // reuse it along with its header and footer.
                        mListView = new ListView(mActivity);
                        //加listview的头部和底部边框
                        mListView.setFooterDividersEnabled(true);
                        mListView.setHeaderDividersEnabled(true);
                        // Empty header and footer views combined with the divider flags draw lines
                        // above the first row and below the last.
                        mListView.addHeaderView(new View(mActivity));
                        mListView.addFooterView(new View(mActivity));
                        mListView.setVerticalFadingEdgeEnabled(false);
                        mListView.setHorizontalFadingEdgeEnabled(false);
                        mListView
                                .setDivider(mActivity
                                        .getResources()
                                        .getDrawable(
                                                XxUtils.addRInfo("drawable", "xinxin_divider")));
                        mListView.setDividerHeight(XxUtils.dip2px(mActivity, 0.5f));
                        mListView.setAdapter(mAdapter);
                    }
                    // Height is 3.5 times mLayout's height, truncated to int; an 80 pixel layout
                    // gives 280.
                    pop = new PopupWindow(mListView, mLayout.getWidth(), (int) (mLayout.getHeight() * 3.5));
                    pop.setOutsideTouchable(true);
                    pop.showAsDropDown(mLayout);
                    isShow = true;
                    break;
            }

        } else if (isShow) {
            pop.dismiss();
            isShow = false;
        } else if (!isShow) {
            pop.showAsDropDown(mLayout);
            isShow = true;
        }
    }

    /**
     * Every call reads mList directly, so after initsetAccount swaps the list,
     * notifyDataSetChanged shows the new contents.
     */
    class LoginHistoryAdapter extends BaseAdapter {
        private LayoutInflater mInflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public LoginHistoryAdapter() {

        }

        public int getCount() {
            // Once the list becomes empty, for example after deleting the last entry, the showing
            // popup is dismissed here while 0 is still returned.
            if (mList.size() == 0 && pop != null && pop.isShowing()) {
                pop.dismiss();
            }
            return mList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            Holder holder = null;
            // Name and password are captured per row so the click handlers below use this row's
            // entry.
            final String name = mList.get(position).getU();
            final String password = mList.get(position).getP();

            // A holder is made once per inflated row and stored as its tag, so recycled rows skip
            // the lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        XxUtils.addRInfo("layout", "xinxin_login_history_popup"), null);
                holder = new Holder();
                holder.accountTextView = convertView
                        .findViewById(XxUtils.addRInfo("id", "xinxin_history_account"));
                holder.image = convertView
                        .findViewById(XxUtils.addRInfo("id", "xinxin_account_is_select"));
                holder.iv_del_account = convertView
                        .findViewById(XxUtils.addRInfo("id", "xinxin_iv_del_account"));
                holder.xinxin_iv_account = convertView.findViewById(XxUtils.addRInfo("id", "xinxin_iv_account"));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            if (holder != null) {
                convertView.setId(position);
                holder.setId(position);
                holder.accountTextView.setText(mList.get(position).getU());
                // The check mark appears only on the row whose account exactly matches the account
                // field, without trimming.
                if (name.equals(mET_Account.getText().toString())) {
                    holder.image.setVisibility(View.VISIBLE);
                } else {
                    holder.image.setVisibility(View.GONE);
                }

                // Picking a row fills both fields; for isXinXin() without the flag, the entry is
                // deleted and re-added in storage and mList reloaded, so it becomes the latest
                // login.
                holder.accountTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        mET_Account.setText(name);
                        mET_PassWord.setText(password);
                        if (XxConnectSDK.getInstance().isXinXin() && !isYybGuide) {
                            LoginInfoUtils.delAccountFormSDCard(name);
                            LoginInfoUtils.addLoginInfoToSDCard(getContext(), name, password, true);
                            initsetAccount();
                        }
                        // The dismiss keeps pop non-null, so isShow is reset here and the next
                        // "more" click shows this same popup again.
                        isShow = false;
                        mAdapter.notifyDataSetChanged();
                    }
                });

                // Storage is changed only under isXinXin(); in every case the fields are cleared
                // if they hold the deleted account.
                holder.iv_del_account.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (XxConnectSDK.getInstance().isXinXin()) {
                            //从SDCard删除指定用户名
                            LoginInfoUtils.delAccountFormSDCard(name);
                            initsetAccount();
                        }
                        // The field text is trimmed here, so an account typed with surrounding
                        // spaces still counts as the deleted one.
                        if (name.equals(mET_Account.getText().toString().trim())) {
                            mET_Account.setText("");
                            mET_PassWord.setText("");
                        }
                        // Refreshes the rows; if the list is now empty, getCount dismisses the
                        // popup.
                        notifyDataSetChanged();
                    }
                });
                // Row icons change only when isYybGuide is set: getIs_yyb() equal to 1 picks one
                // drawable and any other value the default user icon.
                if (isYybGuide && holder.xinxin_iv_account != null) {
                    if (1 == mList.get(position).getIs_yyb()) {
                        holder.xinxin_iv_account.setImageResource(XxUtils.addRInfo("drawable", "xinxin_ic_account_yyb"));
                    } else {
                        holder.xinxin_iv_account.setImageResource(XxUtils.addRInfo("drawable", "xinxin_user"));
                    }
                }
                // The delete button shows only when entries come from local storage, the same case
                // in which the delete handler updates storage.
                if (XxConnectSDK.getInstance().isXinXin() && !isYybGuide) {
                    holder.iv_del_account.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_del_account.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        class Holder {
            TextView accountTextView;
            ImageView iv_del_account;
            ImageView image;
            ImageView xinxin_iv_account;

            /**
             * Gives the text, check mark and delete views the row position as their id, the same
             * id set on the row view.
             */
            void setId(int position) {
                accountTextView.setId(position);
                image.setId(position);
                iv_del_account.setId(position);
            }
        }
    }
}
