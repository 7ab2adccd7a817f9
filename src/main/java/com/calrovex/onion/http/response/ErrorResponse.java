/*
 * Holds only the message string of an error body; it has a getter and no setter.
 */
package com.calrovex.onion.http.response;

/**
 * 服务器错误时的返回体
 */
public class ErrorResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
