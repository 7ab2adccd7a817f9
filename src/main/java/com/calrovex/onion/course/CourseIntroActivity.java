/*
 * Shows the detail page of one course, identified by the folderId extra, and lets the user play
 * it, bookmark it, share it and buy it. initPresenter reads the extras and registers a payment
 * receiver that is wired to MyHandler. initView then binds the views and asks the presenter for
 * the course details, so initPresenter must run first. The presenter answers through the contract
 * callbacks: showIntroData fills the header and rebuilds the three tabs, collectionSuc flips the
 * bookmark, and addOrderSuc and startWxPay carry a purchase into the WeChat pay page. A message
 * with what 3 reaching MyHandler requests the details again, which refreshes the whole page.
 */
package com.calrovex.onion.course;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.toast.ToastUtils;
import com.calrovex.onion.Config;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.CourseIntroContract;
import com.calrovex.onion.course.fragment.IntroFragment;
import com.calrovex.onion.course.fragment.ListFragment;
import com.calrovex.onion.course.fragment.NotesFragment;
import com.calrovex.onion.entity.CourseIntroBean;
import com.calrovex.onion.entity.CreateGiftBean;
import com.calrovex.onion.entity.TabEntity;
import com.calrovex.onion.entity.WxPayBean;
import com.calrovex.onion.listener.MyPayReceiver;
import com.calrovex.onion.listener.OnDialogWithValueListener;
import com.calrovex.onion.mine.BusinessCooperationActivity;
import com.calrovex.onion.presenter.CourseIntroPresenter;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.DialogXUtil;
import com.calrovex.onion.util.ViewUtil;
import com.calrovex.onion.util.WXTools;
import com.calrovex.onion.util.image.ImageLoader;
import com.calrovex.onion.widget.imageview.CircleImageView;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CourseIntroActivity extends BaseActivity<CourseIntroPresenter> implements CourseIntroContract.View, View.OnClickListener {

    private NestedScrollView nsv;
    private CommonTabLayout tabLayout;
    private LinearLayout mTopRootLl;
    private RelativeLayout mCoverRl;
    private ImageView mCoverIv;
    private ImageView mStartPlayIv;
    private Toolbar mToolbar;
    private ImageView mShareIv;
    private TextView mNameTv;
    private TextView mTag1, mTag2, mTag3;
    private LinearLayout mCollectLl;
    private ImageView mCollectCourseIv;
    private TextView mCollectCourseTv;
    private LinearLayout mPriceRootLl;
    private LinearLayout mVipPriceLl;
    private TextView mVipPriceTv;
    private LinearLayout mNormalPriceLl;
    private TextView mNormalPriceTv;
    private TextView mNumTv;
    private TextView mStudyNumTv;
    private CircleImageView mCiv1;
    private CircleImageView mCiv2;
    private CircleImageView mCiv3;
    private CircleImageView mCiv4;
    private CircleImageView mCiv5;


    /**
     * Parallel lists in tab order (intro, catalogue, notes); index i of each describes the same
     * tab. showIntroData empties them before initTabFragment fills them again.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Comes only from the "folderId" extra; when it is empty, getData sends no request and
     * addOrderPay places no order.
     */
    private String folderId;

    private IntroFragment introFragment;
    private ListFragment listFragment;
    private NotesFragment notesFragment;
    /**
     * Read from the "tabIndex" extra and passed to setCurrentTab. The launch helper below does not
     * put that extra, so starts through it open the first tab.
     */
    private int tabIndex = 0;

    /**
     * Stays null until the first successful showIntroData; play, share and the VIP price click
     * check it before use.
     */
    private CourseIntroBean mBean;

    private String shareUrl;
    private MyHandler mMyHandler;
    private MyPayReceiver payReceiver;
    //true 是会员   false 非会员
    private boolean isVipMember;

    /**
     * Only folderId is passed, so the page opens on tab 0.
     */
    public static void launch(Context context, String folderId) {
        Intent intent = new Intent(context, CourseIntroActivity.class);
        intent.putExtra("folderId", folderId);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CourseIntroPresenter(this);
        // Extras are read here, before initView, because initView builds shareUrl and requests
        // data from folderId.
        if (getIntent() != null) {
            folderId = getIntent().getStringExtra("folderId");
            tabIndex = getIntent().getIntExtra("tabIndex", 0);
        }
        // The handler is created before the receiver because the receiver is constructed around
        // it; messages the receiver sends reach MyHandler.handleMessage.
        mMyHandler = new MyHandler(this);
        payReceiver = new MyPayReceiver(mMyHandler);
        IntentFilter intentFilter = new IntentFilter(Config.APPLY);
        // Registered for the Config.APPLY action; onDestroy unregisters it, so each activity
        // instance registers and releases exactly one receiver.
        registerReceiver(payReceiver, intentFilter);
    }

    @Override
    protected void initView() {
        //设置状态栏颜色
        UltimateBarX.statusBarOnly(this)
                .light(false)
                .fitWindow(true)
                .color(ContextCompat.getColor(this, R.color.black))
                .apply();

        nsv = findViewById(R.id.item_tab_nsv);
        tabLayout = findViewById(R.id.item_intro_tab_layout);
        mTopRootLl = findViewById(R.id.item_course_top_root_ll);
        mCoverRl = findViewById(R.id.item_intro_top_rl);
        mCoverIv = findViewById(R.id.item_intro_top_bg_img_iv);
        mStartPlayIv = findViewById(R.id.item_intro_top_play_iv);
        mToolbar = findViewById(R.id.item_intro_toolbar);
        mShareIv = findViewById(R.id.title_share_iv);
        mNameTv = findViewById(R.id.item_intro_name_tv);
        mTag1 = findViewById(R.id.item_intro_tag_tv1);
        mTag2 = findViewById(R.id.item_intro_tag_tv2);
        mTag3 = findViewById(R.id.item_intro_tag_tv3);
        mCollectLl = findViewById(R.id.item_intro_collect_ll);
        mCollectCourseIv = findViewById(R.id.item_intro_collect_iv);
        mCollectCourseTv = findViewById(R.id.item_intro_collect_tv);
        mPriceRootLl = findViewById(R.id.item_intro_price_root_rl);
        mVipPriceLl = findViewById(R.id.item_intro_vip_price_ll);
        mVipPriceTv = findViewById(R.id.item_intro_vip_price_tv);
        mNormalPriceLl = findViewById(R.id.item_intro_normal_price_ll);
        mNormalPriceTv = findViewById(R.id.item_intro_normal_price_tv);
        mNumTv = findViewById(R.id.item_intro_top_class_num_tv);
        mStudyNumTv = findViewById(R.id.item_intro_study_num_tv);
        mCiv1 = findViewById(R.id.item_intro_avatar_civ1);
        mCiv2 = findViewById(R.id.item_intro_avatar_civ2);
        mCiv3 = findViewById(R.id.item_intro_avatar_civ3);
        mCiv4 = findViewById(R.id.item_intro_avatar_civ4);
        mCiv5 = findViewById(R.id.item_intro_avatar_civ5);

        // Built from the folderId read in initPresenter.
        shareUrl = Config.baseIpH5 + "course/index/" + folderId;

        //调整图片区域的高度 宽度*9/16
        int height = CommonUtil.getScreenWidth() * 9 / 16;
        // Integer arithmetic truncates, e.g. a 1080 px wide screen gives 1080 * 9 / 16 = 607 px
        // for the cover area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        mCoverRl.setLayoutParams(params);

        // Read before getData so that priceHandle, reached through showIntroData, sees the
        // membership state.
        isVipMember = isMemberFlag();

        getData();
    }

    /**
     * Called from initView and again from MyHandler after a payment broadcast; the presenter
     * replies through showIntroData.
     */
    private void getData() {
        //查询课程信息
        if (!TextUtils.isEmpty(folderId)) {
            mPresenter.lessonFolderSelectDetailsP(folderId);
        }
    }

    @Override
    protected void initEvent() {
        mShareIv.setOnClickListener(this);
        mStartPlayIv.setOnClickListener(this);
        mVipPriceLl.setOnClickListener(this);
        mNormalPriceLl.setOnClickListener(this);
        mCollectLl.setOnClickListener(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // At the very top the toolbar is transparent over the dark cover with light icons; once
        // the content scrolls at all it turns white and switches to dark icons so they stay
        // visible.
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 0) {
                    mToolbar.setBackgroundColor(ContextCompat.getColor(CourseIntroActivity.this, R.color.color_transparent));
                    mToolbar.setNavigationIcon(R.mipmap.icon_return);
                    mShareIv.setImageResource(R.mipmap.icon_share);
                } else {
                    mToolbar.setBackgroundColor(ContextCompat.getColor(CourseIntroActivity.this, R.color.white));
                    mToolbar.setNavigationIcon(R.mipmap.icon_return_black);
                    mShareIv.setImageResource(R.mipmap.icon_share_black);
                }
            }
        });
    }

    /**
     * Requires mBean to be set and the three lists to be empty, which showIntroData ensures. The
     * notes title carries the comment count only when it is not zero, e.g. a sum of 12 gives the
     * notes title followed by (12).
     */
    private void initTabFragment() {
        mTitles.add("简介");
        mTitles.add("目录");
        if (mBean.getCommentSum() == 0) {
            mTitles.add("笔记");
        } else {
            mTitles.add("笔记(" + mBean.getCommentSum() + ")");
        }
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        introFragment = IntroFragment.newInstance(mBean.getContent(), folderId);
        listFragment = ListFragment.newInstance(folderId);
        notesFragment = NotesFragment.newInstance(folderId);
        mFragments.add(introFragment);
        mFragments.add(listFragment);
        mFragments.add(notesFragment);

        // The tab layout shows the fragment whose index matches the selected tab inside the frame
        // layout container; both listeners are empty because switching is handled by the layout
        // itself.
        tabLayout.setTabData(mTabEntities, this, R.id.item_intro_tab_frame_layout, mFragments);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Expects 0 to 2, the three tabs just added.
        tabLayout.setCurrentTab(tabIndex);
    }

    @Override
    public void onClick(View v) {
        // Routes every click registered in initEvent; the toolbar navigation button has its own
        // listener.
        if (v.getId() == R.id.item_intro_top_play_iv) {
            //播放课程（音频或视频）
            if (mBean != null) {
                // Type 1 opens the audio player and any other type the video player; without a
                // lessonId the tap does nothing.
                if (mBean.getType() == 1) {
                    if (!TextUtils.isEmpty(mBean.getLessonId())) {
                        CourseAudioActivity.launch(CourseIntroActivity.this, mBean.getLessonId());
                    }

                } else {
                    if (!TextUtils.isEmpty(mBean.getLessonId())) {
                        CoursePlayActivity.launch(CourseIntroActivity.this, mBean.getLessonId());
                    }
                }
            }
        } else if (v.getId() == R.id.item_intro_collect_ll) {
            //收藏或取消收藏课程
            if (ViewUtil.isFastClick()) {
                return;
            }
            mPresenter.collectionAddOrCancel(folderId);

        } else if (v.getId() == R.id.title_share_iv) {
            // Both guards are needed because showShare reads the share picture, name and
            // description from mBean.
            if (mBean == null) {
                return;
            }
            if (TextUtils.isEmpty(shareUrl)) {
                return;
            }
            showShare();
        } else if (v.getId() == R.id.item_intro_normal_price_ll) {
            //支付原价
            addOrderPay();
        } else if (v.getId() == R.id.item_intro_vip_price_ll) {
            //支付vip价格
            if (mBean == null) {
                return;
            }
            // Members order straight away. Non-members only get a dialog sending them to the
            // membership page; a VIP price of 0.0 selects the members-only wording, any other
            // price the "become a member first" wording.
            if (isVipMember) {//是会员直接支付
                addOrderPay();
            } else {
                if (mBean.getVipPrice() == 0.0) {
                    showVipOnlyDialog();
                } else {
                    showVipPriceDialog();
                }
            }
        }
    }

    /**
     * Confirming opens BusinessCooperationActivity with argument 1; cancelling just closes the
     * dialog.
     */
    private void showVipOnlyDialog() {
        DialogXUtil.getInstance().setOnDialogWithValueListener(new OnDialogWithValueListener() {
            @Override
            public void onSure(Object val) {
                //开通会员
                BusinessCooperationActivity.launch(CourseIntroActivity.this, 1);
            }

            @Override
            public void onCancel() {

            }
        }).initOptionTwo("此价格为会员专享，您需要开通会员！", "去开通", "");
    }

    /**
     * Same flow as showVipOnlyDialog, differing only in the message text.
     */
    private void showVipPriceDialog() {
        DialogXUtil.getInstance().setOnDialogWithValueListener(new OnDialogWithValueListener() {
            @Override
            public void onSure(Object val) {
                //开通会员
                BusinessCooperationActivity.launch(CourseIntroActivity.this, 1);
            }

            @Override
            public void onCancel() {

            }
        }).initOptionTwo("此价格为会员专享，您需要先开通会员后再支付课程VIP价！", "去开通", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 101 whose "code" extra is 3 marks the user as a member and places
        // the order immediately; a missing extra defaults to 1 and changes nothing.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                int code = data.getIntExtra("code", 1);
                if (code == 3) {
                    isVipMember = true;
                    addOrderPay();
                }
            }
        }
    }

    private void addOrderPay() {
        // Skips the order while finishing or without a presenter or folderId. Order type 2 is sent
        // with folderId, and the created order arrives in addOrderSuc.
        if (isFinishing() || mPresenter == null || TextUtils.isEmpty(folderId)) return;
        mPresenter.addOrder(2, folderId);
    }

    private void showShare() {
        // Sharing goes through WeChat, so without the client only a toast is shown.
        if (!CommonUtil.isWeixinAvilible(this)) {
            ToastUtils.show(getContext().getString(R.string.wechat_client_unavailable));
            return;
        }
        DialogXUtil.getInstance().initShareBottomDialog(mBean.getSharePic(), shareUrl, mBean.getFolderName(), mBean.getShareDesc());
    }

    /**
     * Both price texts are filled before the visibility decision. A bought course hides the
     * purchase area. For a member it is hidden when the VIP price is 0.0. For a non-member it is
     * hidden only when the regular price is 0; e.g. price 99 with VIP price 0.0 shows the area,
     * with the VIP text replaced by the free label.
     */
    private void priceHandle() {
        mNormalPriceTv.setText(CommonUtil.formatDouble1(mBean.getPrice()));
        mVipPriceTv.setText(CommonUtil.formatDouble1(mBean.getVipPrice()));
        if (mBean.isBuyFlag()) {//购买完的不显示买课区域
            mPriceRootLl.setVisibility(View.GONE);
        } else {
            //是会员身份
            if (isVipMember) {
                //会员价为0时不显示买课区域
                if (mBean.getVipPrice() == 0.0) {
                    mPriceRootLl.setVisibility(View.GONE);
                } else {
                    mPriceRootLl.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBean.getPrice() == 0) {
                    mPriceRootLl.setVisibility(View.GONE);
                } else {
                    mPriceRootLl.setVisibility(View.VISIBLE);
                    if (mBean.getVipPrice() == 0.0) {
                        mVipPriceTv.setText("免费");
                    }
                }

            }
        }
    }

    @Override
    public void showIntroData(CourseIntroBean bean) {
        if (bean != null) {
            mBean = bean;
            // The lists are cleared, and the old fragments removed from the container, because
            // this method runs again on every refresh, for example after a payment. Without that,
            // the tabs and fragments would be appended a second time.
            if (mTitles.size() > 0) {
                mTitles.clear();
            }
            if (mTabEntities.size() > 0) {
                mTabEntities.clear();
            }
            if (mFragments.size() > 0) {
                // Old fragments are removed in one committed transaction before initTabFragment
                // hands new instances to the tab layout for the same container.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : mFragments) {
                    transaction.remove(fragment);
                }
                transaction.commit();
                mFragments.clear();
            }
            initTabFragment();
            // Header values are filled after the tabs because priceHandle and the label and avatar
            // blocks all read the new mBean.
            ImageLoader.bindImg(this, mBean.getCoverPic(), mCoverIv);
            mNumTv.setText(mBean.getLessonNumber() + "节课");
            mNameTv.setText(mBean.getFolderName());
            mStudyNumTv.setText(mBean.getPlayNum() + "次学习");

            priceHandle();
            // At most three labels are shown; with more than three only the first three appear.
            // Without labels the first tag view is hidden.
            if (mBean.getLabels() != null && mBean.getLabels().size() > 0) {
                if (mBean.getLabels().size() == 1) {
                    mTag1.setText(mBean.getLabels().get(0));
                } else if (mBean.getLabels().size() == 2) {
                    mTag2.setVisibility(View.VISIBLE);
                    mTag1.setText(mBean.getLabels().get(0));
                    mTag2.setText(mBean.getLabels().get(1));
                } else {
                    mTag2.setVisibility(View.VISIBLE);
                    mTag3.setVisibility(View.VISIBLE);
                    mTag1.setText(mBean.getLabels().get(0));
                    mTag2.setText(mBean.getLabels().get(1));
                    mTag3.setText(mBean.getLabels().get(2));
                }
            } else {
                mTag1.setVisibility(View.GONE);
            }
            // Avatars fill from mCiv5 backwards, so two pictures land in mCiv5 and mCiv4. Beyond
            // five only the first five are used, and with no pictures none are bound.
            if (mBean.getHeadPics() != null && mBean.getHeadPics().size() > 0) {
                if (mBean.getHeadPics().size() == 1) {
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(0), mCiv5);
                } else if (mBean.getHeadPics().size() == 2) {
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(0), mCiv5);
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(1), mCiv4);
                } else if (mBean.getHeadPics().size() == 3) {
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(0), mCiv5);
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(1), mCiv4);
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(2), mCiv3);
                } else if (mBean.getHeadPics().size() == 4) {
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(0), mCiv5);
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(1), mCiv4);
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(2), mCiv3);
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(3), mCiv2);
                } else {
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(0), mCiv5);
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(1), mCiv4);
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(2), mCiv3);
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(3), mCiv2);
                    ImageLoader.bindHeadPicImg(this, mBean.getHeadPics().get(4), mCiv1);
                }
            }

            // Sets the bookmark icon from the server's flag; collectionSuc later flips it locally
            // without a new request.
            if (mBean.isCollectFlag()) {
                mCollectCourseIv.setImageResource(R.mipmap.icon_collect);
            } else {
                mCollectCourseIv.setImageResource(R.mipmap.icon_uncollected);
            }
        }
    }

    /**
     * Called after collectionAddOrCancel succeeds. The new state is taken as the opposite of the
     * cached flag, so mBean stays in step with the icon without reloading the page.
     */
    @Override
    public void collectionSuc() {
        if (mBean != null) {
            if (mBean.isCollectFlag()) {
                mCollectCourseIv.setImageResource(R.mipmap.icon_uncollected);
                mBean.setCollectFlag(false);
                ToastUtils.show("取消收藏");
            } else {
                mCollectCourseIv.setImageResource(R.mipmap.icon_collect);
                mBean.setCollectFlag(true);
                ToastUtils.show("收藏成功");
            }
        }
    }

    @Override
    public void startWxPay(WxPayBean bean) {
        // No pay page opens for a missing payment bean or while the activity is finishing.
        if (bean == null) return;
        if (isFinishing()) return;
        WXTools.createWxPayPage(this, bean);
    }


    @Override
    public void addOrderSuc(CreateGiftBean bean) {
        // Both branches apply the same checks: a missing bean, a zero amount or an empty order
        // number stops here; otherwise the presenter requests WeChat payment data, which returns
        // in startWxPay.
        if (isVipMember) {//会员
            if (bean == null || bean.getMoney() == 0) {
                return;
            }
            if (TextUtils.isEmpty(bean.getOrderSn())) return;
            if (mPresenter != null) {
                mPresenter.selectwxPayment(bean.getOrderSn());
            }
        } else {//原价
            if (bean == null || bean.getMoney() == 0) {
                return;
            }
            if (TextUtils.isEmpty(bean.getOrderSn())) return;
            if (mPresenter != null) {
                mPresenter.selectwxPayment(bean.getOrderSn());
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after unregistering so a second call cannot unregister the same receiver twice.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
        if (mMyHandler != null) {
            // Drops pending messages so no reload request is sent after the activity is gone.
            mMyHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A static nested class holding only a weak reference, so queued messages do not keep a
     * destroyed activity alive.
     */
    private static class MyHandler extends Handler {

        private WeakReference<CourseIntroActivity> mWeakReference;

        public MyHandler(CourseIntroActivity activity) {
            mWeakReference = new WeakReference<CourseIntroActivity>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            CourseIntroActivity activity = mWeakReference.get();
            // Only message code 3 is acted on, and only while the activity still exists and is not
            // finishing; getData then reloads the details, including the bought state after a
            // payment.
            if (msg.what == 3 && activity != null && !activity.isFinishing()) {
                activity.getData();
            }
        }
    }

    @Override
    protected int initLayout() {
        // Supplies the layout containing every view id bound in initView.
        return R.layout.act_course_intro;
    }
}
