/*
 * Plays one course lesson behind a one-minute preview gate, with the lesson's details, the lesson
 * list and a paged comment panel shown beside the video. getData starts loading, and the presenter
 * answers through the view callbacks: showDetailsBean stores the details, recomputes whether the
 * lesson may play past the preview, starts the video, and requests the lesson list, the first
 * comment page and a history record. Player progress flows through onPlayEvent into playCollect,
 * which pauses the video and shows the purchase hint once the limit is reached. The purchase hint
 * leads either to an order, then a payment request, then WXTools.createWxPayPage, or to a
 * membership dialog. The pay receiver on Config.APPLY wraps MyHandler, whose message 3 lifts the
 * gate and resumes play.
 */
package com.calrovex.onion.course;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.liteav.demo.superplayer.CoursePlayer;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.calrovex.onion.Config;
import com.calrovex.onion.R;
import com.calrovex.onion.adapter.CourseIntroListChildAdapter;
import com.calrovex.onion.adapter.CourseIntroNotesAdapter;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.CoursePlayContract;
import com.calrovex.onion.entity.CreateGiftBean;
import com.calrovex.onion.entity.LessonListBean;
import com.calrovex.onion.entity.NotesListBean;
import com.calrovex.onion.entity.PlayDetailsBean;
import com.calrovex.onion.entity.WxPayBean;
import com.calrovex.onion.listener.MyPayReceiver;
import com.calrovex.onion.listener.OnDialogWithValueListener;
import com.calrovex.onion.mine.BusinessCooperationActivity;
import com.calrovex.onion.presenter.CoursePlayPresenter;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.DialogXUtil;
import com.calrovex.onion.util.LogUtil;
import com.calrovex.onion.util.NetworkUtil;
import com.calrovex.onion.util.ViewUtil;
import com.calrovex.onion.util.WXTools;
import com.calrovex.onion.util.image.ImageLoader;
import com.calrovex.onion.widget.imageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Description 视频播放
 */
public class CoursePlayActivity extends BaseActivity<CoursePlayPresenter> implements CoursePlayContract.View, View.OnClickListener, ITXVodPlayListener {
    /**
     * Shared type code: it is sent with the comment query and addOrder, and is placed in the share
     * URL path.
     */
    private static final int TYPE = 2;
    private String lessonId, folderId;
    /**
     * isCanPlayOver decides whether playCollect may let the video run past the preview minute.
     * vipCollect assigns it in every branch, so each newly loaded details object overwrites it.
     */
    private boolean tryFlag, isVipMember, buyFlag, isCanPlayOver;//isCanPlayOver  是否可以播放
    private CoursePlayer mSuperPlayerView;
    /**
     * screenWidth is read once in initView. videoHeight is the 16:9 height that setNormalArea
     * restores after landscape.
     */
    private int screenWidth, videoHeight;
    private RelativeLayout mTopVideoLayout;
    private SuperPlayerModel superPlayerModel;
    private LinearLayout mNotesLl, mNotesEmptyLl;
    private ImageView mNotesCloseIv;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mNotesRv, mRv;
    private TextView mCommentTv, mSendTv, mTagTv1, mNumTv, mVipHintTv, mVipHintBuyTv;
    private TextView mNameTv;
    private CircleImageView mCiv1, mCiv2, mCiv3, mCiv4, mCiv5;
    private LinearLayout mNameLl, mVipHintRootLl, mVipHintBuyLl;
    private RelativeLayout mListRootRl;
    private TextView mCommentTvBtn;
    /**
     * mPageNo is the comment page that will be requested next. It goes back to 1 on refresh, after
     * a new comment and when another lesson is picked.
     */
    private int mPageNo = 1, mPageSize = 10;
    private CourseIntroNotesAdapter mNotesAdapter;
    /**
     * mTotal is the total count from the last comment response. mTotalSize is the number of
     * comments counted as loaded before the current page. mDataSize is the size of the last page
     * received.
     */
    private int mTotal, mTotalSize, mDataSize;//评论 数据
    private CourseIntroListChildAdapter mAdapter;//视频列表
    private MyPayReceiver payReceiver;
    /**
     * Kept so onDestroy can remove any messages still queued for it.
     */
    private MyHandler mMyHandler;
    private PlayDetailsBean detailsBean;//详情
    /**
     * Rebuilt in showDetailsBean for each lesson, so it is only valid once details have arrived.
     */
    private String shareUrl;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as the
     * application context.
     */
    public static void launch(Context context, String lessonId) {
        Intent intent = new Intent(context, CoursePlayActivity.class);
        intent.putExtra("lessonId", lessonId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.act_course_play;
    }

    /**
     * Reads the lesson id from the intent. getData later needs it and does nothing while it is
     * empty.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new CoursePlayPresenter(this);
        if (getIntent() != null) {
            lessonId = getIntent().getStringExtra("lessonId");
        }
        // The handler must exist before the receiver, which is built around it.
        // RECEIVER_NOT_EXPORTED (API 33+) limits delivery to broadcasts from this app on
        // Config.APPLY. Both are torn down in onDestroy.
        mMyHandler = new MyHandler(this);
        payReceiver = new MyPayReceiver(mMyHandler);
        IntentFilter filter = new IntentFilter(Config.APPLY);
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, filter);
        }
    }

    @Override
    protected void initView() {
        // The status bar is painted black to match the video area at the top.
        setStatusBar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        initViewLayout();
        superPlayerModel = new SuperPlayerModel();

        screenWidth = CommonUtil.getScreenWidth();
        // Gives a 16:9 video box. For example, a width of 1080 gives 1080 * 9 / 16 = 9720 / 16 =
        // 607 after integer division.
        videoHeight = screenWidth * 9 / 16;
        RelativeLayout.LayoutParams paramsVideo = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        mTopVideoLayout.setLayoutParams(paramsVideo);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CourseIntroListChildAdapter(mRv);
        mRv.setAdapter(mAdapter);

        mNotesRv.setLayoutManager(new LinearLayoutManager(this));
        mNotesAdapter = new CourseIntroNotesAdapter(mNotesRv, true);
        mNotesRv.setAdapter(mNotesAdapter);
        // The member flag is read once here and is changed afterwards only in onActivityResult.
        isVipMember = isMemberFlag();
        // Starts the load chain. The comments, the lesson list and the history record are
        // requested only after showDetailsBean receives details.
        getData();
    }

    private void setStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    /**
     * Skipped when there is no lesson id or no presenter, so a launch without the extra shows an
     * empty screen.
     */
    private void getData() {
        if (!TextUtils.isEmpty(lessonId) && mPresenter != null) {
            mPresenter.lessonSelectAppDetails(lessonId);
        }
    }

    /**
     * Uses the current mPageNo, so callers set the page counters first. Page 1 replaces the list
     * and later pages append.
     */
    private void getCommentData() {
        if (!TextUtils.isEmpty(lessonId) && mPresenter != null) {
            mPresenter.lessonCommentSelectPage(lessonId, TYPE, mPageNo, mPageSize);
        }
    }

    private void initViewLayout() {
        mTopVideoLayout = (RelativeLayout) findViewById(R.id.item_intro_video_rl);
        mSuperPlayerView = (CoursePlayer) findViewById(R.id.item_intro_top_super_player_view);
        mNotesLl = (LinearLayout) findViewById(R.id.view_course_play_notes_root_ll);
        mNotesEmptyLl = (LinearLayout) findViewById(R.id.item_empty_note_root_ll);
        mNotesCloseIv = (ImageView) findViewById(R.id.id_dialog_close_iv);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.notes_refreshLayout);
        mNotesRv = (RecyclerView) findViewById(R.id.notes_recyclerview);
        mCommentTv = (TextView) findViewById(R.id.id_dialog_comment_content_tv);
        mSendTv = (TextView) findViewById(R.id.id_dialog_comment_send_btn);

        mNameLl = (LinearLayout) findViewById(R.id.item_intro_name_root_ll);
        mNameTv = (TextView) findViewById(R.id.item_intro_name_tv);
        mTagTv1 = (TextView) findViewById(R.id.item_intro_tag_tv1);
        mTagTv1.setVisibility(View.VISIBLE);
        mNumTv = (TextView) findViewById(R.id.item_intro_study_num_tv);
        mCiv1 = (CircleImageView) findViewById(R.id.item_intro_avatar_civ1);
        mCiv2 = (CircleImageView) findViewById(R.id.item_intro_avatar_civ2);
        mCiv3 = (CircleImageView) findViewById(R.id.item_intro_avatar_civ3);
        mCiv4 = (CircleImageView) findViewById(R.id.item_intro_avatar_civ4);
        mCiv5 = (CircleImageView) findViewById(R.id.item_intro_avatar_civ5);

        mListRootRl = (RelativeLayout) findViewById(R.id.course_list_root_rl);
        mRv = (RecyclerView) findViewById(R.id.base_recyclerview);
        mCommentTvBtn = (TextView) findViewById(R.id.tv_et_note_btn);
        mVipHintRootLl = (LinearLayout) findViewById(R.id.item_play_vip_hint_root_ll);
        mVipHintTv = (TextView) findViewById(R.id.item_play_vip_hint_tv);
        mVipHintBuyLl = (LinearLayout) findViewById(R.id.item_play_vip_hint_buy_ll);
        mVipHintBuyTv = (TextView) findViewById(R.id.item_play_vip_hint_buy_tv);

        // Progress events arrive in onPlayEvent through this listener, which is how the preview
        // limit is enforced.
        mSuperPlayerView.setVodPlayListener(this);
        mSuperPlayerView.setPlayerViewCallback(new CoursePlayer.OnSuperPlayerViewCallback() {

            @Override
            public void onStartFullScreenPlay() {

            }

            @Override
            public void onStopFullScreenPlay() {

            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {

            }

            @Override
            public void onStartFloatWindowPlay() {

            }

            @Override
            public void onPlaying() {
                LogUtil.e("onPlaying---");
            }

            @Override
            public void onPlayEnd() {

            }

            @Override
            public void onError(int code) {
            }

            @Override
            public void onShare() {
                showShare();
            }

            // A fast second tap is dropped, so one tap sends only one add-or-cancel request.
            @Override
            public void onCollect(boolean check) {
                if (ViewUtil.isFastClick()) {
                    return;
                }
                // 详情未加载时不处理收藏
                if (detailsBean != null && detailsBean.getFolderId() != null) {
                    mPresenter.collectionAddOrCancel(detailsBean.getFolderId());
                }
            }

            // The player's own close button closes the whole screen.
            @Override
            public void onFinish() {
                finish();
            }
        });
    }


    @Override
    protected void initEvent() {
        mCommentTvBtn.setOnClickListener(this);
        mVipHintBuyLl.setOnClickListener(this);
        mCommentTv.setOnClickListener(this);
        mNotesCloseIv.setOnClickListener(this);
        // Tapping a lesson row switches the whole screen to that lesson by reloading its details.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LessonListBean bean = mAdapter.getData().get(position);
            if (view.getId() == R.id.item_intro_list_root_rl) {
                // The current video is reset before the next one loads, but only when it is
                // playing.
                if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                    mSuperPlayerView.resetPlayer();
                }
                lessonId = bean.getLessonId();

                // This only holds until the new details arrive, because vipCollect then recomputes
                // it.
                isCanPlayOver = true;
                mVipHintRootLl.setVisibility(View.GONE);
                // The new lesson's comments start again from page 1.
                mPageNo = 1;
                mTotalSize = 0;

                getData();
            }
        });
        // Comment paging works by comparing the server total with the count already loaded.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without a network connection no page is requested, and the loading spinner is
                // simply closed.
                if (NetworkUtil.isNetworkAvailable(CoursePlayActivity.this)) {
                    // Example with mTotal 25 and pages of 10: the first pull asks for page 2 after
                    // 10 loaded, the second pull asks for page 3 after 20 loaded, and once page 3
                    // returns 5 the next pull reaches 25, which is not above 25, so no-more-data
                    // is set.
                    mPageNo += 1;
                    mTotalSize += mDataSize;
                    if (mTotal > mTotalSize) {
                        getCommentData();
                    } else {
                        ToastUtils.show("没有更多数据了");
                        mRefreshLayout.setNoMoreData(true);
                    }
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }

            // A refresh restarts from page 1, and showCommentList then replaces the list instead
            // of appending to it.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetworkUtil.isNetworkAvailable(CoursePlayActivity.this)) {
                    mPageNo = 1;
                    mTotalSize = 0;
                    getCommentData();
                } else {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }


    /**
     * The close icon, the comment box, the comment button and the VIP hint button all share this
     * one handler.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_dialog_close_iv) {
            mNotesLl.setVisibility(View.GONE);
        } else if (v.getId() == R.id.id_dialog_comment_content_tv) {//发表评论
            showEt();
        } else if (v.getId() == R.id.tv_et_note_btn) {//显示评论界面
            showComment();
        } else if (v.getId() == R.id.item_play_vip_hint_buy_ll) {//去开通VIP  支付
            // Members order the lesson directly. Non-members are first offered membership through
            // showVipDialog.
            if (isVipMember) {
                addOrderPay();
            } else {
                showVipDialog();
            }
        }
    }

    /**
     * The dialog's confirm value is cast to String and sent as the comment text. Cancel does
     * nothing.
     */
    private void showEt() {
        DialogXUtil.getInstance().setOnDialogWithValueListener(new OnDialogWithValueListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure(Object t) {
                String content = (String) t;
                addComment(content);
            }
        }).initEtCommentDialog();
    }

    /**
     * The comment is tied to the folder of the loaded details and to the current lesson id.
     */
    private void addComment(String content) {
        mPresenter.lessonCommentAdd(detailsBean.getFolderId(), lessonId, content);
    }

    /**
     * 视频播放，判断逻辑
     */
    private void vipCollect() {
        // A lesson marked for trial plays in full. Otherwise the result depends on membership,
        // whether the lesson was bought, and the matching price.
        if (tryFlag) {//是否试看
            isCanPlayOver = true;
        } else if (isVipMember) {
            //是否已购买
            if (buyFlag) {
                //可以播放
                isCanPlayOver = true;
            } else {
                // Members who have not bought the lesson play free only when the member price is
                // 0. Otherwise the hint offers the discounted purchase.
                if (detailsBean.getVipPrice() == 0) {//会员价格是0 可以播放
                    isCanPlayOver = true;
                } else {
                    isCanPlayOver = false;
                    mVipHintTv.setText("试看已结束，您是洋葱会员，购买本课享折扣");
                    mVipHintBuyTv.setText("购买折扣课程");
                }
            }
        } else {
            //是否已购买
            if (buyFlag) {
                //可以播放
                isCanPlayOver = true;
            } else {
                // Non-members who have not bought the lesson play free only when the full price is
                // 0. Otherwise the hint offers membership. The hint becomes visible only later, in
                // playCollect.
                if (detailsBean.getPrice() == 0) {//价格是0 可以播放
                    isCanPlayOver = true;
                } else {
                    isCanPlayOver = false;
                    mVipHintTv.setText("试看已结束，您不是洋葱会员");
                    mVipHintBuyTv.setText("开通洋葱会员");
                }
            }
        }
    }

    /**
     * Progress is in milliseconds, so the limit is 1 * 60 * 1000 = 60000. At 60000 or later, with
     * no trial and no permission, play pauses and the hint appears. If progress events keep
     * arriving after the pause, the check simply repeats.
     */
    private void playCollect(int currentPosition) {
        if (currentPosition >= 1 * 60 * 1000 && !tryFlag && !isCanPlayOver) {
            stopPlay();
            mVipHintRootLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, and holds the activity only weakly, so a message still in the queue does not keep a
     * destroyed screen in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CoursePlayActivity> mWeakReference;

        public MyHandler(CoursePlayActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reference may already be cleared, so the activity is checked for null before it
            // is used.
            CoursePlayActivity activity = mWeakReference.get();
            switch (msg.what) {
                // Message 3 lifts the preview gate, hides the hint and resumes the player. It is
                // ignored once the activity is finishing.
                case 3:
                    if (activity != null && !activity.isFinishing()) {
                        activity.isCanPlayOver = true;
                        activity.mVipHintRootLl.setVisibility(View.GONE);
                        activity.restartPlay();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Confirming opens BusinessCooperationActivity with argument 1. Cancel leaves the hint in
     * place.
     */
    private void showVipDialog() {
        DialogXUtil.getInstance().setOnDialogWithValueListener(new OnDialogWithValueListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure(Object t) {
                BusinessCooperationActivity.launch(CoursePlayActivity.this, 1);
            }
        }).initOptionTwo("此价格为会员专享，您需要先开通会员后再支付课程VIP价！", "去开通", "");
    }

    /**
     * Share needs the loaded details for the picture, title and description, and the URL built in
     * showDetailsBean.
     */
    private void showShare() {
        if (detailsBean == null) {
            return;
        }
        // Without the client that isWeixinAvilible checks for, only a toast is shown and no dialog
        // opens.
        if (!CommonUtil.isWeixinAvilible(this)) {
            ToastUtils.show(getContext().getString(R.string.wechat_client_unavailable));
            return;
        }
        DialogXUtil.getInstance().initShareBottomDialog(detailsBean.getSharePic(), shareUrl, detailsBean.getLessonName(), detailsBean.getShareDesc());
    }

    private void showComment() {
        mNotesLl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101, with an OK result and result code 3 in the extras, is handled. The
        // code extra defaults to 1, so a missing extra does nothing.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    int result_code = data.getIntExtra("code", 1);
                    if (3 == result_code) {
                        isVipMember = true;
                        // A new member whose lesson has a member price of 0 is unlocked and
                        // resumed at once. Otherwise an order is placed for the member price.
                        if (detailsBean.getVipPrice() == 0) {//价格是0  未购买，是会员，可以播放
                            isCanPlayOver = true;
                            mVipHintRootLl.setVisibility(View.GONE);
                            restartPlay();
                        } else {
                            addOrderPay();
                        }
                    }
                }
            }
        }
    }

    /**
     * The order uses the folder id saved from the details, so nothing is sent before details
     * arrive or after the screen starts finishing.
     */
    private void addOrderPay() {
        if (!isFinishing()) {
            if (mPresenter != null && !TextUtils.isEmpty(folderId)) {
                mPresenter.addOrder(TYPE, folderId);
            }
        }
    }


    /**
     * A null details object is ignored, and every field below keeps its previous value.
     */
    @Override
    public void showDetailsBean(PlayDetailsBean detailsBean) {
        if (detailsBean != null) {
            this.detailsBean = detailsBean;
            folderId = detailsBean.getFolderId();

            tryFlag = detailsBean.isTryFlag();
            buyFlag = detailsBean.isBuyFlag();

            // For example, folder f1 and lesson l9 give Config.baseIpH5 + "course/detail/2/f1/l9".
            shareUrl = Config.baseIpH5 + "course/detail/" + TYPE + "/" + folderId + "/" + lessonId;

            // Must run after tryFlag and buyFlag are set above, because it reads both of them.
            vipCollect();//视频是否可以播放


            mNameTv.setText(detailsBean.getLessonName());
            mTagTv1.setText(detailsBean.getLessonNum() + "节课");
            mNumTv.setText(detailsBean.getPlayNum() + "次学习");
            //头像
            if (detailsBean.getHeadPics() != null && detailsBean.getHeadPics().size() > 0) {
                // Avatars fill from the right: one picture goes to mCiv5, three go to mCiv5, mCiv4
                // and mCiv3, and any list longer than four fills all five with its first five
                // entries. Avatars left unfilled keep their previous image.
                if (detailsBean.getHeadPics().size() == 1) {
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(0), mCiv5);
                } else if (detailsBean.getHeadPics().size() == 2) {
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(0), mCiv5);
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(1), mCiv4);
                } else if (detailsBean.getHeadPics().size() == 3) {
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(0), mCiv5);
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(1), mCiv4);
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(2), mCiv3);
                } else if (detailsBean.getHeadPics().size() == 4) {
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(0), mCiv5);
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(1), mCiv4);
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(2), mCiv3);
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(3), mCiv2);
                } else {
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(0), mCiv5);
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(1), mCiv4);
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(2), mCiv3);
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(3), mCiv2);
                    ImageLoader.bindHeadPicImg(this, detailsBean.getHeadPics().get(4), mCiv1);
                }
            }
            //收藏
            mSuperPlayerView.setCollectStatus(detailsBean.isCollectFlag());
            //视频
            superPlayerModel.url = detailsBean.getVideoUrl();
            // A new model URL is played through the same SuperPlayerModel instance for every
            // lesson.
            mSuperPlayerView.playWithModel(superPlayerModel);
            // Marks the playing lesson in the list before the list data arrives.
            mAdapter.setCurrentLesson(detailsBean.getLessonId());//标记当前播放的课程
            //课程列表
            mPresenter.lessonSelectLesson(detailsBean.getLessonId());
            //评论
            getCommentData();
            //播放记录
            mPresenter.collectionAddHistory(detailsBean.getFolderId(), detailsBean.getLessonId());
        }
    }

    /**
     * An empty or null list keeps the rows already shown.
     */
    @Override
    public void showListData(List<LessonListBean> listData) {
        if (listData != null && listData.size() > 0) {
            mAdapter.setData(listData);
        }
    }


    /**
     * The success answer carries no state, so the local flag is flipped. This assumes the request
     * toggled the same flag that was shown.
     */
    @Override
    public void collectionSuc() {
        if (detailsBean != null) {
            if (detailsBean.isCollectFlag()) {
                detailsBean.setCollectFlag(false);
                mSuperPlayerView.setCollectStatus(false);
                ToastUtils.show("取消收藏");
            } else {
                detailsBean.setCollectFlag(true);
                mSuperPlayerView.setCollectStatus(true);
                ToastUtils.show("收藏成功");
            }
        }
    }

    @Override
    public void commentAddSuc() {
        // Reloads the comments from page 1, so the new comment shows at the top.
        mPageNo = 1;
        mTotalSize = 0;
        getCommentData();
    }

    /**
     * A failed page is counted back, so that the next pull asks for it again.
     */
    @Override
    public void commentListFail() {
        if (mPageNo > 1) {
            mPageNo = mPageNo - 1;
            mTotalSize = mTotalSize - mDataSize;
        }
        mRefreshLayout.finishLoadMore(false);
    }

    /**
     * Page 1 replaces the adapter data and ends a refresh. Later pages append and end a load-more.
     */
    @Override
    public void showCommentList(List<NotesListBean> listData, int total) {
        // The page size and the total are stored for the next onLoadMore comparison and for
        // commentListFail's rollback.
        mDataSize = listData.size();
        mTotal = total;
        if (mPageNo == 1) {
            mNotesAdapter.setData(listData);
            mRefreshLayout.finishRefresh();
        } else {
            mNotesAdapter.addMoreData(listData);
            mRefreshLayout.finishLoadMore();
        }
        // The empty view shows only when no comment is listed.
        if (mNotesAdapter.getItemCount() > 0) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mNotesEmptyLl.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mNotesEmptyLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The payment page is not opened once the screen is finishing.
     */
    @Override
    public void startWxPay(WxPayBean wxPayBean) {
        if (wxPayBean != null && !isFinishing()) {
            WXTools.createWxPayPage(this, wxPayBean);
        }
    }

    /**
     * Continues the payment chain: a created order with an order number triggers the payment
     * request, whose answer arrives in startWxPay.
     */
    @Override
    public void addOrderSuc(CreateGiftBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getOrderSn()) && mPresenter != null) {
            mPresenter.selectwxPayment(bean.getOrderSn());
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player each time the screen returns. If the preview gate has already paused
        // the video at the limit, playCollect pauses it again on the next progress event.
        restartPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground.
        stopPlay();
    }

    /**
     * Null-checked because the player view is only assigned in initViewLayout.
     */
    private void restartPlay() {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.onResume();
        }
    }

    private void stopPlay() {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A playing video is reset before the player is released.
        if (mSuperPlayerView != null) {
            if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                mSuperPlayerView.resetPlayer();
            }

            mSuperPlayerView.release();
        }
        // Unregistered once and then cleared, so a repeated call cannot unregister it twice.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
        // Dropping queued messages keeps a late message 3 from touching a destroyed screen.
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        } else {
            doFullScreen();
        }
    }

    /**
     * Toggles between portrait and landscape by comparing with the current orientation. The window
     * flags are added or cleared together, so each direction undoes the other.
     */
    private void doFullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Going to landscape adds the fullscreen, no-limits and translucent-status flags so
            // the video covers the status bar area.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {

            // Going back to portrait removes the same three flags.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Landscape hides the title block and the lesson list and lets the video fill the screen.
     * Portrait restores both and the 16:9 height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            mNameLl.setVisibility(View.GONE);
            mListRootRl.setVisibility(View.GONE);
            setFullArea();
        } else {
            mNameLl.setVisibility(View.VISIBLE);
            mListRootRl.setVisibility(View.VISIBLE);
            setNormalArea();
        }
        // The layout changes are applied first, and then the superclass handles the configuration
        // change.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * In landscape the video container takes both full dimensions.
     */
    private void setFullArea() {
        RelativeLayout.LayoutParams paramsVideo = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTopVideoLayout.setLayoutParams(paramsVideo);
    }

    /**
     * Reuses videoHeight from initView, so it is not recomputed after rotation.
     */
    private void setNormalArea() {
        RelativeLayout.LayoutParams paramsVideo = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        mTopVideoLayout.setLayoutParams(paramsVideo);
    }

    /**
     * Only event 2005 is handled. Its progress value in milliseconds goes to playCollect, and
     * every other event is ignored.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        if (event == 2005) {//播放进度
            int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
            int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
            playCollect(progress);
        }
    }

    /**
     * Network status updates from the player are not used here.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }

}
