/*
 * Declares View and Presenter types that add nothing to IBaseView and IBasePresenter.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;

public interface AboutUsContract {
    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter<View> {

    }
}
