/*
 * Adds a token header and a phone header, both read from SpUtil, to each outgoing request, unless
 * the request already carries that header.
 */
package com.calrovex.onion.http.intercepter;

import com.calrovex.onion.util.SpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        String token = "token";
        String phone = "phone";
        // A header the caller already set is kept as is; building the request is how the builder's
        // current headers are checked.
        if (builder.build().header(token) == null) {
            builder.addHeader(token, SpUtil.instance().getString(token));
        }
        if (builder.build().header(phone) == null) {
            builder.addHeader(phone, SpUtil.instance().getString(phone));
        }

        // 请求
        return chain.proceed(builder.build());
    }
}
