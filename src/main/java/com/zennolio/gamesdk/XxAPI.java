/*
 * Asks the server whether an activity is running for a role that has entered the game. When one
 * is, it preloads the activity image and opens an event dialog a second later, with a link that
 * carries user and role values. It also checks and requests permissions, and runs ActivityTask, on
 * the activity's UI thread. The HTTP response lands in ActivityCallback, and permission results
 * are relayed from SoulPermission to the caller's PermissionCallback. Each nested class receives
 * the XxAPI instance in its constructor but keeps only the activity, role data or permission
 * arguments it needs.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.bumptech.glide.Glide;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.xintry.ActivityTask;
import com.zennolio.gamesdk.dialog.EventDialog;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.ActivityBean;
import com.zennolio.gamesdk.utils.permissions.SoulPermission;
import com.zennolio.gamesdk.utils.permissions.bean.Permission;
import com.zennolio.gamesdk.utils.permissions.bean.Permissions;
import com.zennolio.gamesdk.utils.permissions.callback.PermissionCallback;
import com.zennolio.gamesdk.utils.permissions.xinint.CheckRequestPermissionsListener;

import java.lang.reflect.Type;

/**
 * 活动弹窗、权限申请
 */
public class XxAPI {
    /**
     * Lazily created shared instance; XxAPI has no other fields, so every caller works through the
     * same stateless object.
     */
    private static XxAPI instance;

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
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
        // user_id is sent as an empty string when no user is logged in, and otherwise as the
        // decimal user id; server_id and role_id are taken from extraData as given.
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("activity")
                .addParams("user_id", XXSDK.getInstance().getUser() == null ? "" : "" + XXSDK.getInstance().getUser().getUserID())
                .addParams("server_id", extraData.getServerID())
                .addParams("role_id", extraData.getRoleID())
                .build()
                .execute(new ActivityCallback(this, ActivityBean.class, activity, extraData));
    }

    /**
     * 检查权限，申请缺少的权限；结果回调 callback
     */
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // Returns at once; the check and request run later on the UI thread, and the outcome
        // arrives only through callback.
        activity.runOnUiThread(new PermissionRunnable(this, permissions, callback));
    }

    public void runOnActivity(Activity activity) {
        // Hands the activity to ActivityTask on the UI thread; nothing is reported back to the
        // caller.
        activity.runOnUiThread(new ActivityRunnable(this, activity));
    }

    /**
     * Keeps the activity and role data so the delayed dialog can read them; the XxAPI argument is
     * not stored.
     */
    static class ActivityCallback
      extends CallBackAdapter<ActivityBean>
    {
      final Activity activity;
      final XXUserExtraData extraData;

      ActivityCallback(XxAPI api, Type type, Activity activity, XXUserExtraData extraData)
      {
        super(type);
        this.activity = activity;
        this.extraData = extraData;
      }

      /**
       * A failed activity request is dropped silently: no dialog and no message.
       */
      protected void onError(int code, String message) {}

      protected void onNext(final ActivityBean activityBean)
      {
        try
        {
          // The dialog is scheduled only when data reports a true status. A false status falls
          // through and shows nothing, and a null data object throws into the catch below.
          if (activityBean.getData().isStatus())
          {
            // The image is preloaded first. The dialog carrying the same URL opens 1000 ms
            // later.
            Glide.with(this.activity).load(activityBean.getData().getImageUrl()).preload();
            // new Handler() binds to the Looper of the thread running onNext, and the runnable
            // runs on that thread after 1000 ms; without a Looper the constructor throws and the
            // outer catch swallows it.
            new Handler().postDelayed(new Runnable()
            {
              public void run()
              {
                // No user yet, or an activity that finished or saved its state during the delay, fails
                // here and shows nothing.
                try
                {
                  EventDialog dialog = new EventDialog();
                  Bundle bundle = new Bundle();
                  // User and role data are read when the delay expires, not when the response arrived.
                  String username = XXSDK.getInstance().getUser().getUsername();
                  int userId = XXSDK.getInstance().getUser().getUserID();
                  String roleId = ActivityCallback.this.extraData.getRoleID();
                  String roleName = ActivityCallback.this.extraData.getRoleName();
                  String serverId = ActivityCallback.this.extraData.getServerID();
                  bundle.putString("img_url", activityBean.getData().getImageUrl());
                  // Text values are URL-encoded. For example, user id 42 and server id 3 give
                  // ...&user_id=42&...&server_id=3.
                  bundle.putString("act_url", activityBean.getData().getUrl() + "?user_name=" + Uri.encode(username) + "&user_id=" + userId + "&role_id=" + Uri.encode(roleId) + "&role_name=" + Uri.encode(roleName) + "&server_id=" + Uri.encode(serverId));
                  dialog.setArguments(bundle);
                  // The dialog is shown through the platform FragmentManager under the tag
                  // "eventDialog".
                  dialog.show(ActivityCallback.this.activity.getFragmentManager(), "eventDialog");
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
              }
            }, 1000L);
            // Nothing else happens after scheduling; the catch below covers failures before the
            // delay starts.
            return;
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }

    static class ActivityRunnable
      implements Runnable
    {
      final Activity activity;

      ActivityRunnable(XxAPI api, Activity activity)
      {
        this.activity = activity;
      }

      public void run()
      {
        // All work is delegated to the shared ActivityTask with the stored activity.
        ActivityTask.getInstance().run(this.activity);
      }
    }

    /**
     * Carries the requested permission names and the caller's callback into the UI-thread run.
     */
    static class PermissionRunnable
      implements Runnable
    {
      final String[] permissions;
      final PermissionCallback callback;

      PermissionRunnable(XxAPI api, String[] permissions, PermissionCallback callback)
      {
        this.permissions = permissions;
        this.callback = callback;
      }

      public void run()
      {
        // Permissions.build wraps the string array. The listener hears either that every
        // permission is granted or that some were denied.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(this.permissions), new CheckRequestPermissionsListener()
        {
          public void onAllPermissionOk(Permission[] grantedPermissions)
          {
            // On the granted path a null callback is tolerated, and the result is then dropped.
            if (PermissionRunnable.this.callback != null) {
              PermissionRunnable.this.callback.hasPermission();
            }
          }

          public void onPermissionDenied(final Permission[] deniedPermissions)
          {
            // Only the first denied permission is inspected, so deniedPermissions must not be
            // empty. Both branches pass code 1 and the full requested array, not just the denied
            // ones.
            if (deniedPermissions[0].shouldRationale())
            {
              PermissionRunnable.this.callback.onPermissionsDenied(1, PermissionRunnable.this.permissions);
              return;
            }
            PermissionRunnable.this.callback.onPermissionsDenied(1, PermissionRunnable.this.permissions);
          }
        });
      }
    }
}
