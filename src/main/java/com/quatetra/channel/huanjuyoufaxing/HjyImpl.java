/*
 * Adapts the shared channel interface to the channel SDK reached through SdkManager.defaultSDK().
 * init reads credentials from an asset JSON file and starts the SDK. login depends on that having
 * run, and its SDK token is checked over HTTP before loginSuccess reports the user id to the
 * shared ChannelCallback. uploadRole caches the last role so a later pay can fill the VIP and
 * guild fields, and pay, back-press exit and logout turn SDK result codes into callback calls.
 * Each Activity lifecycle method is forwarded to the SDK after the superclass call.
 */
package com.quatetra.channel.huanjuyoufaxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.quatetra.common.QiyuOrder;
import com.quatetra.common.QiyuRole;
import com.quatetra.common.internal.Channel;
import com.quatetra.common.internal.ChannelCallback;
import com.quatetra.common.network.MyVolley;
import com.quatetra.common.network.RequestListener;
import com.quatetra.common.util.EncodeUtils;
import com.quatetra.common.util.FileUtils;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.SDKCallbackListenerNullException;
import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.SdkManager;
import com.daldara.game.sdk.data.bean.GameRoleInfo;
import com.daldara.game.sdk.platform.PayData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HjyImpl extends Channel {
  private static final String TAG = "欢聚游Impl";

  /**
   * Filled from qy2_hjy_params.json in initSdk; if reading fails these stay empty and isPortrait
   * stays false, which selects landscape (0).
   */
  private String appId = "";
  private String appKey = "";
  private String serverKey = "";
  private boolean isPortrait;

  /**
   * Set before the SDK answers, so a second init during a pending one returns at the guard. It is
   * cleared when init reports failure or the listener exception is thrown, so a later call can
   * retry.
   */
  private boolean isInitialized;

  /**
   * Assigned only in init and used by the SDK listeners in initSdk, loginVerify, pay and
   * onBackPressed.
   */
  private ChannelCallback mCallback;
  /**
   * Last role passed to uploadRole and read by pay; it stays null until the first upload.
   */
  private QiyuRole mQiyuRole;

  @Override
  public void init(Activity activity, ChannelCallback callback) {
    super.init(activity, callback);
    mCallback = callback;

    initSdk(activity);
  }

  private void initSdk(Activity activity) {
    if (isInitialized) return;
    isInitialized = true;

    try {
      // A missing key or unreadable asset lands in the catch below. Keys read before the failure
      // keep their values, and later ones keep their defaults.
      JSONObject json = FileUtils.readAssetAsJson(activity, "qy2_hjy_params.json");
      appId = json.getString("app_id");
      appKey = json.getString("app_key");
      serverKey = json.getString("server_key");
      isPortrait = json.getBoolean("is_portrait");
    } catch (Exception e) {
      e.printStackTrace();
    }

    Log.d(TAG, "initSdk: jhubghiybyivbigy vigyv");

    // 获取sdk实例
    SdkManager sdkManager = SdkManager.defaultSDK();
    // 创建sdk初始化参数
    DaldaRaSdkSetting daldaRaSdkSetting = new DaldaRaSdkSetting();
    // 设置appid
    daldaRaSdkSetting.setAppid(appId);
    // 设置appkey
    daldaRaSdkSetting.setAppkey(appKey);
    // 设置横竖屏 0横屏 1竖屏
    daldaRaSdkSetting.setOrientation(isPortrait ? 1 : 0);

    // Init finishes asynchronously through this listener: only code 101 reaches initSuccess, and
    // every other code goes to initFailed.
    try {
      // 设置sdk初始化监听 初始化sdk
      sdkManager.initSDK(activity, daldaRaSdkSetting, new SDKCallBackListener() {
        @Override
        public void callBack(int code, String msg) {

          // 101 表示初始化成功
          if (code == 101) {
            Log.d(TAG, "onInitSuccess: ");
            mCallback.initSuccess();
          } else {
            Log.d(TAG, "onInitFail: " + msg);
            // Clearing the flag lets the next init call run initSdk again instead of stopping at
            // the guard.
            isInitialized = false;
            mCallback.initFailed();
          }
        }
      });
    } catch (SDKCallbackListenerNullException e) {
      isInitialized = false;
      e.printStackTrace();
    }

    // Registered right after the init request, whatever its outcome. Any SDK-initiated logout is
    // passed to the shared callback without checking the code.
    sdkManager.setOnLogoutListener(new SDKCallBackListener() {
      @Override
      public void callBack(int code, String msg) {
        Log.d(TAG, "onLogout: ");
        mCallback.logout();

      }
    });
  }

  @Override
  public void login(Activity activity) {
    super.login(activity);

    // When init has not run or has failed, login returns without calling the SDK or the shared
    // callback.
    if (!isInitialized) return;
    // 获取sdk实例
    SdkManager sdkManager = SdkManager.defaultSDK();
    try {
      sdkManager.login(activity, new SDKCallBackListener() {
        @Override
        public void callBack(int code, String msg) {
          // 210 表示登录成功
          boolean isSuc = code == 210;
          Log.d(TAG, "login: isSuc=" + isSuc + ", msg=" + msg);
          // Any code other than 210 only logs, so the shared callback hears nothing about a failed
          // login.
          if (!isSuc) return;

          try {
            // On success msg is a JSON object whose token field goes to server verification; a
            // parse error is only printed.
            JSONObject json = new JSONObject(msg);
            String token = json.getString("token");
            loginVerify(token);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } catch (SDKCallbackListenerNullException e) {
      e.printStackTrace();
    }
  }

  private void loginVerify(String token) {
    Map<String, String> params = new HashMap<>();
    params.put("appId", appId);
    params.put("token", token);
    // The sign is the MD5 of appId, serverKey and token joined with no separator; for example,
    // "a", "k" and "t" are hashed as "akt".
    params.put("sign", EncodeUtils.md5(appId + serverKey + token));

    // The response's userId field becomes the id given to loginSuccess. The floating button is
    // shown only after that call succeeds, and a response without userId skips both.
    MyVolley.newStringRequest()
      .url("https://sdk.user.a.hjygame.com/game/verify/login")
      .method(1) // POST
      .params(params)
      .setListener(new RequestListener<String>() {
        @Override
        public void onSuccess(String response) {
          super.onSuccess(response);
          Log.d(TAG, "loginVerify: " + response);
          try {
            JSONObject json = new JSONObject(response);
            String userId = json.getString("userId");
            mCallback.loginSuccess(userId);

            SdkManager.defaultSDK().showFloatingButton(getActivity());
          } catch (JSONException err) {
            err.printStackTrace();
          }
        }
      }).request();

  }

  @Override
  public void uploadRole(Activity activity, QiyuRole role) {
    super.uploadRole(activity, role);
    Log.d(TAG, "uploadRole: ");
    // Cached so pay can copy the VIP level and guild name.
    mQiyuRole = role;

    GameRoleInfo info = new GameRoleInfo();
    info.setServerId(role.getServerId());
    info.setServerName(role.getServerName());
    info.setRoleId(role.getRoleId());
    info.setRoleName(role.getRoleName());
    info.setRoleLevel(role.getRoleLevel());
    // Creation time is the current time in seconds and is sent on every upload type, not only on
    // role creation.
    info.setRoleCTime(System.currentTimeMillis() / 1000);
    info.setBalance(1);
    info.setRoleVip(role.getRoleVip());
    info.setReincarnation(role.getReincarnation());  //转生等级
    info.setFightingCapacity(role.getFightingCapacity());  //角色战力
    info.setPartyName(role.getRoleParty());   // 公会

    // 渠道的上传节点编号
    switch (role.getUploadType()) {
      // Shared upload types map to channel node numbers: CREATE_ROLE (1) becomes 3 and JOIN_SERVER
      // (2) becomes 2. LEVEL_UP, EXIT_GAME, UNDEFINED and any other value all become 4.
      case QiyuRole.UploadType.CREATE_ROLE:
        info.setUploadType(3);
        break;
      case QiyuRole.UploadType.JOIN_SERVER:
        info.setUploadType(2);
        break;
      default:
        info.setUploadType(4);
        break;
    }

    try {
      // The report result is ignored, since the listener body is empty.
      SdkManager.defaultSDK().reportGameRole(activity, info, new SDKCallBackListener() {
        @Override
        public void callBack(int code, String msg) {

        }
      });
    } catch (SDKCallbackListenerNullException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void pay(Activity activity, QiyuOrder order) {
    super.pay(activity, order);
    // setMoney gets the order amount divided by 100f, so an order money of 648 is sent as 6.48.
    // The shared order number travels as extInfo.
    Log.d(TAG, "pay: ");

    // 创建PayData实例 用于存储购买所需的参数
    PayData data = new PayData();
    // 设置参数
    data.setMoney(order.getOrderMoney() / 100f);//商品价格
    data.setProductName(order.getProductName());
    data.setProductDec(order.getProductDesc());
    data.setProductId(order.getProductId());
    data.setProductCount(1);
    data.setCurrencyName("元宝");
    data.setExchangeRate(0);
    data.setExtInfo(order.getOrderNum());// 商户订单号

    data.setServerId(order.getServerId());  // 区服id
    data.setServerName(order.getServerName()); //区服名称
    data.setRoleId(order.getRoleId()); //角色id
    data.setRoleName(order.getRoleName()); //角色名称
    data.setRoleLevel(order.getRoleLevel()); //角色等级
    data.setBalance(1);

    // 如果没有上传过角色信息,则下面数据需设置为默认数据
    data.setRoleVip("0");  //角色VIP等级
    data.setPartyName("无帮派"); //角色帮派/公会名称
    // 如果上传过角色信息,则下面数据从缓存中获取
    if (mQiyuRole != null) {
      data.setRoleVip(mQiyuRole.getRoleVip());
      data.setPartyName(mQiyuRole.getRoleParty());
    }

    try {
      SdkManager.defaultSDK().pay(activity, data, new SDKCallBackListener() {
        @Override
        public void callBack(int code, String msg) {
          // Codes other than 221, 222 and 223 end with no callback.
          switch (code) {
            case 221: // 取消
              mCallback.payCancel();
              break;
            case 222: // 失败
              mCallback.payFailed(msg);
              break;
            case 223: // 成功
              mCallback.paySuccess();
              break;
          }
        }
      });
    } catch (SDKCallbackListenerNullException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void logout() {
    super.logout();
    // Hides the floating button that loginVerify shows after a verified login.
    SdkManager.defaultSDK().hideFloatingButton();
  }

  @Override
  public void onNewIntent(Activity activity, Intent intent) {
    super.onNewIntent(activity, intent);
    // Each lifecycle hook below calls the superclass first and then gives the same activity to the
    // SDK.
    SdkManager.defaultSDK().onNewIntent(activity, intent);
    Log.d(TAG, "onNewIntent: ");
  }

  @Override
  public void onCreate(Activity activity) {
    super.onCreate(activity);
    SdkManager.defaultSDK().onCreate(activity);
    Log.d(TAG, "onCreate: ");
  }

  @Override
  public void onStart(Activity activity) {
    super.onStart(activity);
    SdkManager.defaultSDK().onStart(activity);
    Log.d(TAG, "onStart: ");

  }

  @Override
  public void onResume(Activity activity) {
    super.onResume(activity);
    SdkManager.defaultSDK().onResume(activity);
    Log.d(TAG, "onResume: ");
  }

  @Override
  public void onPause(Activity activity) {
    super.onPause(activity);
    SdkManager.defaultSDK().onPause(activity);
    Log.d(TAG, "onPause: ");
  }

  @Override
  public void onStop(Activity activity) {
    super.onStop(activity);
    SdkManager.defaultSDK().onStop(activity);
    Log.d(TAG, "onStop: ");
  }

  @Override
  public void onRestart(Activity activity) {
    super.onRestart(activity);
    SdkManager.defaultSDK().onRestart(activity);
    Log.d(TAG, "onRestart: ");
  }

  @Override
  public void onDestroy(Activity activity) {
    super.onDestroy(activity);
    SdkManager.defaultSDK().onDestroy(activity);
    Log.d(TAG, "onDestroy: ");
  }

  @Override
  public void onBackPressed(Activity activity) {
    super.onBackPressed(activity);
    Log.d(TAG, "onBackPressed: ");

    // The back press goes to the SDK's exit flow as a synthetic ACTION_DOWN back-key event, and
    // the returned code decides what follows. Codes other than 241 and 243 do nothing.
    SdkManager.defaultSDK().exitGame(activity, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK),
      new SDKCallBackListener() {
        @Override
        public void callBack(int code, String msg) {
          switch (code) {
            // 渠道已确认退出
            case 241:

              // Exit order is: notify the shared callback, finish the activity, then end the
              // process with status 0.
              mCallback.exit();
              activity.finish();
              System.exit(0);


              break;

            // 渠道无退出弹窗，由游戏弹出确认框
            case 243:

              // Only the positive button exits, using the same sequence as code 241. The negative
              // button just closes the dialog and the game keeps running.
              new AlertDialog.Builder(activity).setTitle("提示").setMessage(
                "您确定要退出游戏吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // 退出游戏
                  mCallback.exit();
                  activity.finish();
                  System.exit(0);

                }
              }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
              }).show();

              break;
          }
        }
      });
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    super.onActivityResult(activity, requestCode, resultCode, data);
    // Every activity result is handed to the SDK; requestCode is not filtered here.
    SdkManager.defaultSDK().onActivityResult(activity, requestCode, resultCode, data);
  }

  @Override
  public String getSymbol() {
    // Fixed identifier for this channel.
    return "huanjuyoufaxing";
  }
}
