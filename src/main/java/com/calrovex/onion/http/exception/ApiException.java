/*
 * Unchecked exception that carries the response's code string beside its message. Callers can
 * branch on getCode without parsing the text.
 */
package com.calrovex.onion.http.exception;

/**
 * 接口返回的code不是200
 */
public class ApiException extends RuntimeException {
    private String code;
    private String message;

    public ApiException(String message, String code) {
        super(message);
        this.message = message;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
