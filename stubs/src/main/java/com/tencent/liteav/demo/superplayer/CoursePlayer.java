// Stand-in for the player kit's course video view: the plain player plus back, share and collect
// buttons reported through OnSuperPlayerViewCallback, with the play events it reports there.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CoursePlayer extends VideoPlayer {
    private OnSuperPlayerViewCallback callback;
    private boolean collected;
    private final TextView collectTv;

    public CoursePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        addButton(bar, "返回").setOnClickListener(v -> {
            if (callback != null) {
                callback.onFinish();
            }
        });
        addButton(bar, "分享").setOnClickListener(v -> {
            if (callback != null) {
                callback.onShare();
            }
        });
        collectTv = addButton(bar, "收藏");
        collectTv.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCollect(!collected);
            }
        });
        panel.addView(bar);
    }

    private TextView addButton(LinearLayout bar, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(30, 20, 30, 20);
        bar.addView(tv);
        return tv;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    public void setCollectStatus(boolean isCollect) {
        collected = isCollect;
        collectTv.setText(isCollect ? "已收藏" : "收藏");
    }

    @Override
    protected void onPlayerEvent(int event) {
        if (callback == null) {
            return;
        }
        if (event == 2004) {
            callback.onPlaying();
        } else if (event == 2006) {
            callback.onPlayEnd();
        } else if (event < 0) {
            callback.onError(event);
        }
    }

    /**
     * This stub never calls onStartFullScreenPlay, onStopFullScreenPlay, onClickFloatCloseBtn,
     * onClickSmallReturnBtn or onStartFloatWindowPlay. Only the back, share and collect buttons
     * and the play events reach this callback, unlike the player kit's view, which calls these
     * when full-screen or floating-window play starts or ends.
     */
    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onPlaying();

        void onPlayEnd();

        void onError(int code);

        void onShare();

        void onCollect(boolean check);

        void onFinish();
    }
}
