/*
 * Base presenter that collects every request subscription handed to addSubscribe, so that
 * detachView cancels them all at once. attachView does nothing at this level.
 */
package com.calrovex.onion.base;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Presenter基类: 请求在detachView时取消, View由各Presenter自己持有
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(V view) {
    }

    @Override
    public void detachView() {
        // clear() disposes each added subscription but leaves the container open, so the same
        // presenter can add new subscriptions after a detach.
        mCompositeDisposable.clear();
    }

    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}
