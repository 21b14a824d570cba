/*
 * Holds values shared across the SDK: status codes passed to game callbacks, login and display
 * flags, the SharedPreferences file name and its keys, and strings and bitmaps filled at runtime.
 * Most fields are static and not final, so any class can change them.
 */
package cn.gallalia.sdk_core.config;

import android.graphics.Bitmap;

public class Constant {
    /**
     * FAIL, SUCCESS and CANCEL are the codes given to the certification and logout callbacks.
     * SUCCESS also equals the what value that the handlers treat as success.
     */
    public final static int FAIL = 0;
    public final static int SUCCESS = 1;

    public final static int CANCEL = -1;

    public static Boolean IS_LOGIN = false;//是否登陆

    public static Boolean SHOW_FLOAT_USER = true;//是否展示浮点用户账号管理

    public static final String SP_NAME = "GALLALIA";//SharedPreferences存储的的name值

    /**
     * These strings serve as SharedPreferences keys; for example, AGE_STATUS, ID_CARD and
     * REAL_NAME are written after real-name verification succeeds.
     */
    public static String  USER_ID= "user_id";//user_id
    public static String  USER_NAME= "user_name";//user_name
    public static String  TOKEN= "token";//token
    public static String  PHONE_LOGIN_DATA= "phone";//是否登陆过
    public static String  TOKEN_DATA= "";//token
    public static String  REAL_NAME= "real_name";//真实姓名
    public static String  AUTH_LOGIN= "auto_login";//是否账号自动登录，已登陆过
    public static String  HEAD_IMG= "head_img";//头像
    public static String  AGE_STATUS= "age_status";//年龄状态
    public static String  ID_CARD= "id_card";//身份信息

    public static String  FLOAT_IMG= "";//圆形头像
    public static String  VERSION_NAME= "2.5.0";//版本号
    public static String  AGREEMENT_URL= "";//用户协议链接
    public static String  AGREEMENT_TITLE= "";//用户协议标题
    public static Boolean  AGREEMENT_SELECT= false;//是否选中用户协议
    public static Boolean  SHOW_FLOAT= true;
    public static Bitmap TOUXIANG_BITMAP;//头像
    public static Bitmap XF_BITMAP;//悬浮球
}
