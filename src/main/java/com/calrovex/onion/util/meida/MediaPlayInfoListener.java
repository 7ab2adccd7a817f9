/*
 * Receives events MediaPlayerUtils forwards from its MediaPlayer, plus the position it polls once
 * per second.
 */
package com.calrovex.onion.util.meida;

import android.media.MediaPlayer;

/**
 * 播放信息回调(主线程): 缓冲、进度(毫秒)、完成、出错、拖动完成
 */
public interface MediaPlayInfoListener {

    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onCompletion(MediaPlayer mp);

    void onSeekBarProgress(int progress);

    void onError(MediaPlayer mp, int what, int extra);

    void onSeekComplete(MediaPlayer mp);
}
