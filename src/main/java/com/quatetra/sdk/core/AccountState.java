package com.quatetra.sdk.core;

/**
 * Account flags shared by the self channel and the H5 panel while it is shown.
 */
public class AccountState {

    public interface Listener {
        void onPhoneBound();

        void onPasswordSet();

        void onUnreadReady();
    }

    // 是否所有攻略都已读（随 RedDotManager.allStrategiesRead 更新）
    public boolean unreadReady;
    public boolean phoneBound;
    public boolean passwordSet;
    public Listener listener;

    /**
     * Tells the listener about each flag that is set, and about unread strategies while
     * unreadReady is false.
     */
    public void notifyListener() {
        if (listener == null) {
            return;
        }
        if (phoneBound) {
            listener.onPhoneBound();
        }
        if (passwordSet) {
            listener.onPasswordSet();
        }
        if (!unreadReady) {
            listener.onUnreadReady();
        }
    }
}
