/*
 * Model with a single int id, which stays 0 until assigned.
 */
package com.quatetra.sdk.self.data;

/**
 * <p>攻略
 */
public class Strategy {

    public int id;

    public int getId() {
        return id;
    }
}
