/*
 * A checked IOException subtype with a code string. Because Retrofit's Converter.convert is
 * declared to throw IOException, a body converter can throw it directly.
 */
package com.calrovex.onion.http.exception;

import java.io.IOException;

/**
 * 转换返回体时code不是200
 */
public class BusinessException extends IOException {
    private final String code;

    public BusinessException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
