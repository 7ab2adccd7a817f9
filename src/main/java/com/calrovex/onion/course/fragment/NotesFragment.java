/*
 * Shows the notes of one folder as a list that grows page by page when the user pulls up to load
 * more. loadFragment resets to page 1 and asks NotesPresenter for it; showCommentList replaces the
 * list for page 1 and appends for later pages, then switches between the list and the empty view.
 * onLoadMore and commentListFail share four counters (mPageNo, mTotalSize, mDataSize, mTotal) to
 * decide whether another page exists and to step back after a failure. showCommentList uses the
 * adapter and the refresh layout, so initView and initDataAndEvent must have run before the first
 * response arrives.
 */
package com.calrovex.onion.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.calrovex.onion.R;
import com.calrovex.onion.adapter.CourseIntroNotesAdapter;
import com.calrovex.onion.base.BaseFragment;
import com.calrovex.onion.entity.NotesListBean;
import com.calrovex.onion.util.NetworkUtil;

import java.util.List;

/**笔记列表
 */
public class NotesFragment extends BaseFragment<NotesPresenter> implements NotesContract.View, OnLoadMoreListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private LinearLayout mEmptyLl;
    private CourseIntroNotesAdapter mAdapter;
    /**
     * Page number of the latest request, starting at 1; page 1 means the response replaces the
     * list instead of being appended.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Number of items received on all pages before the current mPageNo, compared with mTotal to
     * tell whether more pages exist.
     */
    private int mTotalSize;
    /**
     * Total item count reported by the server with the latest page.
     */
    private int mTotal;
    /**
     * Size of the latest received page; onLoadMore adds it to mTotalSize and commentListFail
     * subtracts it.
     */
    private int mDataSize;
    private String folderId;
    /**
     * Stores the folder id in the arguments bundle under "folderId", the key initPresenter reads
     * back, so it lasts through fragment recreation.
     */
    public static NotesFragment newInstance(String folderId){
        Bundle args = new Bundle();
        args.putString("folderId",folderId);
        NotesFragment fragment = new NotesFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * If no arguments were set, folderId stays null and is sent to the presenter as it is.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new NotesPresenter(this);
        Bundle args = getArguments();
        if (args!=null){
            folderId = args.getString("folderId");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notes,container,false);
    }



    @Override
    protected boolean initView(View fragmentRootView) {
        mRefreshLayout = fragmentRootView.findViewById(R.id.base_refreshLayout);
        mRv = fragmentRootView.findViewById(R.id.base_recyclerview);
        mEmptyLl = fragmentRootView.findViewById(R.id.item_empty_note_root_ll);
        return true;
    }

    /**
     * Pull-to-refresh is off and only load-more is on, with this fragment as the listener, so
     * reaching the end of the list calls onLoadMore.
     */
    @Override
    protected void initDataAndEvent() {
        mRefreshLayout.setEnableRefresh(false);//刷新
        mRefreshLayout.setEnableLoadMore(true);//加载更多
        mRefreshLayout.setOnLoadMoreListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CourseIntroNotesAdapter(mRv);
        mRv.setAdapter(mAdapter);
    }

    /**
     * Resetting to page 1 with a zero count makes the next response replace the whole list.
     */
    @Override
    protected void loadFragment() {
        mPageNo = 1;
        mTotalSize = 0;
        getData();
    }
    /**
     * Requests page mPageNo of mPageSize items; no request is sent while the presenter is null.
     */
    private void getData(){
        if (mPresenter!=null){
            // The folder id is passed through unchanged, and commentCategory is always 1
            // here.
            mPresenter.lessonCommentSelectPage(folderId,1,mPageNo,mPageSize);
        }
    }

    /**
     * For example, page 1 with 10 items and total 25 sets mDataSize to 10 and mTotal to 25 and
     * replaces the adapter data; a later page is appended and ends the load-more state.
     */
    @Override
    public void showCommentList(List<NotesListBean> list,int total) {
        mDataSize = list.size();
        mTotal = total;
        if (mPageNo == 1){
            mAdapter.setData(list);
            mRefreshLayout.finishRefresh();
        }else {
            mAdapter.addMoreData(list);
            mRefreshLayout.finishLoadMore();
        }
        // The empty view is shown only when no note is listed.
        if (mAdapter.getItemCount()>0){
            mRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyLl.setVisibility(View.GONE);
        }else {
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed page is counted back, so that the next pull asks for it again.
     */
    @Override
    public void commentListFail() {
        // mDataSize still holds the size of the last successful page, which onLoadMore added, so
        // subtracting it restores the count: a failed page 2 after a 10-item page 1 returns to
        // page 1 with a count of 0. A failure on page 1 leaves the counters unchanged.
        if (mPageNo > 1) {
            mPageNo = mPageNo - 1;
            mTotalSize = mTotalSize - mDataSize;
        }
        mRefreshLayout.finishLoadMore(false);
    }

    /**
     * With total 25 and pages of 10, 10 and 5, the counts passed are 10 and 20, both below 25, so
     * pages 2 and 3 are requested; the next pull gives 25, which is not below 25, so no request is
     * made and no-more-data is set.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (NetworkUtil.isNetworkAvailable(getActivity())){
            mPageNo = mPageNo+1;
            mTotalSize = mTotalSize+ mDataSize;
            if (mTotal> mTotalSize){
                getData();
            }else {
                ToastUtils.show("没有更多数据了");
                mRefreshLayout.setNoMoreData(true);
            }
        }else {
            // When offline no counter moves, and finishing load-more stops the loading indicator.
            ToastUtils.show("网络不可用");
            mRefreshLayout.finishLoadMore();
        }
    }
}
