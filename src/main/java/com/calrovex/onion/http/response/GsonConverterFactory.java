/*
 * Retrofit converter factory. For each response type it looks up Gson's adapter and wraps it in
 * GsonResponseBodyConverter. Only response bodies are handled here; the base Factory returns null
 * for request bodies, so those are left to any other registered factory.
 */
package com.calrovex.onion.http.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 返回体交给GsonResponseBodyConverter检查code
 */
public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * The constructor is private, so create() is the only way to build the factory, and it always
     * uses a default Gson.
     */
    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        return new GsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up from the method's full declared type, so a generic such as
        // BaseResponse<T> keeps its type argument.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
