/*
 * Handles a gift-check response for a SelfChannel. On a 200 result it compares the server's
 * unreceived-gift total with the count stored on the channel. It may show a toast when the total
 * grew, then stores the new total so the next check compares against it. Failures and non-200
 * codes are only logged.
 */
package com.quatetra.sdk.init;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.quatetra.common.network.RequestListener;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.self.data.GiftOverview;
import com.quatetra.sdk.self.SelfChannel;

/**
 * 检查礼包是否有新的礼包
 */
public class GiftCheckListener extends RequestListener<Object> {
    public final SelfChannel owner;
    /**
     * When false, the stored count is still updated but no toast is shown.
     */
    public final boolean showToast;

    public GiftCheckListener(SelfChannel controller, boolean show) {
        owner = controller;
        showToast = show;
    }

    @Override
    public void onFailed(VolleyError error) {
        super.onFailed(error);
        Log.d("SelfImpl", "检查礼包失败: " + error.getMessage());
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        Result result = (Result) o;
        if (Integer.valueOf(200).equals(result.getCode())) {
            GiftOverview data = (GiftOverview) result.getData();
            Activity activity = SelfChannel.currentActivity(owner);
            // Example: a stored count of 2 and a total of 3 toasts, while a total of 2 or 1 does
            // not, so a drop never toasts; with no current activity nothing is shown.
            if (showToast && data.getTotalUnreceivedCount() > owner.unreceivedGiftCount && activity != null) {
                Toast.makeText(activity, ResourceUtils.getString(activity, "qy2_toast_gift_not_received"), Toast.LENGTH_SHORT).show();
            }
            Log.d("SelfImpl", "检查礼包成功: " + owner.unreceivedGiftCount + " -> " + data.getTotalUnreceivedCount());
            owner.unreceivedGiftCount = data.getTotalUnreceivedCount();
        } else {
            Log.e("SelfImpl", "检查礼包失败: " + result.getMsg());
        }
    }
}
