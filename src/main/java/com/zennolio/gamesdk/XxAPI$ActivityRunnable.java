package com.zennolio.gamesdk;

import android.app.Activity;

class XxAPI$ActivityRunnable
  implements Runnable
{
  final Activity activity;
  
  /**
   * The XxAPI argument is not kept. Only the activity reaches run.
   */
  XxAPI$ActivityRunnable(XxAPI api, Activity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    com.zennolio.game.sdk.xintry.xindo_2.xinif().xinnew(this.activity);
  }
}
