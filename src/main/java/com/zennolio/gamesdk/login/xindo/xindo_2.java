/*
 * Abstract base with no state; subclasses must implement all three methods, which take no
 * arguments and return nothing.
 */
package com.zennolio.gamesdk.login.xindo;

/**
 * @Package com.zennolio.gamesdk.login.xindo
 * @Description:登录操作
 */
public abstract class xindo_2 {
    public abstract void xindo();

    public abstract void xinfor();

    public abstract void xinif();
}
