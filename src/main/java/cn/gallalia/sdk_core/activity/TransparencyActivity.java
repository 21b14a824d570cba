/*
 * Hosts the SDK's account dialogs on one activity, whose launch intent carries a "type" extra that
 * picks the first screen: auto login, manual login, update prompt, logout or exit. Each show
 * method first calls closeDialog, so at most one of the stored dialogs is on screen, then builds a
 * new dialog and keeps it in a field. The click listeners below chain dialogs into one another,
 * such as login to forgot-password and back. The static instance points at the newest activity,
 * and dialogs and handlers use it as their context. Auto login and the notice handler feed network
 * results back into these show methods.
 */
package cn.gallalia.sdk_core.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import cn.gallalia.open.ExitResult;
import cn.gallalia.open.YouApiFactory;
import cn.gallalia.sdk_core.bean.UserLoginModel;
import cn.gallalia.sdk_core.bean.UserModel;
import cn.gallalia.sdk_core.config.Constant;
import cn.gallalia.sdk_core.dialog.AddSmallUserDialog;
import cn.gallalia.sdk_core.dialog.CertificationDialog;
import cn.gallalia.sdk_core.dialog.ConfirmPasswordDailog;
import cn.gallalia.sdk_core.dialog.ExitGameDialog;
import cn.gallalia.sdk_core.dialog.ForgetPwdDialog;
import cn.gallalia.sdk_core.dialog.LoginDialog;
import cn.gallalia.sdk_core.dialog.LogoutDialog;
import cn.gallalia.sdk_core.dialog.NoticeDialog;
import cn.gallalia.sdk_core.dialog.SmallListDialog;
import cn.gallalia.sdk_core.dialog.UpdataDialog;
import cn.gallalia.sdk_core.entity.NoticeData;
import cn.gallalia.sdk_core.entity.UserLoginSuccess;
import cn.gallalia.sdk_core.http.process.LoginDownProcess;
import cn.gallalia.sdk_core.http.process.UserAutoLoginProcess;
import cn.gallalia.sdk_core.utils.LogUtil;
import cn.gallalia.sdk_core.utils.SharedPreferencesUtil;

public class TransparencyActivity extends BaseActivity {
    /**
     * Codes 0 to 4 are read from the "type" extra in onCreate; 5 and 6 are passed on to
     * LoginDialog to choose its mode.
     */
    public static final int Auto_LOGIN = 0; //自动登录
    public static final int START_LOGIN = 1; //手动登录
    public static final int START_UPDATE = 2; //检测更新
    public static final int Exit_Game = 3; //展示退出游戏弹窗
    public static final int Logout = 4; //展示登出账号弹窗
    public static final int Phone_LOGIN = 5; //手机号登录
    public static final int User_LOGIN = 6; //手动登录
    /**
     * Set in onCreate to the newest activity; every show method and listener goes through it, so
     * calls made after another TransparencyActivity is created act on that newer one.
     */
    public static TransparencyActivity instance ;
    private static final String TAG="TransparencyActivity";
    /**
     * Each dialog field keeps the last dialog built, so closeDialog can dismiss it; a field stays
     * non-null after dismissal, which is why isShowing is also checked.
     */
    Dialog loginNewDialog; //登录弹窗
    Dialog noticeDialog; //公告弹窗
    Dialog certificationDialog; //实名认证弹窗
    Dialog smallListDialog; //小号列表弹窗
    Dialog addSmallUserDialog; //添加用户弹窗
    Dialog exitGameDialog; //退出游戏弹窗
    Dialog logoutDialog; //登出账号弹窗
    Dialog forgetPwdDialog; //忘记密码弹窗
    Dialog confirmPasswordDialog; //确认原密码弹窗



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullscreen();
        instance = this;
        // A missing "type" key falls back to START_LOGIN; Phone_LOGIN, User_LOGIN or any unknown
        // value matches no case, so the activity stays open with no dialog.
        switch (getIntent().getExtras().getInt("type", START_LOGIN)){
            case Auto_LOGIN: //自动登陆
                showAutoLogin();
             break;
            case START_LOGIN:  //手动登陆
                showNewLogin(User_LOGIN);
             break;
            case START_UPDATE:
                showUpdate();
                break;
            case Logout:
                showLogoutDialog();
                break;
            case Exit_Game:
                showExitDialog();
                break;

        }
    }


    /**
     * Builds a fresh LoginDialog on each call, wired so its forgot-password control opens
     * showForgetPwdDialog; type is User_LOGIN on the normal path and Phone_LOGIN when reached from
     * the confirm-password dialog.
     */
    public void showNewLogin(int type){
        instance.closeDialog();
        loginNewDialog = new LoginDialog(TransparencyActivity.instance).setOnclickListener(showForgetPwdClick,type);
        loginNewDialog.show();
    }
    /**
     * showExit is passed unchanged to CertificationDialog.showClose.
     */
    public void showCertificationDialog(boolean showExit){
        instance.closeDialog();
        certificationDialog = new CertificationDialog(TransparencyActivity.instance).showClose(showExit);
        certificationDialog.show();
    }

    /**
     * Reached only through the Exit_Game launch type; the dialog's exit action runs ExitClick.
     */
    private void showExitDialog(){
        instance.closeDialog();
        exitGameDialog = new ExitGameDialog(TransparencyActivity.instance).ExitGame(ExitClick);
        exitGameDialog.show();
    }
    public void showLogoutDialog(){
        instance.closeDialog();
        logoutDialog = new LogoutDialog(TransparencyActivity.instance);
        logoutDialog.show();
    }
    /**
     * The confirm-password dialog's listener switches to login in Phone_LOGIN mode.
     */
    public void showConfirmPasswordDialog(){
        instance.closeDialog();
        confirmPasswordDialog = new ConfirmPasswordDailog(TransparencyActivity.instance).setOnclickListener(showPhoneloginClick);
        confirmPasswordDialog.show();
    }

    /**
     * Restores the saved user id (0 when none is stored) and token into UserModel before posting,
     * so the auto-login request can use them; AutoLoginHandler hides the progress indicator
     * whatever the outcome.
     */
    private void  showAutoLogin(){
        showProgress();
        UserModel.getInstance().setUserId(SharedPreferencesUtil.getInt(instance, Constant.USER_ID,0));
        UserModel.getInstance().setToken(SharedPreferencesUtil.getString(instance, Constant.TOKEN));
        new UserAutoLoginProcess(TransparencyActivity.instance)
                .post(AutoLoginHandler);
    }

    /**
     * close arrives as text; getNoticeHandler converts the notice's close value with
     * String.valueOf before calling here.
     */
    public void showNoticeDialog(String tips,String type,String url,String close) {
        instance.closeDialog();
        noticeDialog = new NoticeDialog(TransparencyActivity.instance).Content(instance,tips,type,url,close);
        noticeDialog.show();
    }
    /**
     * The list's add action leads to showAddSmallUser and its back action to manual login in
     * User_LOGIN mode.
     */
    public void showSmallList() {
        instance.closeDialog();
        smallListDialog = new SmallListDialog(TransparencyActivity.instance).setAddUser(showAddSmallClick).backLogin(showLoginClick);
        smallListDialog.show();
    }
    public void showForgetPwdDialog() {
        instance.closeDialog();
        forgetPwdDialog = new ForgetPwdDialog(TransparencyActivity.instance).setBackListener(showLoginClick);
        forgetPwdDialog.show();
    }
    /**
     * Its back action returns to showSmallList, which closes the loop between the account-list and
     * add-account dialogs.
     */
    public void showAddSmallUser() {
        instance.closeDialog();
        addSmallUserDialog = new AddSmallUserDialog(TransparencyActivity.instance).setBackList(showSmallListClick);
        addSmallUserDialog.show();
    }

    /**
     * Reads every update field from the launch intent, with numeric extras defaulting to -1 when
     * absent. The dialog is not stored in a field, so closeDialog and closeActivity do not dismiss
     * it.
     */
    private void showUpdate() {
        instance.closeDialog();
        new UpdataDialog(TransparencyActivity.instance).Content(this,getIntent().getIntExtra("server_time",-1),
                getIntent().getIntExtra("force",-1),getIntent().getStringExtra("content"),
                getIntent().getStringExtra("size"),getIntent().getStringExtra("url"),
                getIntent().getIntExtra("version",-1)).show();
    }

    /**
     * Checks each of the nine stored dialogs, so a show method does not need to know which dialog
     * was on screen before it.
     */
    private void closeDialog(){
        if (loginNewDialog!=null&&loginNewDialog.isShowing()){
            loginNewDialog.dismiss();
        }
        if(smallListDialog!=null&&smallListDialog.isShowing()){
            smallListDialog.dismiss();
        }
        if (addSmallUserDialog!=null&&addSmallUserDialog.isShowing()){
            addSmallUserDialog.dismiss();
        }
        if (exitGameDialog!=null&&exitGameDialog.isShowing()){
            exitGameDialog.dismiss();
        }
        if (logoutDialog!=null&&logoutDialog.isShowing()){
            logoutDialog.dismiss();
        }
        if (forgetPwdDialog!=null&&forgetPwdDialog.isShowing()){
            forgetPwdDialog.dismiss();
        }
        if(confirmPasswordDialog!=null&&confirmPasswordDialog.isShowing()){
            confirmPasswordDialog.dismiss();
        }
        if (noticeDialog!=null&&noticeDialog.isShowing()){
            noticeDialog.dismiss();
        }
        if (certificationDialog!=null&&certificationDialog.isShowing()){
            certificationDialog.dismiss();
        }
    }



    public void closeActivity(){
        // Once the activity is finishing, repeat calls do nothing; dialogs are dismissed and
        // finish is requested only on the first call.
        if(!isFinishing()){
            closeDialog();
            finish();
        }
    }


    //返回登录弹窗
    private final View.OnClickListener showLoginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNewLogin(User_LOGIN);
        }
    };
    //添加小号弹窗，返回小号列表弹窗
    private final View.OnClickListener showSmallListClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSmallList();
        }
    };
    //小号列表弹窗，展示添加用户弹窗
    private final View.OnClickListener showAddSmallClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAddSmallUser();
        }
    };
    //登录弹窗，展示忘记密码按钮的点击事件
    private final View.OnClickListener showForgetPwdClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showForgetPwdDialog();
        }
    };
    //确认原密码弹窗，切换到手机号登录
    private final View.OnClickListener showPhoneloginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNewLogin(Phone_LOGIN);
        }
    };
    //退出游戏点击事件
    private final View.OnClickListener ExitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ExitResult exitResult = new ExitResult();
            // -2 is the result code handed to the exit callback; no other field of the ExitResult
            // is set here.
            exitResult.mResultCode = -2;
            TransparencyActivity.instance.closeDialog();
            YouApiFactory.getYouApi().stopFloating(TransparencyActivity.instance);
            // The logout request's handler only logs: what 0 is logged as failure, 1 as success,
            // and other values are ignored.
            new LoginDownProcess(TransparencyActivity.instance).post(new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what){
                        case 0:
                            LogUtil.e(TAG,"下线失败");
                            break;
                        case 1:
                            LogUtil.e(TAG,"下线成功");
                            break;
                    }
                    return true;
                }
            }));
            // The activity is finished and the registered exit callback, if any, is told before
            // System.exit(0) ends the process; no code after that call runs.
            TransparencyActivity.instance.finish();
            if (YouApiFactory.getYouApi().getExitCallback() != null) {
                YouApiFactory.getYouApi().getExitCallback().onExitFinish(exitResult);
            }
            System.exit(0);

        }
    };
    /**
     * Created with the activity, on the thread that constructs it. what 1 carries a
     * UserLoginSuccess in obj, and any other what is treated as a failed auto login.
     */
    Handler AutoLoginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            hideProgress();
            if(msg.what==1){
                UserLoginSuccess userLoginSuccess = (UserLoginSuccess) msg.obj;
                LogUtil.e(TAG,userLoginSuccess.toString());
                // Success is recorded through UserLoginModel before the account list is shown.
                UserLoginModel.getInstance().loginSuccess(instance,userLoginSuccess);
                //如果自动登录成功 展示小号列表
                showSmallList();
            }else {
                //自动登录失败，改为手动登录
                LogUtil.e(TAG,"登陆失败");
                showNewLogin(User_LOGIN);
            }
            return true;
        }
    });

    /**
     * Returns a new Handler on each call, bound to the calling thread's Looper, so it must be
     * created on a thread that has one. The message obj must be a NoticeData: show_notice 1 opens
     * the notice dialog, and any other value closes the whole activity.
     */
    public Handler getNoticeHandler() {
        return new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                NoticeData noticeData = (NoticeData) msg.obj;
                if (noticeData.getShow_notice() ==1 ) {
                    instance.showNoticeDialog(noticeData.getTips(), noticeData.getType(), noticeData.getUrl(), String.valueOf(noticeData.getClose()));
                }else{
                    instance.closeActivity();
                }
                return true;
            }
        });
    }
}
