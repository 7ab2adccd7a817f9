/*
 * Plays one lesson's audio on a screen that also holds the course's lesson list, a paged notes
 * panel and a purchase prompt. A lesson id, taken from the launching intent or from list, previous
 * and next taps, drives getData; the presenter answers in showDetailsBean, which fills the header,
 * starts playback and requests the lesson list, the first notes page and a history record. Player
 * callbacks move the seek bar and time labels, and every progress update goes through playCollect,
 * which pauses at one minute when vipCollect has ruled that the lesson may not play on. The buy
 * button leads either to an order and payment request or to a membership dialog, and a broadcast
 * passed to MyHandler or an activity result lifts the block. The notes paging counters are shared
 * by the refresh listener and the comment callbacks, so they must change together.
 */
package com.calrovex.onion.course;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calrovex.onion.Config;
import com.calrovex.onion.R;
import com.calrovex.onion.adapter.CourseIntroListChildAdapter;
import com.calrovex.onion.adapter.CourseIntroNotesAdapter;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.CourseAudioContract;
import com.calrovex.onion.entity.CreateGiftBean;
import com.calrovex.onion.entity.LessonListBean;
import com.calrovex.onion.entity.NotesListBean;
import com.calrovex.onion.entity.PlayDetailsBean;
import com.calrovex.onion.entity.WxPayBean;
import com.calrovex.onion.listener.MyPayReceiver;
import com.calrovex.onion.listener.OnDialogWithValueListener;
import com.calrovex.onion.mine.BusinessCooperationActivity;
import com.calrovex.onion.presenter.CourseAudioPresenter;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.DialogXUtil;
import com.calrovex.onion.util.NetworkUtil;
import com.calrovex.onion.util.TimeFormatUtil;
import com.calrovex.onion.util.ViewUtil;
import com.calrovex.onion.util.WXTools;
import com.calrovex.onion.util.image.ImageLoader;
import com.calrovex.onion.util.meida.MediaPlayFunctionListener;
import com.calrovex.onion.util.meida.MediaPlayInfoListener;
import com.calrovex.onion.util.meida.MediaPlayerUtils;
import com.calrovex.onion.widget.imageview.CircleImageView;
import com.calrovex.onion.widget.imageview.RoundImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for CourseAudioPresenter and as the one click listener for every control wired
 * in initEvent; onClick tells them apart by view id.
 */
public class CourseAudioActivity extends BaseActivity<CourseAudioPresenter> implements CourseAudioContract.View, View.OnClickListener {

    private RelativeLayout mCoverRl;
    private TextView mTitleTv;
    private ImageView mBackIv;
    private ImageView mShareIv;
    private ImageView mCollectIv;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity; the id
     * travels under the key "lessonId" that initPresenter reads back.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, CourseAudioActivity.class);
        intent.putExtra("lessonId", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // getData and getCommentData do nothing until both the presenter and a non-empty lessonId
        // set here exist.
        mPresenter = new CourseAudioPresenter(this);
        if (getIntent() != null) {
            lessonId = getIntent().getStringExtra("lessonId");
        }
        //全局广播
        mMyHandler = new MyHandler(this);
        // The receiver reports to a handler rather than to the activity directly; it must stay
        // paired with the unregisterReceiver call in onDestroy.
        payReceiver = new MyPayReceiver(mMyHandler);
        IntentFilter apply = new IntentFilter(Config.APPLY);
        // RECEIVER_NOT_EXPORTED (API 33+) means broadcasts from other apps are not delivered to
        // this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payReceiver, apply, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, apply);
        }
    }

    @Override
    protected void initView() {
        CommonUtil.initStatusBar(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//这个是保持屏幕常亮
        initViewLayout();
        initRv();

        RecyclerView.LayoutManager notelayoutManager = new LinearLayoutManager(this);
        mNotesRv.setLayoutManager(notelayoutManager);
        // The notes list gets its own adapter; the lesson list adapter is set up separately in
        // initRv.
        mNotesAdapter = new CourseIntroNotesAdapter(mNotesRv, true);
        mNotesRv.setAdapter(mNotesAdapter);
        //音频播放
        mMediaPlayerUtils = new MediaPlayerUtils();

        // Membership is read once here and changes later only in onActivityResult, so vipCollect
        // and the buy button both rely on this value.
        isVipMember = isMemberFlag();
        getData();
    }


    private void initRv() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        mAdapter = new CourseIntroListChildAdapter(mRv);
        mRv.setAdapter(mAdapter);
    }

    private void initViewLayout() {
        mCoverRl = (RelativeLayout) findViewById(R.id.item_audio_play_cover_rl);
        mTitleTv = (TextView) findViewById(R.id.title_name_tv);
        mBackIv = (ImageView) findViewById(R.id.title_back_iv);
        mShareIv = (ImageView) findViewById(R.id.title_share_iv);
        mCollectIv = (ImageView) findViewById(R.id.title_collect_iv);
        mShareIv.setVisibility(View.VISIBLE);
        mCollectIv.setVisibility(View.VISIBLE);

        mCoverIv = (RoundImageView) findViewById(R.id.item_audio_play_cover_iv);
        mNameTv = (TextView) findViewById(R.id.item_audio_play_title_iv);
        mTagTv = (TextView) findViewById(R.id.item_audio_play_tag_tv);
        mNumTv = (TextView) findViewById(R.id.item_audio_play_num_tv);
        mCiv1 = (CircleImageView) findViewById(R.id.item_avatar_civ1);
        mCiv2 = (CircleImageView) findViewById(R.id.item_avatar_civ2);
        mCiv3 = (CircleImageView) findViewById(R.id.item_avatar_civ3);
        mCiv4 = (CircleImageView) findViewById(R.id.item_avatar_civ4);
        mCiv5 = (CircleImageView) findViewById(R.id.item_avatar_civ5);
        mSpeedTv = (TextView) findViewById(R.id.item_audio_play_speed_tv);

        //笔记
        mNotesLl = (LinearLayout) findViewById(R.id.view_course_play_notes_root_ll);
        mNotesEmptyLl = (LinearLayout) findViewById(R.id.item_empty_note_root_ll);
        mNotesCloseIv = (ImageView) findViewById(R.id.id_dialog_close_iv);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.notes_refreshLayout);
        mNotesRv = (RecyclerView) findViewById(R.id.notes_recyclerview);
        mCommentTv = (TextView) findViewById(R.id.id_dialog_comment_content_tv);
        mSendTv = (TextView) findViewById(R.id.id_dialog_comment_send_btn);

        mScrollView = (NestedScrollView) findViewById(R.id.id_scroll_view);
        mRv = (RecyclerView) findViewById(R.id.base_recyclerview);
        mCommentBtnTv = (TextView) findViewById(R.id.tv_et_note_btn);
        mStartTimeTv = (TextView) findViewById(R.id.tv_start_time);
        mEndTimeTv = (TextView) findViewById(R.id.tv_end_time);
        mSeekbar = (SeekBar) findViewById(R.id.tv_seekbar);
        mPreviousIv = (ImageView) findViewById(R.id.item_previous_iv);
        mPlayStopIv = (ImageView) findViewById(R.id.item_play_stop_iv);
        mNextIv = (ImageView) findViewById(R.id.item_next_iv);
        //底部浮动隐藏图
        mFloatView = (LinearLayout) findViewById(R.id.item_audio_float_root_ll);
        mFloatCoverIv = (RoundImageView) findViewById(R.id.item_audio_float_riv);
        mFloatStartIv = (ImageView) findViewById(R.id.item_audio_float_play_iv);

        //试看
        mVipHintRootLl = (LinearLayout) findViewById(R.id.item_play_vip_hint_root_ll);
        mVipHintTv = (TextView) findViewById(R.id.item_play_vip_hint_tv);
        mVipHintBuyLl = (LinearLayout) findViewById(R.id.item_play_vip_hint_buy_ll);
        mVipHintBuyTv = (TextView) findViewById(R.id.item_play_vip_hint_buy_tv);

        screenWidth = CommonUtil.getScreenWidth();
        // The cover keeps a 16:9 ratio inside the width left after 37dp margins on each side; for
        // example, a 1080px screen at density 3 gives (1080 - 222) * 9 / 16 = 482px, with integer
        // division dropping the fraction.
        int rlHeight = (screenWidth - CommonUtil.dp2px(this, 37+37))*9 /16;
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                rlHeight);
        mCoverRl.setLayoutParams(linearLayoutParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                rlHeight);
        // The hint overlay has the same height and the same 37dp side margins as the cover, so it
        // sits over the cover area.
        layoutParams.setMargins(CommonUtil.dp2px(this, 37), CommonUtil.dp2px(this, 10), CommonUtil.dp2px(this, 37), 0);
        mVipHintRootLl.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin is rlHeight plus 10 raw pixels, not 10dp, which places the notes panel
        // just below the cover.
        layoutParams1.setMargins(0, rlHeight + 10, 0, 0);
        mNotesLl.setLayoutParams(layoutParams1);


    }

    @Override
    protected int initLayout() {
        return R.layout.act_course_audio;
    }

    @Override
    protected void initEvent() {
        mBackIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mCollectIv.setOnClickListener(this);
        mPreviousIv.setOnClickListener(this);
        mPlayStopIv.setOnClickListener(this);
        mNextIv.setOnClickListener(this);
        mFloatStartIv.setOnClickListener(this);
        mCommentBtnTv.setOnClickListener(this);
        mVipHintBuyLl.setOnClickListener(this);
        mSpeedTv.setOnClickListener(this);
        mCommentTv.setOnClickListener(this);
        mNotesCloseIv.setOnClickListener(this);

        mScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The small floating player bar appears only after the page has scrolled more than
            // 400dp and hides again above that point.
            if (scrollY > CommonUtil.dp2px(this, 400)) {
                mFloatView.setVisibility(View.VISIBLE);
            } else {
                mFloatView.setVisibility(View.GONE);
            }
        });

        //切换课程
        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // Tapping a row stops current audio and clears the trial block before the new lesson
            // loads; vipCollect recomputes the block once its details arrive.
            LessonListBean listBean = mAdapter.getData().get(position);
            if (view.getId() == R.id.item_intro_list_root_rl) {
                if (mMediaPlayerUtils.isPlaying()) {
                    mMediaPlayerUtils.stop();
                }
                lessonId = listBean.getLessonId();
                isCanPlayOver = true;
                mVipHintRootLl.setVisibility(View.GONE);
                getData();
            }
        });

        //音频播放
        mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
            @Override
            public void reset() {
            }

            @Override
            public void prepared() {
                // The "play" icon means playback is idle and the "suspend" icon means it is
                // running; both the main and the floating button are always switched together.
                mPlayStopIv.setImageResource(R.mipmap.icon_audio_play);
                mFloatStartIv.setImageResource(R.mipmap.icon_audio_small_play);
            }

            @Override
            public void start() {
                // The seek bar's maximum is the duration in milliseconds, so progress, formatMs
                // and the 60 s check in playCollect all use the same unit.
                mSeekbar.setMax(mMediaPlayerUtils.getDuration());
                mEndTimeTv.setText(TimeFormatUtil.formatMs(mMediaPlayerUtils.getDuration()));

                mPlayStopIv.setImageResource(R.mipmap.icon_audio_suspend);
                mFloatStartIv.setImageResource(R.mipmap.icon_audio_small_suspend);
            }

            @Override
            public void pause() {
                mPlayStopIv.setImageResource(R.mipmap.icon_audio_play);
                mFloatStartIv.setImageResource(R.mipmap.icon_audio_small_play);
            }

            @Override
            public void stop() {
                mPlayStopIv.setImageResource(R.mipmap.icon_audio_play);
                mFloatStartIv.setImageResource(R.mipmap.icon_audio_small_play);
            }

        });

        mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mSeekbar.setSecondaryProgress(percent);
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
            }

            @Override
            public void onSeekBarProgress(int progress) {
                mSeekbar.setProgress(progress);
                mStartTimeTv.setText(TimeFormatUtil.formatMs(progress));
                // Each progress tick passes through the trial gate, which is how playback is cut
                // off at one minute.
                playCollect(progress);
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
            }

            @Override
            public void onSeekComplete(MediaPlayer mp) {
            }
        });

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mMediaPlayerUtils.isPlaying()) {
                    // Playback stays paused while the thumb is dragged; onStopTrackingTouch
                    // resumes it.
                    mMediaPlayerUtils.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Resume comes before the seek, and the icons are set to the playing state
                // directly.
                mMediaPlayerUtils.resume();
                mMediaPlayerUtils.seekTo(seekBar.getProgress());
                mPlayStopIv.setImageResource(R.mipmap.icon_audio_suspend);
                mFloatStartIv.setImageResource(R.mipmap.icon_audio_small_suspend);

                mStartTimeTv.setText(TimeFormatUtil.formatMs(seekBar.getProgress()));
                // Checking the gate on the seek target means a jump past one minute is blocked at
                // once instead of waiting for the next tick.
                playCollect(seekBar.getProgress());
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (NetworkUtil.isNetworkAvailable(CourseAudioActivity.this)) {
                    // mPageNo is advanced before the check. For example, with 25 notes in pages of
                    // 10: the second pull asks for page 2 with 10 counted, the third asks for page
                    // 3 with 20 counted, and the fourth counts 25, finds no more and marks the
                    // end.
                    mPageNo++;
                    mTotalSize = mTotalSize + mDataSize;
                    if (mTotal > mTotalSize) {
                        getCommentData();
                    } else {
                        ToastUtils.show("没有更多数据了");
                        mRefreshLayout.setNoMoreData(true);
                    }
                } else {
                    // Without a network the spinner is closed and no counter is touched.
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetworkUtil.isNetworkAvailable(CourseAudioActivity.this)) {
                    // A pull to refresh starts again from page 1, and showCommentList then
                    // replaces the list.
                    mPageNo = 1;
                    mTotalSize = 0;
                    getCommentData();
                } else {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    private void showVipDialog() {
        // Confirming opens BusinessCooperationActivity with the argument 1; cancelling does
        // nothing.
        DialogXUtil.getInstance().setOnDialogWithValueListener(new OnDialogWithValueListener() {
            @Override
            public void onSure(Object object) {
                BusinessCooperationActivity.launch(CourseAudioActivity.this,1);
            }

            @Override
            public void onCancel() {

            }
        }).initOptionTwo("此价格为会员专享，您需要先开通会员后再支付课程VIP价！", "去开通","");
    }

    private void vipCollect() {
        // A lesson that allows a trial always plays on. Otherwise a purchase or a zero price lets
        // it play, with members checked against getVipPrice and others against getPrice; for
        // example, a non-member with no purchase and a price of 0 may play to the end. Every
        // blocked case also sets the hint text.
        if (tryFlag) {
            isCanPlayOver = true;
        } else {
            if (isVipMember) {
                if (buyFlag) {
                    isCanPlayOver = true;
                } else {
                    // detailsBean is non-null here because showDetailsBean assigns it before
                    // calling this method.
                    if (detailsBean.getVipPrice() == 0) {
                        isCanPlayOver = true;
                    } else {
                        isCanPlayOver = false;
                        mVipHintTv.setText("试看已结束，您是洋葱会员，购买本课享折扣");
                        mVipHintBuyTv.setText("购买折扣课程");
                    }
                }
            } else {
                if (buyFlag) {
                    isCanPlayOver = true;
                } else {
                    if (detailsBean.getPrice() == 0) {
                        isCanPlayOver = true;
                    } else {
                        isCanPlayOver = false;
                        mVipHintTv.setText("试看已结束，您不是洋葱会员");
                        mVipHintBuyTv.setText("开通洋葱会员");
                    }
                }
            }
        }
    }

    private void playCollect(int progress) {
        // 60 * 1000 ms is one minute; lessons with tryFlag set are never gated.
        if (progress >= 60 * 1000 && !tryFlag) {
            if (!isCanPlayOver) {
                // playOrStop pauses here because the player is running when progress ticks arrive.
                playOrStop();
                mVipHintRootLl.setVisibility(View.VISIBLE);
            }
        }
    }

    private MyHandler mMyHandler;

    private static class MyHandler extends Handler {
        /**
         * The activity is held weakly, so a queued message does not keep a destroyed activity
         * reachable.
         */
        private WeakReference<CourseAudioActivity> mWeakReference;

        public MyHandler(CourseAudioActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseAudioActivity broadcastUtils = mWeakReference.get();
            // Only message code 3 is acted on, and only while the activity is alive and not
            // finishing.
            if (msg.what == 3 && broadcastUtils != null && !broadcastUtils.isFinishing()){
                broadcastUtils.isCanPlayOver = true;
                broadcastUtils.mVipHintRootLl.setVisibility(View.GONE);
                // Clearing the flag before playOrStop matters: the player was paused by the gate,
                // so this call resumes it.
                broadcastUtils.playOrStop();
            }
        }
    }

    private void getData() {
        if (!TextUtils.isEmpty(lessonId) && mPresenter != null) {
            mPresenter.lessonSelectAppDetails(lessonId);
        }
    }

    private void getCommentData() {
        if (!TextUtils.isEmpty(lessonId) && mPresenter!=null){
            // Requests one notes page, using the current mPageNo and a page size of 10.
            mPresenter.lessonCommentSelectPage(lessonId, TYPE,mPageNo,mPageSize);
        }
    }

    private boolean setPlaySpeed(float speed) {
        // PlaybackParams exists only from API 23; an exception from the player, for example when
        // it is not in a usable state, yields false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams playbackParams = mMediaPlayerUtils.getMediaPlayer().getPlaybackParams();
                playbackParams.setSpeed(speed);
                mMediaPlayerUtils.getMediaPlayer().setPlaybackParams(playbackParams);
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    private void showEt() {
        DialogXUtil.getInstance().setOnDialogWithValueListener(new OnDialogWithValueListener() {
            @Override
            public void onSure(Object object) {
                // The edit dialog passes the entered text as its value object.
                String content = (String) object;
                addComment(content);
            }

            @Override
            public void onCancel() {

            }
        }).initEtCommentDialog();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_back_iv) {
            finish();
        } else if (view.getId() == R.id.id_dialog_close_iv) {
            mNotesLl.setVisibility(View.GONE);
            mCommentBtnTv.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.id_dialog_comment_content_tv) { //点评论
            showEt();
        } else if (view.getId() == R.id.title_collect_iv) { //收藏
            // Rapid repeat taps are dropped, and nothing happens before details have loaded.
            if (ViewUtil.isFastClick() || detailsBean == null) return;
            mPresenter.collectionAddOrCancel(detailsBean.getFolderId());
        } else if (view.getId() == R.id.title_share_iv) { //分享
            // Both detailsBean and shareUrl are set in showDetailsBean, so sharing is unavailable
            // until the first lesson loads.
            if (detailsBean != null && !TextUtils.isEmpty(shareUrl)) {
                showShare();
            }
        } else if (view.getId() == R.id.tv_et_note_btn) { //点评论
            if (detailsBean != null) {
                showComment();
            }
        } else if (view.getId() == R.id.item_previous_iv) {
            //上一个
            if (getCurrentItemPosition(lessonId) == 0) {
                ToastUtils.show("暂无音频数据！");
                return;
            }
            // getCurrentItemPosition returns 0 both for the first lesson and for an id not in the
            // list, so the check above returns in both cases before index -1 could be read.
            if (lessonIdList.size() > 0) {
                lessonId = lessonIdList.get(getCurrentItemPosition(lessonId) - 1);
                isCanPlayOver = true;
                mVipHintRootLl.setVisibility(View.GONE);
                getData();
            }

        } else if (view.getId() == R.id.item_play_stop_iv || view.getId() == R.id.item_audio_float_play_iv) {
            playOrStop();
        } else if (view.getId() == R.id.item_next_iv) {
            // With an empty list this gives 0 + 1 >= 0, so the toast shows and nothing is read
            // from the list.
            if (getCurrentItemPosition(lessonId) + 1 >= lessonIdList.size()) {
                ToastUtils.show("暂无音频数据！");
                return;
            }
            if (lessonIdList.size() > 0) {
                lessonId = lessonIdList.get(getCurrentItemPosition(lessonId) + 1);
                isCanPlayOver = true;
                mVipHintRootLl.setVisibility(View.GONE);
                getData();
            }
        } else if (view.getId() == R.id.item_audio_play_speed_tv) {
            // The label drives a fixed cycle of 1.0 to 1.5 to 2.0 to 0.5 and back to 1.0; text
            // that matches none of these leaves the label alone and applies 1.0.
            float speed = 1.0f;
            if (mSpeedTv.getText().equals("1.0X")) {
                speed = 1.5f;
                mSpeedTv.setText("1.5X");
            } else if (mSpeedTv.getText().equals("1.5X")) {
                speed = 2.0f;
                mSpeedTv.setText("2.0X");
            } else if (mSpeedTv.getText().equals("2.0X")) {
                speed = 0.5f;
                mSpeedTv.setText("0.5X");
            } else if (mSpeedTv.getText().equals("0.5X")) {
                speed = 1.0f;
                mSpeedTv.setText("1.0X");
            }
            // The label has already changed, whatever setPlaySpeed returns; below API 23 the
            // playback rate itself stays as it was.
            setPlaySpeed(speed);

        } else if (view.getId() == R.id.item_play_vip_hint_buy_ll) {
            // Members go straight to an order for the discounted price; others are first offered
            // membership.
            if (isVipMember) {
                addOrderPay();
            }else{
                showVipDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==101&&resultCode==RESULT_OK){
            if (data!=null){
                // A missing extra reads as 1.
                int type = data.getIntExtra("code",1);
                if (type==3){ //已开通会员
                    isVipMember=true;
                    // detailsBean must already be set here; a zero member price unlocks playback
                    // at once, otherwise an order is placed.
                    if (detailsBean.getVipPrice() == 0) {
                        isCanPlayOver = true;
                        mVipHintRootLl.setVisibility(View.GONE);
                        playOrStop();
                    }else{
                        addOrderPay();
                    }

                }
            }
        }
    }

    private void addOrderPay(){
        // Needs a folderId, which is set only in showDetailsBean.
        if (!isFinishing() && mPresenter != null && !TextUtils.isEmpty(folderId)) {
            mPresenter.addOrder(2, folderId);
        }
    }

    private void startPlay(String audioUrl) {
        // An empty URL returns early, leaving any current player untouched.
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        // A running player is paused and torn down before the new path is set, so only one source
        // is ever loaded.
        if (mMediaPlayerUtils.isRunning()) {
            if (mMediaPlayerUtils.isPlaying()){
                mMediaPlayerUtils.pause();
            }
            mMediaPlayerUtils.destory();
        }
        mMediaPlayerUtils.setNetPath(audioUrl);
        mMediaPlayerUtils.start();
    }

    private void playOrStop() {
        // Three cases: pause when playing, resume when a source is loaded, or otherwise start the
        // current lesson's URL from the beginning.
        if (mMediaPlayerUtils.isPlaying()) {
            mMediaPlayerUtils.pause();
        } else {
            if (mMediaPlayerUtils.isRunning()) {
                mMediaPlayerUtils.resume();
                mPlayStopIv.setImageResource(R.mipmap.icon_audio_suspend);
                mFloatStartIv.setImageResource(R.mipmap.icon_audio_small_suspend);
            } else {
                if (detailsBean != null) {
                    startPlay(detailsBean.getVideoUrl());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming with the activity means audio stops in the background and restarts on return;
        // the icons switch to the playing state.
        if (mMediaPlayerUtils != null) {
            mMediaPlayerUtils.resume();
            mPlayStopIv.setImageResource(R.mipmap.icon_audio_suspend);
            mFloatStartIv.setImageResource(R.mipmap.icon_audio_small_suspend);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayerUtils != null) {
            mMediaPlayerUtils.pause();
            mPlayStopIv.setImageResource(R.mipmap.icon_audio_play);
            mFloatStartIv.setImageResource(R.mipmap.icon_audio_small_play);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and the receiver registered in initPresenter; lessonIdList is null
        // from here on.
        if (mMediaPlayerUtils != null) {
            mMediaPlayerUtils.destory();
        }
        unregisterReceiver(payReceiver);
        if (lessonIdList != null && lessonIdList.size() > 0) {
            lessonIdList.clear();
            lessonIdList = null;
        }
    }

    private void showShare() {
        // Sharing is offered only when CommonUtil reports the messaging client installed;
        // otherwise a toast explains why.
        if (!CommonUtil.isWeixinAvilible(this)) {
            ToastUtils.show(getContext().getString(R.string.wechat_client_unavailable));
            return;
        }
        DialogXUtil.getInstance().initShareBottomDialog(detailsBean.getSharePic(), shareUrl, detailsBean.getLessonName(), detailsBean.getShareDesc());
    }

    private void showComment() {
        // The notes panel and the note button are shown in turn; the close button in onClick
        // reverses this.
        mCommentBtnTv.setVisibility(View.GONE);
        mNotesLl.setVisibility(View.VISIBLE);
    }

    private void addComment(String commentText) {
        // detailsBean is non-null here because the notes panel can only be opened after details
        // have loaded.
        mPresenter.lessonCommentAdd(detailsBean.getFolderId(), lessonId, commentText);
    }

    private static final int TYPE = 2;
    private LinearLayout mNotesLl;
    private LinearLayout mNotesEmptyLl;
    private ImageView mNotesCloseIv;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mNotesRv;
    private TextView mCommentTv;
    private TextView mSendTv;
    private RecyclerView mRv;
    private CourseIntroListChildAdapter mAdapter;
    private MediaPlayerUtils mMediaPlayerUtils;
    /**
     * Holds lesson ids in the same order as the adapter rows, so an index here matches a row;
     * previous and next walk it.
     */
    private List<String> lessonIdList = new ArrayList<>();
    private RoundImageView mFloatCoverIv;
    private RoundImageView mCoverIv;
    private NestedScrollView mScrollView;
    private LinearLayout mFloatView;
    private TextView mNameTv;
    private TextView mNumTv;
    private TextView mTagTv;
    private CircleImageView mCiv1;
    private CircleImageView mCiv2;
    private CircleImageView mCiv3;
    private CircleImageView mCiv4;
    private CircleImageView mCiv5;
    private TextView mCommentBtnTv;
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;
    private SeekBar mSeekbar;
    private ImageView mPreviousIv;
    private ImageView mPlayStopIv;
    private ImageView mNextIv;
    private TextView mSpeedTv;
    private ImageView mFloatStartIv;
    private LinearLayout mVipHintRootLl;
    private TextView mVipHintTv;
    private LinearLayout mVipHintBuyLl;
    private TextView mVipHintBuyTv;
    private String shareUrl;
    /**
     * Null until the first details response; several handlers check for this.
     */
    private PlayDetailsBean detailsBean;
    private boolean tryFlag; //是否可试看：true 可试看；false 不可试看
    private boolean buyFlag; //是否买过：true 已购买；false 未购买
    private boolean isVipMember; //是否是会员：true 是会员；false 不是会员
    private boolean isCanPlayOver; //是否可以播放结束：true 可以；false 不可以
    private CourseIntroNotesAdapter mNotesAdapter;
    private String folderId;
    private String lessonId;
    private MyPayReceiver payReceiver;
    /**
     * Pages are 1-based; page 1 means replace the list, and higher pages append.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private int mDataSize; //数据的大小（一页的大小）
    private int mTotal; //数据总数
    private int mTotalSize; //已加载数据的大小
    private int screenWidth; //屏幕宽度

    @Override
    public void showDetailsBean(PlayDetailsBean detailsBeans) {
        // A null response is ignored, and the previous lesson's state stays in place.
        if (detailsBeans != null) {
            detailsBean = detailsBeans;
            folderId = detailsBean.getFolderId();
            tryFlag = detailsBeans.isTryFlag();
            buyFlag = detailsBeans.isBuyFlag();
            // For example, folderId "f1" and lessonId "l9" give baseIpH5 +
            // "course/detail/1/f1/l9".
            shareUrl = Config.baseIpH5 + "course/detail/1/" + folderId + "/" + lessonId;
            // Must run after the flags above are set, because vipCollect reads tryFlag, buyFlag
            // and detailsBean.
            vipCollect();
            ImageLoader.bindCoverImg169(this, detailsBeans.getCoverPic(), mCoverIv);
            ImageLoader.bindImg(this, detailsBeans.getCoverPic(), mFloatCoverIv);
            mNameTv.setText(detailsBeans.getLessonName());
            mTagTv.setText(detailsBeans.getLessonNum() + "节课");
            mNumTv.setText(detailsBeans.getPlayNum() + "次学习");

            // Avatars fill from mCiv5 leftwards; for example, three pictures fill mCiv5, mCiv4 and
            // mCiv3 and leave the other two as they were.
            if (detailsBeans.getHeadPics() != null && detailsBeans.getHeadPics().size() > 0) {
                if (detailsBeans.getHeadPics().size() == 1) {
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(0), mCiv5);
                } else if (detailsBeans.getHeadPics().size() == 2) {
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(0), mCiv5);
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(1), mCiv4);
                } else if (detailsBeans.getHeadPics().size() == 3) {
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(0), mCiv5);
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(1), mCiv4);
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(2), mCiv3);
                } else if (detailsBeans.getHeadPics().size() == 4) {
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(0), mCiv5);
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(1), mCiv4);
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(2), mCiv3);
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(3), mCiv2);
                } else {
                    // Five or more pictures: only the first five are shown.
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(0), mCiv5);
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(1), mCiv4);
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(2), mCiv3);
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(3), mCiv2);
                    ImageLoader.bindHeadPicImg(this, detailsBeans.getHeadPics().get(4), mCiv1);
                }
            }
            if (detailsBeans.isCollectFlag()) {
                mCollectIv.setImageResource(R.mipmap.icon_collect);
            } else {
                mCollectIv.setImageResource(R.mipmap.icon_uncollected);
            }

            // This order runs on every lesson load: highlight the row, start audio, request the
            // lesson list, the notes from page 1 and the history record.
            mAdapter.setCurrentLesson(detailsBeans.getLessonId());
            startPlay(detailsBeans.getVideoUrl());
            mPresenter.lessonSelectLesson(detailsBeans.getLessonId());
            mPageNo = 1;
            mTotalSize = 0;
            getCommentData();
            mPresenter.collectionAddHistory(detailsBeans.getFolderId(),detailsBeans.getLessonId());
        }
    }

    @Override
    public void showListData(List<LessonListBean> list) {
        // A null or empty list leaves the previous list and ids in place.
        if (list != null && list.size() > 0) {
            mAdapter.setData(list);
            // Rebuilt from scratch each time so that indexes stay in step with the adapter.
            lessonIdList.clear();
            for (int i = 0; i < list.size(); i++) {
                LessonListBean bean = list.get(i);
                lessonIdList.add(bean.getLessonId());
            }
        }
    }

    private int getCurrentItemPosition(String id) {
        // Returns the index of the last match, or 0 when the id is absent or the list is empty; id
        // must be non-null.
        int position = 0;
        if (lessonIdList.size() > 0) {
            for (int i = 0; i < lessonIdList.size(); i++) {
                if (id.equals(lessonIdList.get(i))) {
                    position = i;
                }
            }
        }
        return position;
    }

    @Override
    public void collectionSuc() {
        if (detailsBean != null) {
            // The local flag is flipped on success instead of being fetched again, so the icon and
            // flag follow the request just made.
            if (detailsBean.isCollectFlag()) {
                mCollectIv.setImageResource(R.mipmap.icon_uncollected);
                detailsBean.setCollectFlag(false);
                ToastUtils.show("取消收藏");
            } else {
                mCollectIv.setImageResource(R.mipmap.icon_collect);
                detailsBean.setCollectFlag(true);
                ToastUtils.show("收藏成功");
            }
        }
    }

    @Override
    public void commentAddSuc() {//刷新数据
        // Reloads from page 1, which replaces the list and shows the new note.
        mPageNo = 1;
        mTotalSize = 0;
        getCommentData();
    }

    /**
     * A failed page is counted back, so that the next pull asks for it again.
     */
    @Override
    public void commentListFail() {
        // Rolls back the step onLoadMore took; for example, failing on page 3 returns mPageNo to 2
        // and takes mDataSize off mTotalSize, so the next pull asks for page 3 again. Page 1 is
        // never rolled back.
        if (mPageNo > 1) {
            mPageNo = mPageNo - 1;
            mTotalSize = mTotalSize - mDataSize;
        }
        // false tells the layout that loading failed.
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void showCommentList(List<NotesListBean> list, int total) {
        // Stored for the next onLoadMore, which adds it to the count of loaded notes.
        mDataSize = list.size();
        mTotal = total;
        if (mPageNo == 1) {
            mNotesAdapter.setData(list);
            mRefreshLayout.finishRefresh();
        } else {
            mNotesAdapter.addMoreData(list);
            mRefreshLayout.finishLoadMore();
        }

        // The empty view is chosen by the adapter's full count, not by this page, so an empty
        // later page keeps earlier notes visible.
        if (mNotesAdapter.getItemCount() > 0) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mNotesEmptyLl.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mNotesEmptyLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startWxPay(WxPayBean bean) {
        // The payment page opens only while this screen is not finishing.
        if (bean != null && !isFinishing()) {
            WXTools.createWxPayPage(this, bean);
        }
    }

    @Override
    public void addOrderSuc(CreateGiftBean bean) {
        // A created order must carry an order number before the payment parameters are requested;
        // startWxPay receives them next.
        if (bean != null && !TextUtils.isEmpty(bean.getOrderSn()) && mPresenter != null) {
            mPresenter.selectwxPayment(bean.getOrderSn());
        }
    }
}
