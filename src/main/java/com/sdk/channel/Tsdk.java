/*
 * Connects the abstract channel flow to QiyuSdk through one lazily created instance. init first
 * routes the host activity's lifecycle events from XXSDK to QiyuSdk. It then starts QiyuSdk with a
 * single callback that turns its init, login, logout, pay and exit events into base-class
 * reporting helpers or XXSDK calls. Login, logout, pay and role upload forward to QiyuSdk using
 * the activity captured by the base constructor. submitExtraData uploads role data only for some
 * data types.
 */
package com.sdk.channel;

import android.content.Intent;
import android.util.Log;

import com.quatetra.common.QiyuOrder;
import com.quatetra.common.QiyuRole;
import com.quatetra.sdk.PayResult;
import com.quatetra.sdk.QiyuSdk;
import com.quatetra.sdk.SdkCallback;
import com.zennolio.game.sdk.XXActivityCallbackAdapter;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.base.CommonFunctionUtils;

public class Tsdk extends AbstractSdk {

    private final String TAG = "xinxin";
    /**
     * Created on the first getInstance call, which is when the base constructor captures XXSDK's
     * context.
     */
    private static Tsdk mInstance = null;

    private Tsdk() {

    }

    public static Tsdk getInstance() {
        if (mInstance == null) {
            mInstance = new Tsdk();
        }
        return mInstance;
    }

    @Override
    public void init() {
        Log.i(TAG, "s init sdk");
        // Each lifecycle event reaching XXSDK is forwarded to QiyuSdk together with the activity
        // stored by the base class.
        XXSDK.getInstance().setActivityCallback(new XXActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                QiyuSdk.instance().onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public void onBackPressed() {
                super.onBackPressed();
                QiyuSdk.instance().onBackPressed(activity);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                QiyuSdk.instance().onDestroy(activity);
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                QiyuSdk.instance().onNewIntent(activity, intent);
            }

            @Override
            public void onPause() {
                super.onPause();
                QiyuSdk.instance().onPause(activity);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                QiyuSdk.instance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            }

            @Override
            public void onRestart() {
                super.onRestart();
                QiyuSdk.instance().onRestart(activity);
            }

            @Override
            public void onResume() {
                super.onResume();
                QiyuSdk.instance().onResume(activity);
            }

            @Override
            public void onStart() {
                super.onStart();
                QiyuSdk.instance().onStart(activity);
            }

            @Override
            public void onStop() {
                super.onStop();
                QiyuSdk.instance().onStop(activity);
            }
        });
        QiyuSdk.instance().init(activity, new SdkCallback() {
            @Override
            public void onInitResult(boolean isSuccess) {
                if (isSuccess) {
                    // initSucc runs before onCreate is forwarded, so a login queued before init is
                    // started by initSucc before QiyuSdk sees onCreate.
                    initSucc();
                    QiyuSdk.instance().onCreate(activity);
                } else {
                    // On failure only a log line is written and state is not changed, so a later
                    // loginSDK calls init again.
                    Log.e(TAG, "QiyuSdk onInitResult: fail");
                }
            }

            @Override
            public void onLogin(Integer userId, String token) {
                // The numeric user id becomes a string by concatenation, so 1001 gives "1001". It
                // goes with the token into the JSON built by getThirdLoginParam, which XXSDK
                // receives as the login result.
                String params = getThirdLoginParam(userId + "", token);
                XXSDK.getInstance().onLoginResult(params);
            }

            @Override
            public void onLogout() {
                logoutSucc();
            }

            @Override
            public void onPayResult(PayResult result) {
                // Only SUCCESS, FAILED and CANCEL are reported; any other result type is dropped
                // without a callback.
                switch (result.getType()) {
                    case SUCCESS:
                        paySucc();
                        break;
                    case FAILED:
                        payFail();
                        break;
                    case CANCEL:
                        payCancel();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onExit() {
                // Finishes the activity and then ends the whole process with status 0, so nothing
                // after this callback runs.
                activity.finish();
                System.exit(0);
            }
        });
    }


    /**
     * This channel reads nothing from the SDK parameters, so initSDK only logs and calls init.
     */
    @Override
    public void getParams(XXSDKParams params) {
    }

    @Override
    public void login() {
        Log.i(TAG, "s login sdk");
        QiyuSdk.instance().login(activity);
    }

    @Override
    public void logout() {
        Log.i(TAG, "s logout sdk");
        QiyuSdk.instance().logout(activity);
        // Logout is reported as soon as QiyuSdk.logout is requested, clearing the session without
        // waiting for QiyuSdk's onLogout.
        logoutSucc();
    }

    @Override
    public void pay(XXPayParams params) {
        // Builds the extension text sent with the order as pipe-separated key:value pairs in a
        // fixed order. For example, channel 3, game 7, agent 12, site 5 and order A1 give
        // mtype:3|appid:7|agent_id:12|site_id:5|order_id:A1. The two metadata values are read as
        // integers.
        StringBuilder builder = new StringBuilder();
        builder.append("mtype:");
        builder.append(XXHttpUtils.getIntFromMateData(activity, "XINXIN_CHANNELID") + "|");
        builder.append("appid:");
        builder.append(XXHttpUtils.getIntFromMateData(activity, "XINXIN_GAME_ID") + "|");
        builder.append("agent_id:");
        builder.append(CommonFunctionUtils.getAgentId(activity) + "|");
        builder.append("site_id:");
        builder.append(CommonFunctionUtils.getSiteId(activity) + "|");
        builder.append("order_id:");
        builder.append(params.getOrderID());
        Log.i(TAG, "Extension:" + builder.toString());
        QiyuOrder order = new QiyuOrder();
        order.setServerId(params.getServerId());
        order.setServerName(params.getServerName());
        order.setRoleId(params.getRoleId());
        order.setRoleName(params.getRoleName());
        // Role level is sent as its decimal string.
        order.setRoleLevel(params.getRoleLevel() + "");
        order.setProductId(params.getProductId());
        order.setProductName(params.getProductName());
        order.setProductDesc(params.getProductDesc());
        // Price in yuan to fen, rounded to the nearest fen, e.g. 4.35 becomes 435.
        order.setOrderMoney((int) Math.round(params.getPrice() * 100));
        // Seconds since the epoch, truncated and narrowed to int.
        order.setOrderTime((int) (System.currentTimeMillis() / 1000L));
        order.setExtInfo(builder.toString());
        QiyuSdk.instance().pay(activity, order);
    }

    public void submitExtraData(XXUserExtraData data) {
        // Maps data types 2 to 5 onto upload types 1 to 4. Every other type leaves 0 and returns
        // below without uploading anything.
        int type = 0;
        switch (data.getDataType()) {
            case 2:
                type = 1;
                break;
            case 3:
                type = 2;
                break;
            case 4:
                type = 3;
                break;
            case 5:
                type = 4;
                break;
        }

        if (type == 0) {
            return;
        }

        QiyuRole role = new QiyuRole();
        role.setServerId(data.getServerID());
        role.setServerName(data.getServerName());
        role.setRoleId(data.getRoleID());
        role.setRoleName(data.getRoleName());
        role.setRoleLevel(data.getRoleLevel());
        // VIP level and power are passed as strings built by concatenation.
        role.setRoleVip(data.getVip() + "");
        role.setUploadType(type);
        role.setFightingCapacity(data.getPower() + "");

        QiyuSdk.instance().uploadRole(activity, role);
    }

    @Override
    public void exit() {
        Log.i(TAG, "exit sdk");
        // Reports exit success directly without calling QiyuSdk; in this class the process ends
        // only in the onExit callback above.
        exitSucc();
    }
}
