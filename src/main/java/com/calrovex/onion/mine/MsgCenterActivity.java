/*
 * Paged message list with pull-to-refresh and load-more. Each fetch goes to
 * MsgCenterPresenter.noticeSelectPage with mPageNo and mPageSize. The answer comes back in
 * showListData, which replaces the list on page 1 and appends on later pages. mDataSize, mTotal
 * and mTotalSize track progress against the server total, which decides when loading stops.
 * multiStateView switches between the loading, empty, no-network and content states. Marking all
 * messages read, and each return to the page, reloads from page 1.
 */
package com.calrovex.onion.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.calrovex.onion.adapter.MsgCenterAdapter;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.MsgCenterContract;
import com.calrovex.onion.entity.MsgCenterListBean;
import com.calrovex.onion.presenter.MsgCenterPresenter;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.widget.MultiStateView;

import java.util.List;

public class MsgCenterActivity extends BaseActivity<MsgCenterPresenter> implements MsgCenterContract.View,
        OnRefreshListener, OnLoadMoreListener {

    private TextView titleNameTv;
    private TextView titleRightTv;

    private MultiStateView multiStateView;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private MsgCenterAdapter mAdapter;
    private int mPageNo = 1;
    /**
     * Page size sent with every request; it does not change.
     */
    private int mPageSize = 10;

    /**
     * Size of the last page received.
     */
    private int mDataSize;
    /**
     * Total count reported by the server.
     */
    private int mTotal;
    /**
     * Sum of the sizes of the pages already loaded before the current request.
     */
    private int mTotalSize;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MsgCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MsgCenterPresenter(this);
    }

    @Override
    protected void initView() {
        CommonUtil.initStatusBar(MsgCenterActivity.this);

        findViewById(R.id.title_back_iv).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                finish();
            }
        });
        titleNameTv = findViewById(R.id.title_name_tv);
        titleNameTv.setText("消息中心");
        titleRightTv = findViewById(R.id.title_share_tv);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText("全部已读");
        multiStateView = findViewById(R.id.multiple_status_view);

        mRefreshLayout = findViewById(R.id.base_refreshLayout);

        mRv = findViewById(R.id.base_recyclerview);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MsgCenterAdapter(mRv);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // A retry fetches whatever page mPageNo currently points to.
        multiStateView.setOnRetryListener(this::getData);
        titleRightTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The mark-all-read request is sent only when the list has items.
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    mPresenter.noticeUpdateAllRead();
                }
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MsgCenterListBean bean = mAdapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.msg_show_content_ll) {//消息详情
                MsgDetailsActivity.launch(this, bean.getNoticeId());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first show and again on every return, so the list is reloaded each time.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Back from a message detail the list loads again from page 1 with the running count cleared.
        mPageNo = 1;
        mTotalSize = 0;
        getData();
    }

    private void getData() {
        // When offline, no request is made and the no-network state is shown.
        if (NetworkUtils.isConnected()) {
            if (mPresenter != null) {
                mPresenter.noticeSelectPage(mPageNo, mPageSize);
            }
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_NO_NETWORK);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()) {
            mPageNo = 1;
            mTotalSize = 0;
            getData();
        } else {
            // The spinner is stopped even though nothing was fetched.
            mRefreshLayout.finishRefresh();
            multiStateView.setViewState(MultiStateView.VIEW_STATE_NO_NETWORK);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()) {
            mPageNo++;
            // Worked example with total 25 and page size 10. The first load-more moves to page 2
            // with mTotalSize 10, which is below 25, so it fetches. The next moves to page 3 with
            // mTotalSize 20 and fetches the last 5. The one after that reaches mTotalSize 25,
            // which is not below 25, so no-more-data is set.
            mTotalSize = mTotalSize + mDataSize;
            if (mTotal > mTotalSize) {
                getData();
            } else {
                mRefreshLayout.setNoMoreData(true);
            }
        } else {
            mRefreshLayout.finishLoadMore();
            multiStateView.setViewState(MultiStateView.VIEW_STATE_NO_NETWORK);
        }
    }

    @Override
    public void showListData(List<MsgCenterListBean> listData, int total) {
        // Both counters are updated before the branch, so onLoadMore sees the latest page size and
        // total.
        mDataSize = listData.size();
        mTotal = total;
        if (mPageNo == 1) {
            mAdapter.setData(listData);
            mRefreshLayout.finishRefresh();
            // A non-empty first page shows the content state after a 500 ms delay; an empty one
            // shows the empty state at once.
            if (listData.size() > 0) {
                new Handler().postDelayed(() -> multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT), 500);
            } else {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        } else {
            // Later pages are appended to the current list.
            mAdapter.addMoreData(listData);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void allReadSuc() {
        // After all messages are marked read, the list reloads from page 1, the same reset as a
        // refresh.
        mPageNo = 1;
        mTotalSize = 0;
        getData();
    }

    @Override
    protected int initLayout() {
        return R.layout.act_msg_center;
    }
}
