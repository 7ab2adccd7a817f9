/*
 * Keeps the about-us view and the Context read from it at construction; the class declares no
 * methods beyond what BasePresenter supplies.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.AboutUsContract;

public class AboutUsPresenter extends BasePresenter<AboutUsContract.View> implements AboutUsContract.Presenter {
    private AboutUsContract.View mView;
    private Context mContext;

    public AboutUsPresenter(AboutUsContract.View view){
        this.mView = view;
        mContext = mView.getContext();
    }
}
