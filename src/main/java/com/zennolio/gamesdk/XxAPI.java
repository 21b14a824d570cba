package com.zennolio.gamesdk;

import android.app.Activity;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.ActivityBean;
import com.zennolio.gamesdk.utils.permissions.callback.xindo_2;

/**
 * 活动弹窗、权限申请
 */
public class XxAPI {
    private static XxAPI instance;

    public static XxAPI getInstance() {
        if (instance == null) {
            instance = new XxAPI();
        }
        return instance;
    }

    /**
     * 角色进入游戏后查询当前活动，有活动时弹出活动图片
     */
    public void showActivityDialog(Activity activity, XXUserExtraData extraData) {
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("activity")
                .addParams("user_id", XXSDK.getInstance().getUser() == null ? "" : "" + XXSDK.getInstance().getUser().getUserID())
                .addParams("server_id", extraData.getServerID())
                .addParams("role_id", extraData.getRoleID())
                .build()
                .execute(new XxAPI$ActivityCallback(this, ActivityBean.class, activity, extraData));
    }

    /**
     * 检查权限，申请缺少的权限；结果回调 callback
     */
    public void requestPermissions(Activity activity, String[] permissions, xindo_2 callback) {
        activity.runOnUiThread(new XxAPI$PermissionRunnable(this, permissions, callback));
    }

    public void runOnActivity(Activity activity) {
        activity.runOnUiThread(new XxAPI$ActivityRunnable(this, activity));
    }
}
