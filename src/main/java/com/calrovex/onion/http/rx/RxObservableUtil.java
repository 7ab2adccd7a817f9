package com.calrovex.onion.http.rx;

import com.calrovex.onion.http.exception.ApiException;
import com.calrovex.onion.http.response.BaseResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * RxObservable 封装类
 */
public class RxObservableUtil {

    /**
     * Upstream work runs on the io pool and results are delivered on the Android main thread.
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Results are delivered on RxJava's single shared worker thread instead of the main thread.
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHSign() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.single());
    }

    /**
     * Schedulers are applied first, so the code check in handleResponseResult runs on the main
     * thread after observeOn.
     */
    public static <T> ObservableTransformer<T, T> rxHttp() {
        return upstream -> upstream.compose(rxSchedulerHelper()).compose(handleResponseResult());
    }


    /**
     * 封装通用请求方法(主要用于处理code 和 找出BaseResponse中的data)
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {

        // Each BaseResponse is swapped for its data field when the code is "200". Any other code
        // becomes an ApiException error that carries the server message and code. RxJava 3 rejects
        // null items, so a "200" reply with null data ends in an error, not an item.
        return baseResponseObservable ->
                baseResponseObservable.flatMap((Function<BaseResponse<T>, ObservableSource<T>>) response -> {
                    if ("200".equals(response.getCode())) {
                        return createData(response.getData());
                    } else {
                        return Observable.error(new ApiException(response.getMessage(), response.getCode()));
                    }
                });
    }

    public static <T> ObservableTransformer<BaseResponse<T>, T> handleObjectResult() {
        return baseResponseObservable ->
                baseResponseObservable.flatMap((Function<BaseResponse<T>, ObservableSource<T>>) response -> {
                    if ("200".equals(response.getCode())) {
                        // This passes on the whole response, cast to T, instead of its data field,
                        // so callers receive the full envelope.
                        return createData((T) response);
                    } else {
                        return Observable.error(new ApiException(response.getMessage(), response.getCode()));
                    }
                });
    }

    public static <T> ObservableTransformer<T, T> handleResponseResult() {
        return baseResponseObservable -> baseResponseObservable.flatMap((Function<T, ObservableSource<T>>) response -> {
            // Each item must be a BaseResponse. Any other type throws ClassCastException inside
            // flatMap, and that reaches the subscriber as onError.
            BaseResponse baseResponse = (BaseResponse) response;
            if ("200".equals(baseResponse.getCode())) {
                return createData(response);
            } else {
                return Observable.error(new ApiException(baseResponse.getMessage(), baseResponse.getCode()));
            }
        });
    }

    /**
     * Emits exactly one item, then completes. If downstream onNext throws, the catch turns it into
     * onError.
     */
    public static <T> Observable<T> createData(T data) {
        return Observable.create(emitter -> {
            try {
                emitter.onNext(data);
                emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        });
    }
}
