/*
 * Paged list of class schedules for one tab, driven by a pull-to-refresh layout and a presenter.
 * loadFragment and onRefresh restart at page 1, and onLoadMore moves to the next page while the
 * running count of shown items stays below the server total. Each request goes through getData,
 * which also asks for camera, audio and storage permissions. The presenter answers through
 * showLiveData, which replaces or appends items depending on the page number. It also answers
 * through showSign, reached after the join button of an item is tapped, which opens the classroom
 * activity with the returned signature.
 */
package com.calrovex.onion.mine.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.tcic.TCICClassConfig;
import com.tencent.tcic.TCICManager;
import com.tencent.tcic.pages.TCICClassActivity;
import com.calrovex.onion.R;
import com.calrovex.onion.adapter.ClassScheduleAdapter;
import com.calrovex.onion.base.BaseFragment;
import com.calrovex.onion.contract.ClassScheduleContract;
import com.calrovex.onion.entity.LiveListBean;
import com.calrovex.onion.entity.LiveSignBean;
import com.calrovex.onion.presenter.ClassSchedulePresenter;
import com.calrovex.onion.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassScheduleTabFragment extends BaseFragment<ClassSchedulePresenter>
        implements ClassScheduleContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Bundle key shared by newInstance and initPresenter.
     */
    private static final String ARG_PARAM = "param";
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private RelativeLayout mEmptyRl;
    private ClassScheduleAdapter mAdapter;
    /**
     * Page index starting at 1; the value 1 also tells showLiveData to replace the list rather
     * than append to it.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private int mParamType;
    /**
     * 分页加载：总的数据数量
     */
    private int mTotal;
    /**
     * 当前已展示的数据的数量
     */
    private int mTotalSize;
    /**
     * 当前页的数据的数量
     */
    private int mDataSize;
    private boolean isX5InstallSuccess;

    public static ClassScheduleTabFragment newInstance(int param) {
        ClassScheduleTabFragment fragment = new ClassScheduleTabFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_class_schedule_tab, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initPresenter() {
        mPresenter = new ClassSchedulePresenter(this);
        if (getArguments() != null) {
            // Defaults to 1 when the bundle lacks the key; with no arguments bundle at all, the
            // field keeps 0.
            mParamType = getArguments().getInt(ARG_PARAM, 1);
        }
    }

    @Override
    protected boolean initView(View view) {
        mRefreshLayout = view.findViewById(R.id.base_refreshLayout);
        mRv = view.findViewById(R.id.base_recyclerview);
        mEmptyRl = view.findViewById(R.id.rl_empty_view);

        // The empty view starts hidden, and showLiveData sets it after each response.
        mEmptyRl.setVisibility(View.GONE);
        return true;
    }

    @Override
    protected void initDataAndEvent() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ClassScheduleAdapter(mRv);
        mRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        isX5InstallSuccess = TCICManager.getInstance().isX5InstallSuccess();

        // Only taps on the join button are handled. The tapped item's live id is sent to fetch a
        // signature, and the answer arrives in showSign.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_schedule_join) {
                LiveListBean liveListBean = mAdapter.getData().get(position);
                if (liveListBean != null) {
                    getSign(liveListBean.getLiveManageId());
                }
            }
        });
    }

    /**
     * 获取签名
     *
     * @param liveManageId 直播id
     */
    private void getSign(String liveManageId) {
        if (mPresenter != null) {
            mPresenter.selectSign(liveManageId);
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The permission request runs on every fetch, refreshes and later pages included. A denial
        // only shows a toast and does not stop the list request.
        verifyPermissions();
        if (mPresenter != null) {
            mPresenter.selectMyLPage(mParamType, mPageNo, mPageSize);
        }
    }

    /**
     * 校验权限
     */
    private void verifyPermissions() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.RECORD_AUDIO);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionX.init(this)
                .permissions(permissionList)
                .request((allGranted, grantedList, deniedList) -> {
                    if (!allGranted) {
                        ToastUtils.show("软件未授权,部分功能使用会受影响");
                    }
                });
    }

    @Override
    protected void loadFragment() {
        // Resets paging the same way as onRefresh, so each load starts again from the first page.
        mPageNo = 1;
        mTotalSize = 0;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            mPageNo = 1;
            mTotalSize = 0;
            getData();
        } else {
            // With no network, the refresh spinner is stopped and no request is made.
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            // Example with total 25 and pages of 10: the first load-more gives page 2 with 10
            // shown, 25 > 10, so it fetches. The next gives page 3 with 20 shown, and 25 > 20, so
            // it fetches the last 5. The one after reaches 25 shown, so the no-more-data state is
            // set instead.
            mPageNo++;
            mTotalSize += mDataSize;
            if (mTotal > mTotalSize) {
                getData();
            } else {
                ToastUtils.show("没有更多数据了");
                mRefreshLayout.setNoMoreData(true);
            }
        } else {
            ToastUtils.show("网络不可用");
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showLiveData(List<LiveListBean> data, int total) {
        // Stores this page's size and the server total for the next onLoadMore check.
        mDataSize = data.size();
        mTotal = total;
        // Page 1 replaces the adapter's items and ends a refresh; any later page appends them and
        // ends a load-more.
        if (mPageNo == 1) {
            mAdapter.setData(data);
            mRefreshLayout.finishRefresh();
        } else {
            mAdapter.addMoreData(data);
            mRefreshLayout.finishLoadMore();
        }
        // Visibility is decided from this response alone: any items show the list, and none show
        // the empty view.
        if (data != null && data.size() > 0) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyRl.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSign(LiveSignBean data) {
        // A null signature response opens nothing.
        if (null != data) {
            Intent intent = new Intent(getActivity(), TCICClassActivity.class);
            // The flags start the classroom in a new task and avoid stacking a second copy if it
            // is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle bundle = new Bundle();
            // 传入config参数
            TCICClassConfig config = new TCICClassConfig.Builder()
                    .sign(data.getSign())
                    .build();
            // The classroom reads its config as a Parcelable stored under the key
            // "tcic_init_config".
            bundle.putParcelable("tcic_init_config", config);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
