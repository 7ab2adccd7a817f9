// Stand-in for the player kit's video view (a renderer, not rebuilt): shows the model's title or url
// and the state, and runs a play clock reported to the vod listener: begin (2004), progress each
// second (2005), end (2006) after DURATION_MS; an empty url reports file not found (-2303).
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

public class VideoPlayer extends FrameLayout {
    /**
     * Every video gets this same ten-minute length whatever its url, unlike a real player, which
     * reports the media's own duration.
     */
    static final int DURATION_MS = 10 * 60 * 1000;
    protected final LinearLayout panel;
    private final TextView infoTv;
    private final TXVodPlayer vodPlayer = new TXVodPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private ITXVodPlayListener vodPlayListener;
    private SuperPlayerModel model;
    private SuperPlayerDef.PlayerState state = SuperPlayerDef.PlayerState.END;
    private int progressMs;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        infoTv = new TextView(context);
        infoTv.setTextColor(Color.WHITE);
        infoTv.setPadding(30, 30, 30, 30);
        panel.addView(infoTv);
        addView(panel);
    }

    public void setVodPlayListener(ITXVodPlayListener listener) {
        vodPlayListener = listener;
    }

    public void playWithModel(SuperPlayerModel model) {
        this.model = model;
        handler.removeCallbacks(tick);
        progressMs = 0;
        if (TextUtils.isEmpty(model.url)) {
            setState(SuperPlayerDef.PlayerState.END);
            report(-2303);
            return;
        }
        setState(SuperPlayerDef.PlayerState.PLAYING);
        report(2004);
        handler.postDelayed(tick, 1000);
    }

    public void onResume() {
        if (state == SuperPlayerDef.PlayerState.PAUSE) {
            setState(SuperPlayerDef.PlayerState.PLAYING);
            handler.postDelayed(tick, 1000);
        }
    }

    public void onPause() {
        if (state == SuperPlayerDef.PlayerState.PLAYING) {
            handler.removeCallbacks(tick);
            setState(SuperPlayerDef.PlayerState.PAUSE);
        }
    }

    public void resetPlayer() {
        handler.removeCallbacks(tick);
        progressMs = 0;
        setState(SuperPlayerDef.PlayerState.END);
    }

    public void release() {
        resetPlayer();
        vodPlayListener = null;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return state;
    }

    // Called after the vod listener for each event; CoursePlayer passes them to its callback.
    protected void onPlayerEvent(int event) {
    }

    private void tick() {
        progressMs = Math.min(progressMs + 1000, DURATION_MS);
        report(2005);
        if (progressMs == DURATION_MS) {
            setState(SuperPlayerDef.PlayerState.END);
            report(2006);
        } else if (state == SuperPlayerDef.PlayerState.PLAYING) {
            handler.postDelayed(tick, 1000);
        }
    }

    private void report(int event) {
        if (vodPlayListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("EVT_PLAY_PROGRESS_MS", progressMs);
            bundle.putInt("EVT_PLAY_DURATION_MS", DURATION_MS);
            vodPlayListener.onPlayEvent(vodPlayer, event, bundle);
        }
        onPlayerEvent(event);
    }

    private void setState(SuperPlayerDef.PlayerState state) {
        this.state = state;
        String name = model == null ? "" : TextUtils.isEmpty(model.title) ? model.url : model.title;
        infoTv.setText(name + " · " + (state == SuperPlayerDef.PlayerState.PLAYING ? "播放中"
                : state == SuperPlayerDef.PlayerState.PAUSE ? "已暂停" : "已结束"));
    }
}
