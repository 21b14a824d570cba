/*
 * Provides session lookups, app configuration and pay-dialog display over static state kept in
 * XxBaseInfo and the XXSDK user. initAppInfo reads the app id, app key, channel and flags from
 * manifest meta-data and clears the session object. The session getters therefore return null
 * until gSessionObj is set again. showPayDialog chooses a dialog fragment by logo and pay style.
 * The forward methods pass their arguments on to LoginControl's float-view service.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.dialog.PayDialog;
import com.zennolio.gamesdk.dialog.RechargeDialog;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;

import xindo.xindo.xindo.xinint.RedPacketPayDialog;

public class XxSdkHelper
{
  private static XxSdkHelper instance;
  /**
   * Saved by initAppInfo only when it receives an Activity, and stays null otherwise.
   * forwardWithActivity uses it.
   */
  private Activity activity;
  
  public static XxSdkHelper getInstance()
  {
    if (instance == null) {
      instance = new XxSdkHelper();
    }
    return instance;
  }
  
  /**
   * Returns a token only when hasSession is true and XXSDK has a current user, and null otherwise.
   */
  public String getToken(Context context)
  {
    if (!hasSession(context)) {
      return null;
    }
    if (XXSDK.getInstance().getUser() != null) {
      return XXSDK.getInstance().getUser().getToken();
    }
    return null;
  }
  
  public String getUid()
  {
    // Needs both an XXSDK user and a session object. Unlike hasSession, it does not require the
    // uid to be non-empty.
    if (XXSDK.getInstance().getUser() != null && XxBaseInfo.gSessionObj != null) {
      return "" + XxBaseInfo.gSessionObj.getUid();
    }
    return null;
  }
  
  public String getUsername(Context context)
  {
    return XxBaseInfo.gSessionObj == null ? null : XxBaseInfo.gSessionObj.getUname();
  }
  
  public boolean hasSession(Context context)
  {
    // A session counts only when the object exists and its uid is non-empty text.
    if (XxBaseInfo.gSessionObj != null && !TextUtils.isEmpty(XxBaseInfo.gSessionObj.getUid())) {
      return true;
    }
    return false;
  }
  
  public void initAppInfo(Context context)
  {
    if (context instanceof Activity) {
      this.activity = (Activity) context;
    }
    // The integer meta-data value is stored as decimal text; a missing one (0) as empty text.
    int gameId = XXHttpUtils.getIntFromMateData(context, "XINXIN_GAME_ID");
    XxBaseInfo.gAppId = gameId == 0 ? "" : "" + gameId;
    XxBaseInfo.gAppKey = XXHttpUtils.getStringFromMateData(context, "XINXIN_APP_KEY");
    // A missing id or key only shows a toast, and the rest of the setup still runs.
    if ((TextUtils.isEmpty(XxBaseInfo.gAppId)) || (TextUtils.isEmpty(XxBaseInfo.gAppKey))) {
      ToastUtils.toastShow(context, "appid或appkey参数为空，请检查!");
    }
    int channelId = XXHttpUtils.getIntFromMateData(context, "XINXIN_CHANNELID");
    // A zero or missing channel id falls back to 67. Otherwise the meta-data is read again and
    // stored as text, so 12 becomes "12".
    XxBaseInfo.gChannelId = (channelId == 0 ? 67 : XXHttpUtils.getIntFromMateData(context, "XINXIN_CHANNELID")) + "";
    // This clears the session.
    XxBaseInfo.gSessionObj = null;
    XxBaseInfo.isYsdk = XXHttpUtils.getBooleanFromMateData(context, "XINXIN_ISYSDK");
    XxBaseInfo.SDK_ENTER_BY_URL = XXHttpUtils.getBooleanFromMateData(context, "XINXIN_SDK_URL");
  }
  
  public void showPayDialog(Context context, String payPlatform, XXPayParams payParams)
  {
    if (payParams == null)
    {
      ToastUtils.toastShow(context, "获取订单参数失败，请重新下单");
      return;
    }
    // The "redpacket" logo selects the red-packet dialog, tagged "XxPayDialog". Every other case
    // uses the tag "xxPayDialog".
    if ("redpacket".equals(XxBaseInfo.gXinxinLogo))
    {
      DialogFragment fragment = new RedPacketPayDialog();
      Bundle bundle = new Bundle();
      // The dialog receives the order parameters and the platform under the keys payParams and
      // payPlatform.
      bundle.putSerializable("payParams", payParams);
      bundle.putString("payPlatform", payPlatform);
      fragment.setArguments(bundle);
      // A fragment built just above is not yet added, visible or removing, so the add transaction
      // is the one that runs.
      if ((!fragment.isAdded()) && (!fragment.isVisible()) && (!fragment.isRemoving()))
      {
        ((Activity)context).getFragmentManager().beginTransaction().add(fragment, "XxPayDialog").commitAllowingStateLoss();
        return;
      }
      ((Activity)context).getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
      return;
    }
    DialogFragment fragment;
    // Style 1 selects PayDialog, and any other value selects RechargeDialog.
    if (com.zennolio.gamesdk.utils.PayStyle.getInstance().getStyle() == 1) {
      fragment = new PayDialog();
    } else {
      fragment = new RechargeDialog();
    }
    Bundle bundle = new Bundle();
    bundle.putSerializable("payParams", payParams);
    bundle.putString("payPlatform", payPlatform);
    fragment.setArguments(bundle);
    if ((!fragment.isAdded()) && (!fragment.isVisible()) && (!fragment.isRemoving()))
    {
      ((Activity)context).getFragmentManager().beginTransaction().add(fragment, "xxPayDialog").commitAllowingStateLoss();
      return;
    }
    ((Activity)context).getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
  }
  
  public void forwardToDelegate(Context context, String arg1, String arg2, String arg3, boolean flag)
  {
    LoginControl.getInstance().startFloatViewService(context, arg1, arg2, arg3, flag);
  }
  
  public void forwardWithActivity(Context context, String arg1, String arg2, String arg3, boolean flag)
  {
    // Passes the Activity saved by initAppInfo instead of the context given here.
    forwardToDelegate(this.activity, arg1, arg2, arg3, flag);
  }
}
