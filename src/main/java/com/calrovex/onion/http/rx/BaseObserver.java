/*
 * Base Rx observer for requests: onNext and onComplete do nothing unless a subclass overrides
 * them. Any error goes through ExceptionHandle to get a readable message, which is then shown as a
 * toast, but only when a view was given.
 */
package com.calrovex.onion.http.rx;

import com.hjq.toast.ToastUtils;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.http.exception.ExceptionHandle;

import io.reactivex.rxjava3.observers.ResourceObserver;

public class BaseObserver<T> extends ResourceObserver<T> {

    /**
     * This is only checked for null. A null view turns off every error toast.
     */
    private IBaseView mView;


    @Override
    protected void onStart() {
        super.onStart();
    }

    public BaseObserver(IBaseView view) {
        mView = view;
    }

    @Override public void onNext(T t) {
    }

    @Override public void onComplete() {
    }

    @Override public void onError(Throwable e) {
        e.printStackTrace();
        ExceptionHandle.ResponseThrowable responseThrowable = ExceptionHandle.handleException(e);
        // The original error is kept as the cause, and false sends it down the branch that shows
        // the toast.
        onError(new Throwable(responseThrowable.message, e), false);

    }

    public void onError(Throwable e, boolean isNetWorkError) {
        // With true, e is rebuilt from ExceptionHandle, but only the false branch below goes on to
        // onFileException.
        if (isNetWorkError) {
            ExceptionHandle.ResponseThrowable responseThrowable = ExceptionHandle.handleException(e);
            e = new Throwable(responseThrowable.message, e);
        }
        if (!isNetWorkError) {
            if (e != null) {
                onFileException(e);
            }
        }
    }

    //处理文件返回 暂时用这个方法  如果还有不同就单独处理
    private void onFileException(Throwable e) {
        if (mView == null) {
            return;
        }
        if (e != null) {
            ToastUtils.show(e.getMessage());
        }

    }


}
