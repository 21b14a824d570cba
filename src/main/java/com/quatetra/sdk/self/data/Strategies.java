/*
 * Holds a list of Strategy items, which is null until assigned.
 */
package com.quatetra.sdk.self.data;

import java.util.List;

/**
 * <p>攻略列表
 */
public class Strategies {

    public List<Strategy> list;

    public List<Strategy> getList() {
        return list;
    }
}
