package com.calrovex.onion;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.Utils;
import com.calrovex.onion.util.ViewUtil;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * MyApp as the tests run it (robolectric.properties). All tests share one JVM: each one starts
 * with the static state a new process has, and ends only when the requests it started have
 * answered, so that no answer reaches the next test.
 */
public class TestMyApp extends MyApp implements TestLifecycleApplication {
    private static final ThreadPoolExecutor IO = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(IO));
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ClickUtils.OnDebouncingClickListener.class, "mEnabled", true);
        // FileProvider keeps the roots it first saw; each test has its own folders
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        super.onCreate();
        // utilcode keeps the first test's application (on a device its manifest provider sets it)
        Utils.init(this);
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (IO.getActiveCount() > 0 || !shadowOf(getMainLooper()).isIdle())) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // what other threads still deliver (images) then reaches no window
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View view : new ArrayList<>(windows.getWindowViews())) windows.removeView(view, true);
    }
}
