/*
 * Video player screen: launch() passes a URL and a type through the intent, and initPresenter
 * reads them back. initView then sizes the VideoPlayer to a 16:9 box and starts playback with a
 * SuperPlayerModel, so type and videoUrl must already be read when it runs. The back key and
 * onConfigurationChanged switch between two layouts: portrait, with the title bar, and landscape,
 * where the player fills the parent. The activity lifecycle is forwarded to the player, which is
 * paused in onPause, resumed in onResume and released in onDestroy.
 */
package com.calrovex.onion.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.VideoPlayer;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.util.CommonUtil;

public class VideoPlayActivity extends BaseActivity {
    private RelativeLayout mVideoRootRl;
    private RelativeLayout mNameRootRl;
    private VideoPlayer mSuperPlayerView;
    private TextView mNameTv;
    private ImageView mBackIv;
    /**
     * 类型（type）：0表示普通视频，1表示回放视频
     */
    private int type;
    /**
     * Read from the "videoUrl" extra; when it is null or empty no model is built and only a toast
     * is shown.
     */
    private String videoUrl;
    /**
     * Created only when videoUrl is non-empty, so it stays null otherwise.
     */
    private SuperPlayerModel superPlayerModel;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 视频高度
     */
    private int videoHeight;

    /**
     * 启动
     *
     * @param context 上下文
     * @param url     视频地址
     * @param type    视频类型
     */
    public static void launch(Context context, String url, int type) {
        // These extra keys must match the ones initPresenter reads.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoUrl", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.act_video_play;
    }

    @Override
    protected void initPresenter() {
        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("videoUrl");
            // A missing type extra falls back to 0, which gives the plain video title.
            type = getIntent().getIntExtra("type", 0);
        }
    }

    @Override
    protected void initView() {
        setStatusBar();
        // Keeps the display awake while this screen is shown, so the screen timeout does not cut
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mNameRootRl = findViewById(R.id.title_root_rl);
        mNameTv = findViewById(R.id.title_name_tv);
        mBackIv = findViewById(R.id.title_back_iv);
        // The title follows type: 1 gives the replay title, and any other value gives the plain
        // one.
        if (type == 1) {
            mNameTv.setText("回放视频");
        } else {
            mNameTv.setText("视频");
        }
        mVideoRootRl = findViewById(R.id.video_play_super_rl);
        mSuperPlayerView = findViewById(R.id.video_play_super);

        screenWidth = CommonUtil.getScreenWidth();
        // Height for a 16:9 box, using integer division: a 1080 px width gives 1080*9/16 = 607 px.
        // It is kept in a field because setNormalArea reuses it when the screen returns to
        // portrait.
        videoHeight = screenWidth * 9 / 16;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mSuperPlayerView.setLayoutParams(params);
        // TextUtils.isEmpty treats null and "" alike, so a missing extra lands in the toast branch
        // and playback is never started.
        if (!TextUtils.isEmpty(videoUrl)) {
            superPlayerModel = new SuperPlayerModel();
            superPlayerModel.url = videoUrl;
            mSuperPlayerView.playWithModel(superPlayerModel);
        } else {
            ToastUtils.show("视频地址不能为空！");
        }
    }

    @Override
    protected void initEvent() {
        // The title-bar arrow always finishes the screen, unlike the back key, which first leaves
        // landscape.
        mBackIv.setOnClickListener(v -> finish());
    }

    private void setStatusBar() {
        // Window.setStatusBarColor exists only from Lollipop on, so older versions keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    @Override
    public void onBackPressed() {
        // In portrait the back key closes the screen as usual. In landscape it calls doFullScreen,
        // whose own orientation check takes the else branch and turns the screen back to portrait
        // instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        } else {
            doFullScreen();
        }
    }

    /**
     * Toggles on the current orientation. From portrait it requests landscape and sets the
     * fullscreen, no-limits and translucent-status flags; otherwise it requests portrait and
     * clears the same three flags, so each branch undoes the other.
     */
    private void doFullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Masks out only the fullscreen bit and leaves the other window flags as they were.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the title bar and lets the player fill the parent; any other orientation
        // restores the title bar and the 16:9 box.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mNameRootRl.setVisibility(View.GONE);
            setFullArea();
        } else {
            mNameRootRl.setVisibility(View.VISIBLE);
            setNormalArea();
        }
        super.onConfigurationChanged(newConfig);
    }

    private void setFullArea() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mSuperPlayerView.setLayoutParams(params);
    }

    private void setNormalArea() {
        // Rebuilds the same params as initView, so portrait looks as it did on the first layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mSuperPlayerView.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback follows the activity: it resumes when the screen returns to the foreground and
        // pauses in onPause.
        restartPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlay();
    }

    private void restartPlay() {
        if (null != mSuperPlayerView) {
            mSuperPlayerView.onResume();
        }
    }

    private void stopPlay() {
        if (null != mSuperPlayerView) {
            mSuperPlayerView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSuperPlayerView != null) {
            // The player is reset only while it is in the PLAYING state, but release runs in every
            // case once the view exists.
            if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                mSuperPlayerView.resetPlayer();
            }
            mSuperPlayerView.release();
        }
    }
}
