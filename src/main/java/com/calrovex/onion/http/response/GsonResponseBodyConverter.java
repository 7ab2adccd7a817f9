/*
 * Turns a raw HTTP body into the typed result and first rejects any reply whose envelope code is
 * not "200". The body is read once into a string, which is parsed twice: once as a bare
 * BaseResponse to check the code, then again through the typed adapter. A non-"200" code becomes a
 * BusinessException that carries the server's message and code. A NumberFormatException from the
 * typed parse is reported to CrashReport and then thrown again.
 */
package com.calrovex.onion.http.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.tencent.bugly.crashreport.CrashReport;
import com.calrovex.onion.http.exception.BusinessException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;


    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body stream can be read only once, so the whole text is kept in this string for both
        // parsing passes.
        String response = value.string();
        // This parse uses the raw BaseResponse, so only the envelope fields are read here, not the
        // typed payload.
        BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
        // The code is compared as a string. A missing or null code also fails this check and ends
        // in BusinessException.
        if (!"200".equals(baseResponse.getCode())) {
            throw new BusinessException(baseResponse.getMessage(), baseResponse.getCode());
        }

        MediaType mediaType = value.contentType();
        // The charset comes from the Content-Type header, or UTF-8 when there is no header or it
        // names no charset.
        Charset charset = mediaType != null ? mediaType.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
        // The text is encoded back to bytes with the same charset it will be decoded with, so the
        // text the adapter reads matches the text that was checked.
        ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes(charset));
        Reader reader = new InputStreamReader(bis, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            // A new exception is thrown after reporting, so the caller still sees the parse
            // failure, but only its message is kept.
            throw new NumberFormatException(e.getMessage());
        } finally {
            value.close();
        }
    }
}
