package com.zennolio.game.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.net.utilss.Base64;
import com.zennolio.gamesdk.utils.LogUtil;
import com.xx.commom.gid.IGetter;

/**
 * Receives the asynchronous OAID result; the constructor ignores its argument.
 */
class OAIDGetter implements IGetter {
    OAIDGetter(XXSDK xxsdk) {
    }

    @Override // com.xx.commom.gid.IGetter
    public void onOAUIDGetSuccess(String str) {
        // The raw value is kept globally; only the log line is Base64-encoded.
        XxBaseInfo.gOAId = str;
        StringBuilder sb = new StringBuilder();
        sb.append("onOAUIDGetSuccess: ");
        String str2 = "null";
        // An empty or null OAID is logged as "null".
        sb.append(TextUtils.isEmpty(str) ? str2 : Base64.encode(str.getBytes()));
        Log.i("xinxin", sb.toString());
    }

    @Override // com.xx.commom.gid.IGetter
    public void onOAUIDGetFail(Exception exc) {
        LogUtil.e("onOAUIDGetFail:" + exc.getMessage());
    }
}
