/*
 * The contract a view uses to bind itself to its presenter and later release it.
 */
package com.calrovex.onion.base;

public interface IBasePresenter<V extends IBaseView> {
    void attachView(V view);

    void detachView();
}
