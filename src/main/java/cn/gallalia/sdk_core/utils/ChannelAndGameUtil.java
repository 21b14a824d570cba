/*
 * Reads game and channel settings as JSON text from three places: the APK signing block through
 * Walle, a file under META-INF and a file under assets. The chosen values are kept in a lazily
 * created single instance. init must run before the getters, which return null until then. For
 * game_id, promote_id, sdk_url and source_version the first non-empty value wins, in the order
 * signing block, META-INF, assets, while access_key comes from assets alone. Each reader returns
 * an empty string when its source is absent or unreadable, and getValueByKey turns empty text, bad
 * JSON or a missing key into an empty string.
 */
package cn.gallalia.sdk_core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.walle.PayloadReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取渠道和游戏在后台配置的参数
 */
public class ChannelAndGameUtil {
    private static final String TAG = "ChannelAndGameInfo";
    private static ChannelAndGameUtil instance;
    //游戏在后台对应的包id
    private String gameId;
    //渠道id
    private String promoteId;
    //sdk加载链接地址
    private String sdkUrl;
    //accessKey
    private String accessKey;
    //source_version
    private String source_version;
    public static ChannelAndGameUtil getInstance() {
        if (instance==null)
        {
            instance=new ChannelAndGameUtil();
        }
        return instance;
    }

    private ChannelAndGameUtil() {

    }
   public void init(Context context){
        String inf=getStrByInf(context);
        String wall=getStrByWall(context);
        String asset=getStrByAssets();
       accessKey = getValueByKey(asset, "access_key");
       // For example, if the signing block lacks game_id and META-INF has "12", gameId becomes
       // "12" and the assets value is not used.
       gameId=getValueByKey(wall,"game_id").isEmpty()?getValueByKey(inf,"game_id").isEmpty()?getValueByKey(asset,"game_id"):getValueByKey(inf,"game_id"):getValueByKey(wall,"game_id");
       promoteId=getValueByKey(wall,"promote_id").isEmpty()?getValueByKey(inf,"promote_id").isEmpty()?getValueByKey(asset,"promote_id"):getValueByKey(inf,"promote_id"):getValueByKey(wall,"promote_id");
       sdkUrl=getValueByKey(wall,"sdk_url").isEmpty()?getValueByKey(inf,"sdk_url").isEmpty()?getValueByKey(asset,"sdk_url"):getValueByKey(inf,"sdk_url"):getValueByKey(wall,"sdk_url");
       source_version = getValueByKey(wall, "source_version").isEmpty() ? getValueByKey(inf, "source_version").isEmpty() ? getValueByKey(asset, "source_version") : getValueByKey(inf, "source_version") : getValueByKey(wall, "source_version");
   }
    //从assets读取配置参数
    private String getStrByAssets() {
        InputStream in = null;
        StringBuilder sb = new StringBuilder();
        try {
            in = this.getClass().getResourceAsStream("/assets/youxiyougameinfo.txt");
            BufferedReader buf = new BufferedReader(new InputStreamReader(in));
            String readLine = null;
            while ((readLine = buf.readLine()) != null) {
                sb.append(readLine).append("\n");
            }
        } catch (Exception e) {
            return "";

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        }
        return sb.toString();
    }

    //从META-INF读取V1打包参数
    private String getStrByInf(Context context) {
        InputStream in = null;
        StringBuilder sb = new StringBuilder();
        String result;
        try {
            in = this.getClass().getResourceAsStream("/META-INF/ym.properties");
            BufferedReader buf = new BufferedReader(new InputStreamReader(in));
            String readLine = null;
            while ((readLine = buf.readLine()) != null) {
                sb.append(readLine).append("\n");
            }
            result = sb.toString();
        } catch (Exception e) {
            result = "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        }
        LogUtil.e(TAG, "V1 打包参数：" + result);
        return result;
    }

    //通过walle从apk签名块读取V2打包参数
    private String getStrByWall(Context context)  {
        String channel = "";
        String encodeValues = "";
        try {
            File file = new File(context.getPackageResourcePath());
            // A null payload means nothing was stored under that ID, and the result stays empty.
            channel = PayloadReader.getString(file, 1903654775);
            if (channel == null) {
                channel = "";
            } else {
                encodeValues = channel.trim();
            }
            // The JSONObject is built only to test the text: on success channel keeps the trimmed
            // JSON, and on failure it keeps the payload as read.
            new JSONObject(encodeValues);
            channel = encodeValues;
        } catch (Exception e) {
            // 不是json数据，则为加密数据
        }
        try {
            // Decryption is tried on every payload. Plain JSON ends in "}", which fails parseInt,
            // so channel keeps the JSON. An empty payload fails substring, leaving an empty
            // result.
            channel = decryptByString(encodeValues);
        } catch (Exception e) {

        }
        LogUtil.e(TAG, "V2 打包参数：" + channel);
        return channel;
    }

    //解密meituan读取的数据信息
    private String decryptByString(String values) {
        // Every "=" is counted and removed, and the last character gives a count n. The first n
        // characters are moved to the end in reverse, and the padding is put back before Base64
        // decoding. For example, "XYabcd2=" becomes "abcdYX=".
        int b = getKeyTime(values, "=");

        String strTmp = values.replace("=", "");
        String lastOne = strTmp.substring(strTmp.length() - 1);
        strTmp = strTmp.substring(0, strTmp.length() - 1);
        String len = strTmp.substring(0, Integer.parseInt(lastOne));
        StringBuilder sb = new StringBuilder(len);
        strTmp = strTmp.substring(Integer.parseInt(lastOne)) + sb.reverse();

        StringBuilder sbBase64 = new StringBuilder();
        sbBase64.append(strTmp);

        for (int i = 1; i <= b; i++) {
            sbBase64.append("=");
        }
        byte[] bytes = sbBase64.toString().getBytes(StandardCharsets.UTF_8);
        // Flag 0 is Base64.DEFAULT, and the decoded bytes are turned back into text with the
        // platform's default charset.
        byte[] bas = Base64.decode(bytes, 0);
        String key = new String(bas);
        return key;
    }

    /**
     * Counts non-overlapping matches by restarting each search just past the last one; for
     * example, "a==b=" with "=" gives 3.
     */
    private static int getKeyTime(String str, String findStr) {
        int i = 0;
        int c = 0;
        while ((i = str.indexOf(findStr, i)) != -1) {
            i = i + findStr.length();
            c++;
        }
        return c;
    }

    //通过key获取value
    private String getValueByKey(String values, String key) {
        if (TextUtils.isEmpty(values)) return "";
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(values);
            // Bad JSON or an absent key throws JSONException, which is logged, and the empty
            // default is returned.
            value = jsonObject.getString(key);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return value;
    }

    public String getPromoteId() {
        return promoteId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getSdkUrl() {
        return sdkUrl;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSource_version() {
        return source_version;
    }


}
