/*
 * Base for fragments that delays loading until the view exists and the fragment is visible.
 * loadFragment runs only after initView has returned true, and it is triggered from onViewCreated
 * when the fragment is already visible, from setUserVisibleHint when it becomes visible, or from
 * onHiddenChanged when it is unhidden. The presenter is created in onCreate, attached in
 * onViewCreated and detached in onDestroy. loadFragment can run again on each later visibility
 * change.
 */
package com.calrovex.onion.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * 所有的Fragment均要继承该类
 */
public abstract class BaseFragment<T extends IBasePresenter> extends Fragment implements IBaseView {

    public T mPresenter;
    protected boolean mIsVisibility;
    protected boolean mInitView;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns Fragment's default view, so the layout must come from a layout id given to the
        // constructor or from a subclass override.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mPresenter != null) mPresenter.attachView(this);
        super.onViewCreated(view, savedInstanceState);
        // initView reports whether setup succeeded; a false result keeps every later load path
        // closed until the view is recreated.
        mInitView = initView(view);
        initDataAndEvent();
        if (mInitView && mIsVisibility) {
            loadFragment();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            mIsVisibility = true;
            if (mInitView) {
                loadFragment();
            }
        } else {
            mIsVisibility = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Unlike setUserVisibleHint, this path neither checks nor changes mIsVisibility.
            if (mInitView) {
               loadFragment();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view sets this again in onViewCreated; until then nothing may load.
        mInitView = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.detachView();
        if (compositeDisposable != null) compositeDisposable.clear();
    }

    protected abstract boolean initView(View view);

    protected abstract void initDataAndEvent();

    protected abstract void initPresenter();

    protected abstract void loadFragment();

    /**
     * 获取上下文
     * Activity返回this；Fragment返回getActivity()
     */
    @Override
    public Context getContext() {
        // getActivity returns null while the fragment is not attached, so callers get null at that
        // time.
        return getActivity();
    }

}
