package com.zennolio.gamesdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.gamesdk.dialog.xinlong;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.model.ActivityBean;
import com.bumptech.glide.Glide;

import java.lang.reflect.Type;

class XxAPI$ActivityCallback
  extends CallBackAdapter<ActivityBean>
{
  final Activity activity;
  final XXUserExtraData extraData;
  
  XxAPI$ActivityCallback(XxAPI api, Type type, Activity activity, XXUserExtraData extraData)
  {
    super(type);
    this.activity = activity;
    this.extraData = extraData;
  }
  
  /**
   * Errors are ignored and no dialog is shown.
   */
  protected void onError(int code, String message) {}
  
  protected void onNext(final ActivityBean activityBean)
  {
    try
    {
      if (activityBean.getData().isStatus())
      {
        // The image is preloaded first. The dialog carrying the same URL opens 1000 ms
        // later.
        Glide.with(this.activity).load(activityBean.getData().getImageUrl()).preload();
        // new Handler() binds to the calling thread's Looper, so onNext must run on a thread that
        // has one. The dialog is shown on that thread.
        new Handler().postDelayed(new Runnable()
        {
          public void run()
          {
            // No user yet, or an activity that finished or saved its state during the delay, fails
            // here and shows nothing.
            try
            {
              xinlong dialog = new xinlong();
              Bundle bundle = new Bundle();
              // User and role data are read when the delay expires, not when the response arrived.
              String username = XXSDK.getInstance().getUser().getUsername();
              int userId = XXSDK.getInstance().getUser().getUserID();
              String roleId = XxAPI$ActivityCallback.this.extraData.getRoleID();
              String roleName = XxAPI$ActivityCallback.this.extraData.getRoleName();
              String serverId = XxAPI$ActivityCallback.this.extraData.getServerID();
              bundle.putString("img_url", activityBean.getData().getImageUrl());
              // Text values are URL-encoded. For example, user id 42 and server id 3 give
              // ...&user_id=42&...&server_id=3.
              bundle.putString("act_url", activityBean.getData().getUrl() + "?user_name=" + Uri.encode(username) + "&user_id=" + userId + "&role_id=" + Uri.encode(roleId) + "&role_name=" + Uri.encode(roleName) + "&server_id=" + Uri.encode(serverId));
              dialog.setArguments(bundle);
              dialog.show(XxAPI$ActivityCallback.this.activity.getFragmentManager(), "eventDialog");
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
        }, 1000L);
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
