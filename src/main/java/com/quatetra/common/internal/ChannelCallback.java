package com.quatetra.common.internal;

/**
 * 渠道向 SDK 报告结果
 */
public interface ChannelCallback {

    void initSuccess();

    void initFailed();

    /**
     * @param data 自有渠道为 User，第三方渠道为 uid 字符串
     */
    void loginSuccess(Object data);

    void payFailed(String message);

    void paySuccess();

    void payCancel();

    void logout();

    void exit();
}
