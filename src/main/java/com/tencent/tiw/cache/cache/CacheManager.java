/*
 * Java wrapper over the native TIWCache library. Creating an instance starts the native cache, and
 * finalize stops it. Resource-update results from native code are posted through a main-thread
 * Handler. So the listener always runs on the main thread, whatever thread the native side calls
 * from.
 */
package com.tencent.tiw.cache.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.tiw.cache.TIWCacheConfig;
import com.tencent.tiw.cache.TIWCacheListener;

public class CacheManager {
    static {
        try {
            // If the library is missing, the error is swallowed, and later native calls then fail
            // with UnsatisfiedLinkError.
            System.loadLibrary("TIWCache");
        } catch (UnsatisfiedLinkError e) {
        }
    }

    public CacheManager() {
        initCache();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Clears the native callback and drops pending results before the native cache is shut
        // down.
        setListener(null);
        mainHandler.removeCallbacksAndMessages(null);
        unInitCache();
    }

    private TIWCacheListener listener;

    /**
     * A null listener clears the native callback; otherwise native code gets a wrapper that passes
     * the result code as msg.what.
     */
    public void setListener(TIWCacheListener listener) {
        this.listener = listener;
        if (listener == null) {
            setCallback(null);
        } else {
            setCallback(new TIWCacheListener() {
                @Override
                public void onTIWCacheUpdateResourceCompleted(int result) {
                    Message m = mainHandler.obtainMessage();
                    m.what = result;
                    mainHandler.sendMessage(m);
                }
            });
        }
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Reads the listener when the message is handled, so a result queued before
            // setListener changed it goes to the newer listener, or nowhere if it was cleared.
            if (listener != null) {
                int result = msg.what;
                listener.onTIWCacheUpdateResourceCompleted(result);
            }
        }
    };

    public native String getLogDir();


    public native void enableCache(boolean enable);

    public native void setConfig(TIWCacheConfig config);


    public native void refreshServerConfig();


    public native String getResourcePath(String resource);


    private native void setCallback(TIWCacheListener cb);

    //初始化函数只允许内部调用
    private native void initCache();

    private native void unInitCache();

}
