/*
 * Lists the user's course history or collection, one page at a time, with pull-to-refresh and
 * load-more. The type extra picks the title and the empty view and is sent with every request;
 * getData asks the presenter for page mPageNo of mPageSize items. showListData either replaces or
 * extends the list and records the sizes that onLoadMore compares to decide whether another page
 * exists. Tapping an item that has a folder id opens that course's intro screen.
 */
package com.calrovex.onion.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calrovex.onion.R;
import com.calrovex.onion.adapter.MultiCourseListAdapter;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.MyCollectAndHistoryContract;
import com.calrovex.onion.course.CourseIntroActivity;
import com.calrovex.onion.entity.MyCollectionBean;
import com.calrovex.onion.presenter.MyCollectAndHistoryPresenter;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.NetworkUtil;
import com.calrovex.onion.util.ViewUtil;

import java.util.List;

public class MyCollectAndHistoryActivity extends BaseActivity<MyCollectAndHistoryPresenter> implements
        MyCollectAndHistoryContract.View, OnRefreshListener, OnLoadMoreListener {

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, MyCollectAndHistoryActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Type 1 shows history and type 2 the collection. When the extra is absent it defaults to 0;
     * neither title nor empty view is then set, but 0 is still sent to the presenter.
     */
    private int mType;
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * mDataSize is the size of the last page received, mTotal is the total the server reports, and
     * mTotalSize is the running count of items already received, which onLoadMore advances and
     * onRefresh resets to 0.
     */
    private int mDataSize;
    private int mTotal;
    private int mTotalSize;
    private MultiCourseListAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;


    @Override
    protected int initLayout() {
        return R.layout.act_my_collect_and_history;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MyCollectAndHistoryPresenter(this);
    }

    @Override
    protected void initView() {
        CommonUtil.initStatusBar(this);
        TextView titleTv = findViewById(R.id.title_name_tv);
        if (getIntent() != null) {
            mType = getIntent().getIntExtra("type", 0);
        }
        if (mType == 1) {
            titleTv.setText("历史记录");
        } else if (mType == 2) {
            titleTv.setText("我的收藏");
        }
        findViewById(R.id.title_back_iv).setOnClickListener(v -> finish());
        mRefreshLayout = findViewById(R.id.base_refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.base_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiCourseListAdapter(R.layout.item_list_course);
        recyclerView.setAdapter(mAdapter);
        if (mType == 1) {
            mAdapter.setEmptyView(R.layout.view_emty_history);
        } else if (mType == 2) {
            mAdapter.setEmptyView(R.layout.view_emty_collection);
        }
        getData();
    }

    private void getData() {
        // With no connection no request is made, so any spinner that started a call to this method
        // keeps running until the refresh layout itself stops it.
        if (NetworkUtils.isConnected() && mPresenter != null) {
            mPresenter.selectMyList(mType, mPageNo, mPageSize);
        }
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        //item 点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps that follow too soon after a previous tap are dropped, so one quick double tap
            // cannot open the intro screen twice.
            if (ViewUtil.isFastClick()) {
                return;
            }
            // position indexes the adapter's own data, which is the list showListData last set or
            // extended.
            MyCollectionBean.FolderVosBean entity = mAdapter.getData().get(position);
            if (entity != null && !TextUtils.isEmpty(entity.getFolderId())) {
                CourseIntroActivity.launch(MyCollectAndHistoryActivity.this, entity.getFolderId());
            }
        });
        if (mAdapter.getEmptyLayout() != null) {
            mAdapter.getEmptyLayout().setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {

                }
            });
        }
    }

    @Override
    public void showListData(List<MyCollectionBean.FolderVosBean> list, int total) {
        // list must not be null. Its size is stored so the next load-more can add it to
        // mTotalSize.
        mDataSize = list.size();
        mTotal = total;
        // Page 1 comes from the first load or a refresh, so it replaces every row and stops the
        // refresh spinner. Later pages are appended and stop the load-more spinner instead.
        if (mPageNo == 1) {
            mAdapter.setList(list);
            mRefreshLayout.finishRefresh();
        } else {
            mAdapter.addData(list);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline, only the spinner is stopped; page number and counts stay as they were.
        if (NetworkUtil.isNetworkAvailable(this)) {
            mPageNo = 1;
            mTotalSize = 0;
            getData();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Example with total 25 and page size 10: the first load-more moves to page 2 with
            // mTotalSize 10 and fetches, since 25 > 10. The next goes to page 3 with 20 and
            // fetches the last 5. The one after that reaches 25, which is not greater, so no
            // request is sent.
            mPageNo += 1;
            mTotalSize += mDataSize;
            if (mTotal > mTotalSize) {
                getData();
            } else {
                // When every item has been received, the footer is switched to its no-more-data
                // state instead of requesting again.
                mRefreshLayout.setNoMoreData(true);
            }
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }
}
