/*
 * Shows the home screen: a row of lesson-class tabs over a pager, a search button and a
 * class-schedule button. Tab data comes from the presenter through showTopTabData, which rebuilds
 * the tab lists and then asks for a popup. Pull-to-refresh repeats this, and isRefresh together
 * with currentPosition carries the selected tab across the reload. In parallel, a stored login
 * record triggers an IM signature request. Its reply leads to the IM login, a profile update and
 * registration of an offline push token. Setup also uploads any stored tpns token and requests
 * storage permissions.
 */
package com.calrovex.onion.main;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.permissionx.guolindev.PermissionX;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.imsdk.v2.V2TIMOfflinePushManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseFragment;
import com.calrovex.onion.contract.HomeContract;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.ImInfoBean;
import com.calrovex.onion.entity.PopupDetailsBean;
import com.calrovex.onion.entity.TopTabBean;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.mine.ClassScheduleActivity;
import com.calrovex.onion.presenter.HomePresenter;
import com.calrovex.onion.search.SearchActivity;
import com.calrovex.onion.tpns.MyPushTools;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.DeviceUtil;
import com.calrovex.onion.util.LogUtil;
import com.calrovex.onion.util.SpUtil;
import com.calrovex.onion.util.ViewUtil;
import com.calrovex.onion.util.image.ImageLoader;
import com.calrovex.onion.widget.NoScrollViewPager;
import com.calrovex.onion.widget.textview.textstrongview.TextStrongView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    private SlidingTabLayout tabLayout;
    private NoScrollViewPager mViewPager;
    private TextStrongView topSearchBtn;
    private TextView mSelectClassBtn;
    /**
     * The size of this list is used as the pager's page count. The pages themselves are built
     * fresh in getItem from mTabBeans, so this list must stay the same length as mTabBeans and
     * mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private List<String> mTitles = new ArrayList<String>();
    private List<TopTabBean> mTabBeans = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set by pull-to-refresh and cleared in showTopTabData once the refresh animation is finished.
     * While it is set, initTopTab restores the previously selected tab.
     */
    private boolean isRefresh = false;
    private WxLoginBean wxLoginBean;
    public static String mSelectLessonClassId;


    @Override
    protected void initPresenter() {
        mPresenter = new HomePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_home, container, false);
    }

    @Override
    protected boolean initView(View view) {
        mRefreshLayout = view.findViewById(R.id.smart_refreshLayout);
        tabLayout = view.findViewById(R.id.home_tab_layout);
        mViewPager = view.findViewById(R.id.home_vp);
        topSearchBtn = view.findViewById(R.id.tv_btn_top_search);
        mSelectClassBtn = view.findViewById(R.id.tv_btn_select_class);
        return true;
    }

    @Override
    protected void initDataAndEvent() {
        refreshData();
        wxLoginBean = WxLoginBean.getWxLoginBean();
        topSearchBtn.setOnClickListener(view -> {
            // Taps that ViewUtil reports as too quick after a previous tap are dropped, which
            // keeps a double tap from opening the screen twice.
            if (ViewUtil.isFastClick()) {
                return;
            }
            SearchActivity.launch(getActivity());
        });
        mSelectClassBtn.setOnClickListener(view -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            ClassScheduleActivity.launch(getActivity());
        });
        mRefreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled; load-more paging is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            refreshData();
        });
        // An IM login is attempted only when a stored login record exists. Its chain is: sign
        // request, then showImSign, then imLogin, then updateProfile and uploadToken.
        if (wxLoginBean != null) {
            mPresenter.tencentSelectImSign(wxLoginBean.getImId());
        }
        String tpnsToken = SpUtil.instance().getString("tpns_token");
        if (!TextUtils.isEmpty(tpnsToken)) {
            mPresenter.updateTpnsToken(tpnsToken);
        }
        //获取sd卡权限
        verifyPermissions();
    }

    private void refreshData() {
        getTabData();
    }

    private void getTabData() {
        if (mPresenter != null) {
            mPresenter.lessonClassSelectList("0", "1");
        }
    }

    /**
     * Index of the tab the user last selected. It is updated in onTabSelect and read after a
     * refresh to return to the same tab.
     */
    private int currentPosition = 0;

    private void initTopTab() {
        // Appends one title and one fragment per tab bean. It relies on showTopTabData clearing
        // the lists first; otherwise entries would be duplicated.
        if (mTabBeans != null && mTabBeans.size() > 0) {
            for (int i = 0; i < mTabBeans.size(); i++) {
                mTitles.add(mTabBeans.get(i).getLessonClassName());
                mFragments.add(HomeTabFragment.newInstance(i,mTabBeans.get(i).getLessonClassId()));
            }
            MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mAdapter);
            tabLayout.setViewPager(mViewPager);
            // Up to three pages on each side of the current page are kept alive.
            mViewPager.setOffscreenPageLimit(3);
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    currentPosition = position;
                    setTextSize(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Tab 0 is always selected first. After a refresh, the pager then jumps back to
            // currentPosition; for example, a user on tab 2 who refreshes ends up on tab 2 again.
            tabLayout.setCurrentTab(0);
            setTextSize(0);
            if (isRefresh) {
                mViewPager.setCurrentItem(currentPosition);
                setTextSize(currentPosition);
            }
        }
    }

    private void setTextSize(int position) {
        // The selected title is shown at 15sp bold and every other title at 13sp normal. The loop
        // assumes the tab layout has one title view for each entry in mTitles.
        for (int i = 0; i < mTitles.size(); i++) {
            TextView title = tabLayout.getTitleView(i);
            if (position == i) {
                title.setTextSize(15);
                title.setTypeface(null, Typeface.BOLD);
            } else {
                title.setTextSize(13);
                title.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    private void getPopupData() {
        if (mPresenter != null) {
            mPresenter.popupSelectAppDetails();
        }
    }

    @Override
    protected void loadFragment() {
        //请求接口
        if (mPresenter != null) {
            // Requests dictionary entries of type 1, which are handled in onGetDictSuccess.
            mPresenter.getDictByType(1);
        }
    }

    @Override
    public void showTopTabData(List<TopTabBean> tabBeans) {
        // A null or empty reply leaves the current tabs untouched. Either way, the refresh spinner
        // is stopped and the popup is requested.
        if (tabBeans != null && tabBeans.size() > 0) {
            if (mTitles.size() > 0) {
                mTitles.clear();
            }
            if (mFragments.size() > 0) {
                mFragments.clear();
            }
            if (mTabBeans.size() > 0) {
                mTabBeans.clear();
            }
            // mTabBeans now refers to the presenter's list rather than a copy, so any later change
            // to that list also changes the tabs.
            mTabBeans = tabBeans;
            initTopTab();
        }
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            isRefresh = false;
        }
        getPopupData();
    }

    @Override
    public void showImSign(ImInfoBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getSign())) {
            // wxLoginBean is non-null here because the sign request is only sent when it was
            // loaded. Replies with a null bean or a blank signature are ignored.
            imLogin(wxLoginBean.getImId(), bean.getSign());
        }
    }

    @Override
    public void onGetDictSuccess(List<DictBean> dictList) {
        // Only the first entry is read. A type-1 entry with a non-empty value is saved under
        // "vip_price"; anything else is ignored.
        if (dictList == null || dictList.isEmpty()) {
            return;
        }
        DictBean dictBean = dictList.get(0);
        if (dictBean.getType() == 1) {
            if (!TextUtils.isEmpty(dictBean.getValue())) {
                //会员价格
                SpUtil.instance().saveString("vip_price", dictBean.getValue());
            }
        }
    }

    /**
     * Each page is built from mTabBeans at its position. Returning POSITION_NONE makes the pager
     * drop and rebuild every page whenever the data set changes, so stale class fragments are not
     * reused after a refresh.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        FragmentManager fm;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return HomeTabFragment.newInstance(position,mTabBeans.get(position).getLessonClassId());
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void showPopup(PopupDetailsBean bean) {
        if (bean != null) {
            // The popup cannot be cancelled, so the user must either close it or tap the image.
            // Tapping reports the popup as read, dismisses it, and navigates by type, business id
            // and URL. The image corners are rounded by 15dp, converted to pixels.
            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.view_popup_layout) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    String pic = bean.getCoverPic();
                    ImageView img = v.findViewById(R.id.iv_popup_img);
                    ImageView closeImg = v.findViewById(R.id.iv_popup_close_img);
                    ImageLoader.bindRoundImg(getActivity(), pic, img, CommonUtil.dip2px(getActivity(), 15));
                    closeImg.setOnClickListener(view -> {
                        dialog.dismiss();
                    });
                    img.setOnClickListener(view -> {
                        mPresenter.popupUpdateRead(bean.getPopupId());
                        dialog.dismiss();
                        MyPushTools.goToPage(bean.getType(), bean.getBizId(), bean.getUrl(), "");
                    });
                }
            }).setAlign(CustomDialog.ALIGN.CENTER)
                    .setCancelable(false)
                    .setMaskColor(ContextCompat.getColor(getActivity(), R.color.black30));
        }
    }

    private void imLogin(String id, final String userSig) {
        // A failed IM login is only logged and no retry is made. On success, the profile is synced
        // before the push token is registered.
        TUILogin.login(id, userSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e("imLogin errorCode = " + code + ", errorInfo = " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.e("imLogin onSuccess userId= " + id);
                updateProfile();
                uploadToken();
            }
        });
    }

    private void uploadToken() {
        V2TIMOfflinePushManager offlinePushManager = V2TIMManager.getOfflinePushManager();
        String token = null;
        long buziId = -1;
        // The DeviceUtil checks choose two things: which stored token key to read and which
        // numeric id goes into V2TIMOfflinePushConfig. A device that matches none of the checks
        // returns here and registers nothing. One branch also creates a notification channel
        // before registering.
        if (DeviceUtil.isHuaWei()) {
            token = SpUtil.instance().getString("hms_token");
            buziId = 22183;
        } else if (DeviceUtil.isXiaoMi()) {
            token = SpUtil.instance().getString("xm_reg_id");
            buziId = 22114;
        } else if (DeviceUtil.isOPPO()) {
            token = SpUtil.instance().getString("oppo_regg_id");
            createNotificationChannel(getContext());
            buziId = 22176;
        } else if (DeviceUtil.isVIVO()) {
            token = SpUtil.instance().getString("vivo_reg_id");
            buziId = 22115;
        } else if (DeviceUtil.isMEIZU()) {
            token = SpUtil.instance().getString("MeiZU_push_id");
            buziId = 22129;
        } else {
            return;
        }
        // An empty or missing token skips registration; the case is only logged.
        if (!TextUtils.isEmpty(token)) {
            V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(buziId, token);
            offlinePushManager.setOfflinePushConfig(config, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.i("pushToken成功");
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    LogUtil.i("pushToken失败" + errorMsg);
                }
            });
        } else {
            LogUtil.i("失败" + SpUtil.instance().getString("xm_reg_id"));
        }
    }

    /**
     * Creates the notification channel with id "im". Channels exist only from API 26 onwards, so
     * older devices skip this step. Creating a channel whose id already exists does not add a
     * duplicate, which makes repeated calls harmless.
     */
    public void createNotificationChannel(Context context) {
        // 通知渠道的id
        String id = "im";
        // 用户可以看到的通知渠道的名字.
        CharSequence name = "oppotest";
        // 用户可以看到的通知渠道的描述
        String description = "this is opptest";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * The face URL is set only when non-empty, so a blank value does not overwrite the existing
     * avatar; the nickname is always sent. On success, both values are copied into the TUIChat
     * config so chat screens show the same name and avatar.
     */
    private void updateProfile() {
        if (wxLoginBean != null) {
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            if (!TextUtils.isEmpty(wxLoginBean.getHeadPic())) {
                info.setFaceUrl(wxLoginBean.getHeadPic());
            }
            info.setNickname(wxLoginBean.getNickname());
            V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    //修改IM中昵称和头像
                    TUIChatConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(wxLoginBean.getHeadPic());
                    TUIChatConfigs.getConfigs().getGeneralConfig().setUserNickname(wxLoginBean.getNickname());
                }

                @Override
                public void onError(int code, String desc) {
                    LogUtil.e("modifySelfProfile err code = " + code + ", desc = " + desc);
                }
            });
        }
    }

    /**
     * Selects the tab whose lesson class id equals tabId, and tabId must be non-null. If several
     * tabs share the id, the last match wins; if none match, the selection is unchanged.
     */
    public void setTabId(String tabId) {
        if (mTabBeans != null && mTabBeans.size() > 0) {
            for (int i = 0; i < mTabBeans.size(); i++) {
                if (tabId.equals(mTabBeans.get(i).getLessonClassId())) {
                    tabLayout.setCurrentTab(i);
                }
            }
        }
    }

    /**
     * Asks for external storage read and write permissions. A denial only shows a toast and the
     * home screen keeps working.
     */
    private void verifyPermissions() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionX.init(this)
                .permissions(permissionList)
                .request((allGranted, grantedList, deniedList) -> {
                    if (!allGranted) {
                        ToastUtils.show("软件未授权,部分功能使用会受影响");
                    }
                });
    }
}
