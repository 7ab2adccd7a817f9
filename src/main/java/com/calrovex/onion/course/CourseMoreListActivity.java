/*
 * Shows a paged, pull-to-refresh list of course folders for one lesson class, using the class id
 * and name from the launch intent. Each request goes through the presenter, which answers in
 * showListData with one page and the server's total count. The paging state is held in mPageNo,
 * mDataSize, mTotal and mTotalSize: onRefresh resets it and onLoadMore advances it. The
 * multi-state view switches between the loading, content, empty and no-network states, and tapping
 * a folder opens its intro screen.
 */
package com.calrovex.onion.course;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calrovex.onion.R;
import com.calrovex.onion.adapter.CourseListAdapter;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.CourseMoreListContract;
import com.calrovex.onion.entity.FolderVosBean;
import com.calrovex.onion.presenter.CourseMoreListPresenter;
import com.calrovex.onion.util.NetworkUtil;
import com.calrovex.onion.widget.MultiStateView;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.List;

public class CourseMoreListActivity extends BaseActivity<CourseMoreListPresenter> implements CourseMoreListContract.View, OnRefreshListener, OnLoadMoreListener {
    private ImageView mBackIv;
    private MultiStateView multiStateView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mDataRv;
    private String lessonClassId;
    private String lessonClassName;
    private CourseListAdapter mAdapter;
    /**
     * Page numbers start at 1. A refresh sets this back to 1, and onLoadMore raises it before each
     * further request.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    //数据总条数
    private int mTotal;
    //每页数据size
    private int mDataSize;
    //已请求数据总个数
    private int mTotalSize;

    /**
     * The extra keys here must match the ones read back in initPresenter.
     */
    public static void launch(Context context, String classId, String className) {
        Intent intent = new Intent(context, CourseMoreListActivity.class);
        intent.putExtra("lessonClassId", classId);
        intent.putExtra("lessonClassName", className);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.act_course_more_list;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CourseMoreListPresenter(this);
        // Without an intent, both fields stay null: the class id is then sent as null, and the
        // default title is shown.
        if (getIntent() != null) {
            lessonClassId = getIntent().getStringExtra("lessonClassId");
            lessonClassName = getIntent().getStringExtra("lessonClassName");
        }
    }

    @Override
    protected void initView() {
        UltimateBarX.statusBarOnly(this)
                .fitWindow(true)
                .light(true)
                .color(ContextCompat.getColor(this, R.color.white))
                .apply();

        TextView titleTv = findViewById(R.id.title_name_tv);
        mBackIv = findViewById(R.id.title_back_iv);

        // A null or empty class name falls back to the fixed default title.
        if (!TextUtils.isEmpty(lessonClassName)) {
            titleTv.setText(lessonClassName);
        } else {
            titleTv.setText("更多课程");
        }

        multiStateView = findViewById(R.id.multiple_status_view);
        mRefreshLayout = findViewById(R.id.base_refreshLayout);

        mDataRv = findViewById(R.id.base_recyclerview);
        mDataRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CourseListAdapter(mDataRv);
        mDataRv.setAdapter(mAdapter);

        //加载中
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Starts the first request with page 1 and size 10. The loading state stays until
        // showListData or the network check replaces it.
        getData();
    }

    @Override
    protected void initEvent() {
        mBackIv.setOnClickListener(v -> finish());
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Retry reloads from page 1, as a refresh does.
        multiStateView.setOnRetryListener(() -> {
            onRefresh(mRefreshLayout);
        });
        // Only taps on the item's root layout open the intro screen, which is passed that item's
        // folder id.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FolderVosBean folderVosBean = mAdapter.getData().get(position);
            if (view.getId() == R.id.item_course_list_root_rl) {
                CourseIntroActivity.launch(CourseMoreListActivity.this, folderVosBean.getFolderId());
            }
        });
    }

    private void getData() {
        // Without a network, no request is made and the no-network state is shown instead. A null
        // presenter skips the request silently.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (mPresenter != null) {
                mPresenter.lessonFolderSelectPageP(lessonClassId, mPageNo, mPageSize);
            }
        } else {
            //网络不可用
            multiStateView.setViewState(MultiStateView.VIEW_STATE_NO_NETWORK);
        }
    }

    @Override
    public void showListData(List<FolderVosBean> list, int total) {
        //每页数据size
        mDataSize = list != null ? list.size() : 0;
        //数据总条数
        mTotal = total;
        // Page 1, from the first load, a refresh or a retry, replaces the whole list and ends the
        // refresh. Any later page is appended and ends the load-more.
        if (mPageNo == 1) {
            mAdapter.setData(list);
            mRefreshLayout.finishRefresh();
            // An empty first page shows the empty state at once, while a non-empty one shows the
            // content state after a 500 ms delay.
            if (list != null && list.size() > 0) {
                new Handler().postDelayed(() -> multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT), 500);
            } else {
                //空视图显示
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        } else {
            mAdapter.addMoreData(list);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            mPageNo++;
            //已请求数据总个数
            mTotalSize = mTotalSize + mDataSize;
            // Example with a total of 25 and a page size of 10: after two pages of 10, mTotalSize
            // becomes 20, and 25 > 20 fetches page 3. That page holds 5, so the next pull makes
            // mTotalSize 25. The check then fails, a no-more-data toast is shown, and load-more is
            // switched off.
            if (mTotal > mTotalSize) {
                getData();
            } else {
                ToastUtils.show("没有更多数据了");
                mRefreshLayout.setNoMoreData(true);
            }
        } else {
            // Offline, the pending load-more is ended and the whole screen switches to the
            // no-network state.
            mRefreshLayout.finishLoadMore();
            multiStateView.setViewState(MultiStateView.VIEW_STATE_NO_NETWORK);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Clearing mTotalSize together with the page number restarts the count that onLoadMore
            // uses. mDataSize is overwritten by the next showListData.
            mPageNo = 1;
            mTotalSize = 0;
            getData();
        } else {
            mRefreshLayout.finishRefresh();
            multiStateView.setViewState(MultiStateView.VIEW_STATE_NO_NETWORK);
        }
    }
}
