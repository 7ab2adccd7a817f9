/*
 * OkHttp interceptor that copies a fixed set of headers onto every outgoing request before passing
 * it along the chain. The headers are collected through the nested Builder.
 */
package com.calrovex.onion.http.intercepter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加公共的header
 */
public class BasicParamsInterceptor implements Interceptor {
    /**
     * LinkedHashMap keeps the headers in the order they were added. A repeated key keeps its first
     * position but takes the latest value.
     */
    private final Map<String, String> headerParams = new LinkedHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : headerParams.entrySet()) {
            // header() replaces any existing value with the same name rather than adding a second
            // one, so these values override headers already set on the request.
            builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        private final BasicParamsInterceptor interceptor = new BasicParamsInterceptor();

        public Builder addHeaderParam(String key, String value) {
            interceptor.headerParams.put(key, value);
            return this;
        }

        /**
         * Returns the same instance on every call, so an addHeaderParam made after build still
         * changes the interceptor that was returned.
         */
        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
