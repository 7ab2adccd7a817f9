/*
 * Shows the user's "mine" page: a header with avatar, name, days of use, VIP state and an unread
 * dot, plus rows that open other screens. initDataAndEvent fills the header from locally stored
 * login data, requests the type 2 dictionary and wires the click listeners. onStart calls getData
 * each time the fragment starts; getData asks the presenter for user details and, while no
 * "customer_hotline" is cached, for the dictionary. The presenter answers through showDetails and
 * onGetDictSuccess. The hotline that onGetDictSuccess saves in SpUtil is what the contact row
 * later reads before asking for the call permission.
 */
package com.calrovex.onion.main;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseFragment;
import com.calrovex.onion.contract.MineContract;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.UserDetailBean;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.mine.AboutUsActivity;
import com.calrovex.onion.mine.BusinessCooperationActivity;
import com.calrovex.onion.mine.ClassScheduleActivity;
import com.calrovex.onion.mine.MsgCenterActivity;
import com.calrovex.onion.mine.MyCollectAndHistoryActivity;
import com.calrovex.onion.mine.MyCourseActivity;
import com.calrovex.onion.mine.MySettingsActivity;
import com.calrovex.onion.presenter.MinePresenter;
import com.calrovex.onion.util.DialogXUtil;
import com.calrovex.onion.util.LogUtil;
import com.calrovex.onion.util.SpUtil;
import com.calrovex.onion.util.image.ImageLoader;
import com.calrovex.onion.widget.imageview.CircleImageView;

import java.util.List;

/**
 * packgename: com.calrovex.onion.main
 * description: 我的
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View {

    private ImageView mNotifyIv;
    private ImageView mRedDotIv;

    private CircleImageView mineUserHeadCiv;
    private TextView mineUserNameTv;
    private TextView mineUserUseTime;
    private TextView mineUserVipBenefitTv;
    private ImageView mineUserVipArrow;

    private LinearLayout mineCourseLl;
    private LinearLayout mineTimetableLl;
    private LinearLayout mineMyCollectionLl;
    private LinearLayout mineHistoryRecordLl;

    private LinearLayout mineAboutLl;
    private LinearLayout mineCooperateLl;
    private LinearLayout mineContactUsLl;
    private LinearLayout mineSettingsLl;

    /**
     * Set to true by the IM callback once setSelfInfo succeeds, so later showDetails calls skip
     * the push; an error sets it back to false so the next details response tries again. While a
     * push is still in flight the flag is false, so another details response can start a second
     * push.
     */
    private boolean updateProfileSuc = false;

    @Override
    protected void initPresenter() {
        // The presenter gets this view so it can call back into showDetails and onGetDictSuccess.
        mPresenter = new MinePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_mine, container, false);
    }

    @Override
    public void onStart() {
        // onStart runs each time the fragment becomes started again, so visit days, VIP state and
        // the unread dot are refetched on every return to this page.
        super.onStart();
        // 初始化数据
        getData();
    }

    @Override
    protected void loadFragment() {
    }

    @Override
    protected boolean initView(View view) {
        mNotifyIv = view.findViewById(R.id.title_notify_iv);
        mRedDotIv = view.findViewById(R.id.title_notify_dot_iv);

        mineUserHeadCiv = view.findViewById(R.id.mine_user_head_civ);
        mineUserNameTv = view.findViewById(R.id.mine_user_name_tv);
        mineUserUseTime = view.findViewById(R.id.mine_user_use_time);
        mineUserVipBenefitTv = view.findViewById(R.id.mine_user_vip_benefit_tv);
        mineUserVipArrow = view.findViewById(R.id.mine_user_vip_arrow);

        mineCourseLl = view.findViewById(R.id.mine_course_ll);
        mineTimetableLl = view.findViewById(R.id.mine_timetable_ll);
        mineMyCollectionLl = view.findViewById(R.id.mine_my_collection_ll);
        mineHistoryRecordLl = view.findViewById(R.id.mine_history_record_ll);

        mineAboutLl = view.findViewById(R.id.mine_about_ll);
        mineCooperateLl = view.findViewById(R.id.mine_cooperate_ll);
        mineContactUsLl = view.findViewById(R.id.mine_contact_us_ll);
        mineSettingsLl = view.findViewById(R.id.mine_settings_ll);

        return true;
    }

    @Override
    protected void initDataAndEvent() {

        // Cached login data fills the avatar and name before the server answers; showDetails later
        // overwrites both.
        initLocalData();

        // onGetDictSuccess only accepts a first entry of type 2, which it stores as the customer
        // hotline.
        if (mPresenter != null) {
            // 获取字典数据
            mPresenter.getDictByType(2);
        }

        // 消息通知
        mNotifyIv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // 跳转到消息通知页面
                MsgCenterActivity.launch(getContext());
            }
        });

        // 会员
        mineUserVipBenefitTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Argument 1 opens the VIP variant of the screen; the cooperation row passes 2 to
                // the same activity. The label and the arrow both use this target.
                BusinessCooperationActivity.launch(getContext(), 1);
            }
        });

        // 会员 arrow
        mineUserVipArrow.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                BusinessCooperationActivity.launch(getContext(), 1);
            }
        });

        // 我的课表
        mineTimetableLl.setOnClickListener(view -> {
            // 跳转到我的课表页面
            ClassScheduleActivity.launch(getContext());
        });

        // 我的课程
        mineCourseLl.setOnClickListener(view -> {
            // 跳转到我的课程页面
            MyCourseActivity.launch(getContext());
        });

        // 历史记录
        mineHistoryRecordLl.setOnClickListener(view -> {
            // 跳转到历史记录
            MyCollectAndHistoryActivity.launch(getContext(), 1);
        });

        // 我的收藏
        mineMyCollectionLl.setOnClickListener(view -> {
            // 跳转到我的收藏
            MyCollectAndHistoryActivity.launch(getContext(), 2);
        });

        // 关于我们
        mineAboutLl.setOnClickListener(view -> {
            AboutUsActivity.launch(getContext());
        });

        // 业务合作
        mineCooperateLl.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Passes 2, the cooperation variant of the screen that the VIP label opens with 1.
                BusinessCooperationActivity.launch(getContext(), 2);
            }
        });

        // 联系我们
        mineContactUsLl.setOnClickListener(view -> {
            // 联系我们
            if (!TextUtils.isEmpty(SpUtil.instance().getString("customer_hotline"))) {
                // 拨打电话
                checkPermissionAndCall();
            }
        });

        // 设置
        mineSettingsLl.setOnClickListener(view -> {
            MySettingsActivity.launch(getContext());
        });

    }

    /**
     * 初始化本地保存的微信登录数据
     */
    private void initLocalData() {
        // 初始化微信登录数据
        WxLoginBean wxLoginBean = WxLoginBean.getWxLoginBean();
        // When no login record is stored, the header stays as inflated until showDetails fills it.
        if (null != wxLoginBean) {
            Activity activity = getActivity();
            String imgUrl = wxLoginBean.getHeadPic();
            ImageLoader.bindHeadPicImg(activity, imgUrl, mineUserHeadCiv);
            mineUserNameTv.setText(wxLoginBean.getNickname());
        }
    }

    /**
     * 检测运行时权限
     */
    private void checkPermissionAndCall() {
        // The permission request is bound to this fragment and kept in compositeDisposable with
        // the fragment's other subscriptions; the subscriber gets true only when CALL_PHONE is
        // granted.
        compositeDisposable.add(new RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                .subscribe(grant -> {
                    // On grant, the hotline is read from SpUtil again and passed to the contact
                    // bottom dialog; on denial only a toast is shown.
                    if (grant) {
                        // 已获取权限
                        // 拨打电话
                        DialogXUtil.getInstance().initContactBottomDialog(SpUtil.instance().getString("customer_hotline"));
                    } else {
                        // 未获取权限
                        ToastUtils.show("未获得通话权限！");
                    }
                }));
    }

    @Override
    public void onGetDictSuccess(List<DictBean> dictList) {
        // Only the first element is inspected. A list whose first entry is type 2 with value "X"
        // saves "X". A first entry of another type, or one with an empty value, saves nothing, so
        // the key stays empty and the next getData asks again.
        if (null != dictList && !dictList.isEmpty()) {
            final DictBean dict = dictList.get(0);
            if (dict.getType() == 2) {
                if (!TextUtils.isEmpty(dict.getValue())) {
                    // 保存到SP共享
                    SpUtil.instance().saveString("customer_hotline", dict.getValue());
                }
            }
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // 获取用户详情
        if (mPresenter != null) {
            // The details result arrives later through showDetails.
            mPresenter.selectDetails();
            // Once a hotline is cached, the dictionary is no longer requested on each start.
            if (TextUtils.isEmpty(SpUtil.instance().getString("customer_hotline"))) {
                // 获取字典数据
                mPresenter.getDictByType(2);
            }
        }
    }

    @Override
    public void showDetails(UserDetailBean detailBean) {
        handleUserData(detailBean);
    }

    /**
     * detailBean is dereferenced at once, so it must be non-null here; updateProfile has its own
     * null check.
     */
    private void handleUserData(UserDetailBean detailBean) {
        // 与洋葱相遇的第几天
        mineUserUseTime.setText("与洋葱相遇的第" + detailBean.getNumber() + "天");

        // 头像信息
        Activity activity = getActivity();
        // This server avatar replaces the one set from the stored login data.
        String imgUrl = detailBean.getHeadPic();
        ImageLoader.bindHeadPicImg(activity, imgUrl, mineUserHeadCiv);
        // 昵称信息
        mineUserNameTv.setText(detailBean.getNickname());

        // 小红点是否显示
        boolean readAllFlag = detailBean.isReadAllFlag();
        // memberFlag 会员flag
        SpUtil.instance().saveBoolean("member_flag", detailBean.isMemberFlag());
        // 未读消息显示
        mRedDotIv.setVisibility(readAllFlag ? View.INVISIBLE : View.VISIBLE);

        // 会员时间到期时间
        if (!TextUtils.isEmpty(detailBean.getMemberOffTime() + "")) {
            String vipStatus = "";
            // Members see their expiry time, converted from millis and formatted with the
            // yyyy年MM月dd日 pattern; everyone else sees the "开通会员" prompt.
            if (detailBean.isMemberFlag()) {
                vipStatus = TimeUtils.millis2String(detailBean.getMemberOffTime(),
                        "yyyy年MM月dd日");
            } else {
                vipStatus = "开通会员";
            }
            mineUserVipBenefitTv.setText(vipStatus);
        }

        // Pushes the profile to the IM SDK only until one push has succeeded.
        if (!updateProfileSuc) {
            updateProfile(detailBean);
        }

    }

    /**
     * Builds the IM profile with the nickname always set and the face URL set only when headPic is
     * non-empty. On success it mirrors both values into the TUIChat general config, where the face
     * URL is copied even if it is empty.
     */
    private void updateProfile(UserDetailBean detailBean) {
        if (detailBean != null) {
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            if (!TextUtils.isEmpty(detailBean.getHeadPic())) {
                info.setFaceUrl(detailBean.getHeadPic());
            }
            info.setNickname(detailBean.getNickname());
            V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    LogUtil.e("modifySelfProfile err code = " + code + ", desc = " + desc);
                    updateProfileSuc = false;
                }

                @Override
                public void onSuccess() {
                    LogUtil.e("modifySelfProfile onSuccess");
                    TUIChatConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(detailBean.getHeadPic());
                    TUIChatConfigs.getConfigs().getGeneralConfig().setUserNickname(detailBean.getNickname());
                    updateProfileSuc = true;
                }
            });
        }
    }


}
