/*
 * Base for the app's activities. onCreate registers the activity with the application object,
 * builds and attaches the presenter, then inflates the layout and lets subclasses set up views and
 * then events. onDestroy undoes these steps: it detaches the presenter, clears subscriptions,
 * applies the input-method leak workaround and unregisters the activity. Subclasses supply the
 * four abstract hooks and add their Rx subscriptions to the shared compositeDisposable.
 */
package com.calrovex.onion.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.onion.MyApp;
import com.calrovex.onion.util.ActivityLeakSolution;
import com.calrovex.onion.util.SpUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Activity基类
 */
public abstract class BaseActivity<T extends IBasePresenter> extends AppCompatActivity implements IBaseView {

    private MyApp mApp;
    protected T mPresenter;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (MyApp) getApplication();
        mApp.addActivity(this);
        // The presenter is created and attached before setContentView, so initView and initEvent
        // can already call it. If initPresenter leaves mPresenter null, attaching is skipped.
        initPresenter();
        if (mPresenter != null) mPresenter.attachView(this);
        // Clears the window's background drawable, so the layout set next must draw its own
        // background.
        getWindow().setBackgroundDrawable(null);
        setContentView(initLayout());
        initView();
        initEvent();
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Ignores nonRoot and always passes true, so the whole task moves to the back even when
        // this activity is not the task root.
        return super.moveTaskToBack(true);
    }

    /**
     * 不同的布局文件
     */
    protected abstract int initLayout();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化事件
     */
    protected abstract void initEvent();

    /**
     * 绑定presenter
     */
    protected abstract void initPresenter();

    /**
     * 获取上下文
     * Activity返回this；Fragment返回getActivity()
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) mPresenter.detachView();
        // clear disposes the current subscriptions but keeps the container usable.
        compositeDisposable.clear();
        ActivityLeakSolution.fixInputMethodManagerLeak(this);
        super.onDestroy();
        // Runs after super.onDestroy and relies on the mApp set in onCreate.
        mApp.removeActivity(this);
    }

    protected void removeAllActivity(){
        mApp.removeAllActivity();
    }

    protected void exitApp(){
        mApp.appExit();
    }
    /**
     * 检查是否是Debug
     *
     * @param mContext 上下文
     * @return 是否Debug
     */
    protected boolean isAppDebug(Context mContext) {
        // Returns false when the package name is empty or the package is not found. Otherwise it
        // returns true only if the FLAG_DEBUGGABLE bit is set in the application flags.
        if (TextUtils.isEmpty(mContext.getPackageName())) {
            return false;
        }
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), 0);
            return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the flag from SpUtil's shared instance on every call; nothing is cached in this class.
     */
    protected Boolean isMemberFlag() {
        return SpUtil.instance().getBoolean("member_flag");
    }

    protected Boolean isReview() {
        return SpUtil.instance().getBoolean("is_review");
    }

}
