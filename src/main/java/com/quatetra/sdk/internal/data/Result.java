/*
 * Read-only getters over the code, msg and data fields inherited from BaseResult.
 */
package com.quatetra.sdk.internal.data;

import com.quatetra.common.network.BaseResult;

/**
 * 接口返回：code、msg、data
 */
public class Result<T> extends BaseResult<T> {

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
