/*
 * Gives one lazily created instance that calls two native methods from the youpaysdk library,
 * which the static block loads when the class is first initialized; if loading fails, the error is
 * only logged and the class still initializes.
 */
package cn.gallalia.sdk_core.jni;

import cn.gallalia.sdk_core.utils.LogUtil;

public class JniKeyTools {
    private static final String TAG = "YouKeyTools";
    private static JniKeyTools instance;

    private JniKeyTools() {
        natInit();
    }
    public static JniKeyTools getInstance(){
        if (instance==null){
            instance=new JniKeyTools();
            instance.natInit();
        }
        return instance;
    }

    public native void natInit();
    public native String secToNor(String value);

    static {
        try {
            System.loadLibrary("youpaysdk");
        } catch (Exception | UnsatisfiedLinkError e){
            LogUtil.e(TAG,"无法读取libyoupaysdk.so库文件");
            e.printStackTrace();
        }

    }
}
