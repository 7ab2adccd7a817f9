/*
 * Callbacks fired as MediaPlayerUtils changes playback state.
 */
package com.calrovex.onion.util.meida;

/**
 * 播放状态回调(主线程)
 */
public interface MediaPlayFunctionListener {

    void reset();

    void prepared();

    void start();

    void pause();

    void stop();
}
