/*
 * Counts down on a TextView. Each tick makes it unclickable and grey and shows the whole seconds
 * left; when time runs out it shows "再次获取" in blue and becomes clickable again. Counting begins
 * only when start(), inherited from CountDownTimer, is called.
 */
package cn.gallalia.sdk_core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.widget.TextView;

public class TimeCountUtils extends CountDownTimer {
    //显示倒计时的文本控件
    private TextView textView;
    private Context context;
    //构造方法，millisInFuture为倒计时总时长，countDownInterval为回调间隔
    public TimeCountUtils(Context context, TextView textView, Long millisInFuture, Long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        textView.setClickable(false);
        textView.setTextColor(Color.parseColor("#c6c6c6"));
        // Integer division drops the fraction, so 59,800 ms left shows "59s".
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {//计时完毕时触发
        textView.setText("再次获取");
        textView.setTextColor(Color.parseColor("#4983FE"));
        textView.setClickable(true);
    }
}
