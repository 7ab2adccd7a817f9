/*
 * Builds one category page of the home screen: a banner, a horizontal row of subcategory icons, a
 * horizontal row of live classes and a vertical list of course rows. initPresenter reads the
 * category id from the arguments. initDataAndEvent sets up the adapters and tap handlers.
 * loadFragment then asks the presenter for four sets of data, and each answer comes back through
 * its own show method, which fills one adapter. The selected subcategory is shared with other
 * pages through the static HomeFragment.mSelectLessonClassId.
 */
package com.calrovex.onion.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.tcic.TCICClassConfig;
import com.tencent.tcic.pages.TCICClassActivity;
import com.calrovex.onion.R;
import com.calrovex.onion.adapter.CourseAdapter;
import com.calrovex.onion.adapter.CourseTabAdapter;
import com.calrovex.onion.adapter.HomeBannerAdapter;
import com.calrovex.onion.adapter.LiveListAdapter;
import com.calrovex.onion.base.BaseFragment;
import com.calrovex.onion.contract.HomeTabContract;
import com.calrovex.onion.course.CourseIntroActivity;
import com.calrovex.onion.course.CourseMoreListActivity;
import com.calrovex.onion.entity.BannerListBean;
import com.calrovex.onion.entity.LiveListBean;
import com.calrovex.onion.entity.LiveSignBean;
import com.calrovex.onion.entity.TabFolderBean;
import com.calrovex.onion.entity.TopTabBean;
import com.calrovex.onion.listener.MyCircleIndicator;
import com.calrovex.onion.presenter.HomeTabPresenter;
import com.youth.banner.Banner;

import java.util.List;

/**
 * 首页一个分类的页面: 广告, 子分类图标, 直播课, 各子分类的课程列表
 */
public class HomeTabFragment extends BaseFragment<HomeTabPresenter> implements HomeTabContract.View {

    /**
     * The argument key under which newInstance stores the category id and initPresenter reads it
     * back.
     */
    private static final String ARG_CLASS_ID = "lessonClassId";
    private String mLessonClassId;
    private Banner<BannerListBean, HomeBannerAdapter> mBanner;
    private RecyclerView mClassRv;
    private RecyclerView mLiveRv;
    private RecyclerView mCourseRv;
    private CourseTabAdapter mTabAdapter;
    private LiveListAdapter mLiveAdapter;
    private CourseAdapter mCourseAdapter;

    public static HomeTabFragment newInstance(int position, String lessonClassId) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle args = new Bundle();
        // The id travels in the arguments Bundle, so it survives when the system re-creates the
        // fragment.
        args.putString(ARG_CLASS_ID, lessonClassId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomeTabPresenter(this);
        // Without arguments mLessonClassId stays null, and that null is what loadFragment passes
        // to the presenter.
        if (getArguments() != null) {
            mLessonClassId = getArguments().getString(ARG_CLASS_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_home_tab, container, false);
    }

    @Override
    protected boolean initView(View view) {
        mBanner = view.findViewById(R.id.home_tab_banner);
        mClassRv = view.findViewById(R.id.home_tab_class_rv);
        mLiveRv = view.findViewById(R.id.home_tab_live_rv);
        mCourseRv = view.findViewById(R.id.home_tab_course_rv);
        return true;
    }

    @Override
    protected void initDataAndEvent() {
        // Ties the banner to this fragment's lifecycle so that it follows the fragment's start and
        // stop, and attaches the circle indicator.
        mBanner.addBannerLifecycleObserver(this).setIndicator(new MyCircleIndicator(getActivity()));
        // The icon row and the live row scroll horizontally; the course list further down is
        // vertical.
        mClassRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mTabAdapter = new CourseTabAdapter(mClassRv, getActivity());
        mClassRv.setAdapter(mTabAdapter);
        mLiveRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mLiveAdapter = new LiveListAdapter(mLiveRv);
        mLiveRv.setAdapter(mLiveAdapter);
        mCourseRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCourseAdapter = new CourseAdapter(mCourseRv);
        mCourseRv.setAdapter(mCourseAdapter);

        // 子分类: 选中图标, 打开该子分类的课程列表
        mTabAdapter.setOnItemChildClickListener((parent, childView, position) -> {
            // Writing the shared static id first means that any page calling showTabData later
            // highlights this same subcategory. The highlight is set before notifyDataSetChanged
            // so that the redraw shows it.
            TopTabBean bean = mTabAdapter.getData().get(position);
            HomeFragment.mSelectLessonClassId = bean.getLessonClassId();
            mTabAdapter.setSelectIcon(bean.getLessonClassId());
            mTabAdapter.notifyDataSetChanged();
            CourseMoreListActivity.launch(getActivity(), bean.getLessonClassId(), bean.getLessonClassName());
        });
        // 直播课: 预约并取得签名
        mLiveAdapter.setOnItemChildClickListener((parent, childView, position) ->
                mPresenter.selectSign(mLiveAdapter.getData().get(position).getLiveManageId()));
        // Tapping a course row opens the full list of that row's subcategory, using its own id and
        // name.
        mCourseAdapter.setOnItemChildClickListener((parent, childView, position) -> {
            TabFolderBean bean = mCourseAdapter.getData().get(position);
            CourseMoreListActivity.launch(getActivity(), bean.getLessonClassId(), bean.getLessonClassName());
        });
        // Takes the row first and then that row's course. For example, position 1 with
        // childPosition 2 opens the third course of the second row.
        mCourseAdapter.setOnChildItemClickListener((parent, childView, position, childPosition) ->
                CourseIntroActivity.launch(getActivity(),
                        mCourseAdapter.getData().get(position).getFolderVos().get(childPosition).getFolderId()));
    }

    @Override
    protected void loadFragment() {
        // The four requests are sent one after another, and nothing waits for one to finish before
        // the next starts. Each show callback fills only its own adapter, so they may arrive in
        // any order.
        mPresenter.bannerPage();
        mPresenter.lessonClassSelectList(mLessonClassId, "2");
        mPresenter.selectAppPage();
        mPresenter.selectAppClassList(mLessonClassId);
    }

    @Override
    public void showTabData(List<TopTabBean> data) {
        // The selection is set before the data so that the first bind already shows the highlight.
        mTabAdapter.setSelectIcon(HomeFragment.mSelectLessonClassId);
        mTabAdapter.setData(data);
    }

    @Override
    public void showTabListData(List<TabFolderBean> data) {
        mCourseAdapter.setData(data);
    }

    @Override
    public void showBannerData(List<BannerListBean> data) {
        // A new adapter is built on every call, so a reload replaces the banner items instead of
        // adding to them.
        mBanner.setAdapter(new HomeBannerAdapter(getActivity(), data));
    }

    @Override
    public void showLiveData(List<LiveListBean> data) {
        mLiveAdapter.setData(data);
    }

    @Override
    public void showSign(LiveSignBean bean) {
        // 与课表一致: 带签名进入教室
        if (bean != null) {
            // Only the sign is set on the config builder. The config goes into the extras as a
            // Parcelable under the key tcic_init_config. A null bean opens nothing.
            Intent intent = new Intent(getActivity(), TCICClassActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("tcic_init_config", new TCICClassConfig.Builder().sign(bean.getSign()).build());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
