/*
 * Plays one network audio source at a time. setNetPath releases any earlier player and builds a
 * new one with its listeners, start begins async preparation, and the prepared callback starts
 * playback by itself. isPrepared gates the controls and queries, so calls made before preparation
 * do nothing or return false or 0. While playing, a main-thread Handler re-posts a runnable every
 * second to report the position; pause, stop, completion, error and destory all remove it.
 */
package com.calrovex.onion.util.meida;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.calrovex.onion.util.LogUtil;

/**
 * 音频播放: setNetPath设置地址, start异步准备后播放, 播放中每秒回调进度(毫秒)
 */
public class MediaPlayerUtils {
    private static final int PROGRESS_INTERVAL = 1000;

    private MediaPlayer mMediaPlayer;
    /**
     * True from onPrepared until stop, an error or destory.
     */
    private boolean isPrepared;
    private MediaPlayInfoListener mMediaPlayInfoListener;
    private MediaPlayFunctionListener mMediaPlayFunctionListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Once playback has paused or ended the runnable does not re-post, so the chain stops
            // by itself.
            if (isPlaying()) {
                if (mMediaPlayInfoListener != null) {
                    mMediaPlayInfoListener.onSeekBarProgress(mMediaPlayer.getCurrentPosition());
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public void setMediaPlayInfoListener(MediaPlayInfoListener listener) {
        mMediaPlayInfoListener = listener;
    }

    public void setMediaPlayFunctionListener(MediaPlayFunctionListener listener) {
        mMediaPlayFunctionListener = listener;
    }

    public void setNetPath(String path) {
        // Only one player exists at a time; the old one is released and the flag cleared before
        // the new one is built.
        destory();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            isPrepared = true;
            if (mMediaPlayFunctionListener != null) mMediaPlayFunctionListener.prepared();
            play();
        });
        mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mMediaPlayInfoListener != null) mMediaPlayInfoListener.onBufferingUpdate(mp, percent);
        });
        mMediaPlayer.setOnSeekCompleteListener(mp -> {
            if (mMediaPlayInfoListener != null) mMediaPlayInfoListener.onSeekComplete(mp);
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            mHandler.removeCallbacks(mProgressRunnable);
            if (mMediaPlayInfoListener != null) mMediaPlayInfoListener.onCompletion(mp);
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            isPrepared = false;
            mHandler.removeCallbacks(mProgressRunnable);
            if (mMediaPlayInfoListener != null) mMediaPlayInfoListener.onError(mp, what, extra);
            // Returning true marks the error as handled, so MediaPlayer does not follow it with an
            // onCompletion call.
            return true;
        });
        try {
            mMediaPlayer.setDataSource(path);
            // reset is reported only once the data source is accepted; on failure the player is
            // released, so isRunning turns false.
            if (mMediaPlayFunctionListener != null) mMediaPlayFunctionListener.reset();
        } catch (Exception e) {
            LogUtil.e("MediaPlayerUtils----setDataSource----" + e.getMessage());
            destory();
        }
    }

    /**
     * 异步准备, 准备好后开始播放
     */
    public void start() {
        // After stop clears isPrepared, calling start prepares the same source again.
        if (mMediaPlayer != null && !isPrepared) {
            mMediaPlayer.prepareAsync();
        }
    }

    private void play() {
        mMediaPlayer.start();
        if (mMediaPlayFunctionListener != null) mMediaPlayFunctionListener.start();
        // Removing first keeps repeated plays from running two chains; the first report comes one
        // second after start.
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.postDelayed(mProgressRunnable, PROGRESS_INTERVAL);
    }

    /**
     * 暂停后继续(已播完则从头播放); 未准备好时不做处理
     */
    public void resume() {
        // When isPrepared is false this short-circuits before touching the player, which may be
        // null.
        if (isPrepared && !mMediaPlayer.isPlaying()) {
            play();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            mHandler.removeCallbacks(mProgressRunnable);
            if (mMediaPlayFunctionListener != null) mMediaPlayFunctionListener.pause();
        }
    }

    public void stop() {
        if (isPrepared) {
            mMediaPlayer.stop();
            isPrepared = false;
            mHandler.removeCallbacks(mProgressRunnable);
            if (mMediaPlayFunctionListener != null) mMediaPlayFunctionListener.stop();
        }
    }

    public void seekTo(int msec) {
        if (isPrepared) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return isPrepared && mMediaPlayer.isPlaying();
    }

    /**
     * 是否已有播放器(设置过地址且未销毁)
     */
    public boolean isRunning() {
        return mMediaPlayer != null;
    }

    public int getDuration() {
        // In milliseconds once prepared, 0 before.
        return isPrepared ? mMediaPlayer.getDuration() : 0;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void destory() {
        mHandler.removeCallbacks(mProgressRunnable);
        isPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
