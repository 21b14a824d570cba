/*
 * Receives the OAID lookup result, stores a successful value in shared XxBaseInfo state and logs
 * failures; the constructor's SDK argument is not kept.
 */
package com.zennolio.game.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.net.utilss.Base64;
import com.zennolio.gamesdk.utils.LogUtil;
import com.xx.commom.gid.IGetter;

class OAIDGetter implements IGetter {
    OAIDGetter(XXSDK xxsdk) {
    }

    @Override
    public void onOAUIDGetSuccess(String oaid) {
        XxBaseInfo.gOAId = oaid;
        // The log shows the value Base64-encoded, or "null" when empty, while the stored value
        // stays as received.
        Log.i("xinxin", "onOAUIDGetSuccess: " + (TextUtils.isEmpty(oaid) ? "null" : Base64.encode(oaid.getBytes())));
    }

    @Override
    public void onOAUIDGetFail(Exception e) {
        LogUtil.e("onOAUIDGetFail:" + e.getMessage());
    }
}
