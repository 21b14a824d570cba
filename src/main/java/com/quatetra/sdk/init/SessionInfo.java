/*
 * Mutable holder for one user info object; the field stays null until assigned.
 */
package com.quatetra.sdk.init;

import com.quatetra.sdk.self.data.UserInfo;

/**
 * <p>暂存的用户信息
 */
public class SessionInfo {
    public UserInfo userInfo;
}
