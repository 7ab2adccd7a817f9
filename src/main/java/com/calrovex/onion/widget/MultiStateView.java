/*
 * Shows one of up to five views in a frame: the first inflated child is the content, and the
 * loading, empty, error and no-network views are built on first request, added once and reused.
 * setViewState makes the chosen view VISIBLE and every other created view GONE. The retry listener
 * is read at click time, so it may be set before or after the error views exist.
 */
package com.calrovex.onion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 多状态布局：布局里的子View为内容，状态 0内容 1错误 2空数据 3加载中 4无网络
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;
    public static final int VIEW_STATE_NO_NETWORK = 4;

    /**
     * Indexed by state, so the state must be 0 to 4; setViewState with any other value throws
     * ArrayIndexOutOfBoundsException before anything changes.
     */
    private final View[] mStateViews = new View[5];
    private OnRetryListener mOnRetryListener;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mStateViews[VIEW_STATE_CONTENT] = getChildAt(0);
    }

    /**
     * 切换状态，只显示对应的View
     */
    public void setViewState(int state) {
        // The first request for a state creates and adds its view, and later requests only switch
        // visibility: showing state 3 twice adds one ProgressBar.
        if (mStateViews[state] == null) {
            mStateViews[state] = createStateView(state);
            addView(mStateViews[state]);
        }
        for (View view : mStateViews) {
            if (view != null) {
                view.setVisibility(view == mStateViews[state] ? VISIBLE : GONE);
            }
        }
    }

    private View createStateView(int state) {
        if (state == VIEW_STATE_LOADING) {
            ProgressBar progressBar = new ProgressBar(getContext());
            // Centred at its natural size, while the text views fill the whole frame so that their
            // entire area takes the retry click.
            progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return progressBar;
        }
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        if (state == VIEW_STATE_EMPTY) {
            textView.setText("暂无数据");
        } else {
            // 错误、无网络页点击重试
            textView.setText(state == VIEW_STATE_NO_NETWORK ? "网络不可用，点击重试" : "加载失败，点击重试");
            textView.setOnClickListener(v -> {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry();
                }
            });
        }
        return textView;
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.mOnRetryListener = onRetryListener;
    }

    /**
     * 重试监听
     */
    public interface OnRetryListener {
        void onRetry();
    }
}
