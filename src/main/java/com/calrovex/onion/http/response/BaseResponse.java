/*
 * Generic response envelope: a code string, a message and a payload of type T. It has getters only
 * and no setters.
 */
package com.calrovex.onion.http.response;

/**
 * 接口返回的统一结构
 */
public class BaseResponse<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
