/*
 * Server reply envelope: a code that stays null when the JSON lacks it, a message, and data of
 * type T.
 */
package com.quatetra.common.network;

/**
 * 服务端返回的公共结构
 */
public class BaseResult<T> {

    protected Integer code;
    protected String msg;
    protected T data;
}
