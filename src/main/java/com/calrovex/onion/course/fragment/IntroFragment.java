/*
 * Shows a course folder's intro: HTML content in a web view, the folder's lessons, and a paged
 * list of notes. initDataAndEvent renders the HTML, sets up both lists, and starts the lesson
 * request and the first notes page. Notes arrive in showCommentList with the server total.
 * onLoadMore compares that total with the notes already counted to decide whether to ask for
 * another page, and commentListFail undoes a failed page. The web view is torn down in onDestroy.
 */
package com.calrovex.onion.course.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.calrovex.onion.R;
import com.calrovex.onion.adapter.CourseIntroListChildAdapter;
import com.calrovex.onion.adapter.CourseIntroNotesAdapter;
import com.calrovex.onion.base.BaseFragment;
import com.calrovex.onion.course.CourseAudioActivity;
import com.calrovex.onion.course.CoursePlayActivity;
import com.calrovex.onion.entity.LessonListBean;
import com.calrovex.onion.entity.NotesListBean;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.NetworkUtil;
import com.calrovex.onion.widget.webview.X5WebView;

import java.util.List;

public class IntroFragment extends BaseFragment<IntroPresenter> implements IntroContract.View, OnLoadMoreListener {
    private X5WebView mWebView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv, mCommentRv;
    private CourseIntroListChildAdapter mAdapter;
    private CourseIntroNotesAdapter mAdapterComment;
    private String mIntroContent, folderId;
    private LinearLayout mEmptyLl;
    private int mPageNo = 1;
    private int mPageSize = 10;
    //数据总条数
    private int mTotal;
    //每页数据size
    private int mDataSize;
    //已请求数据总个数
    private int mTotalSize;
    private View mEmptyView;

    /**
     * Both values travel as arguments and are read back in initPresenter under the same keys.
     */
    public static IntroFragment newInstance(String content, String folderId) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("folderId", folderId);
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new IntroPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIntroContent = bundle.getString("content");
            folderId = bundle.getString("folderId");
        }
    }

    /**
     * Left empty: unlike in ListFragment, every request here starts from initDataAndEvent.
     */
    @Override
    protected void loadFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro, container, false);
    }

    @Override
    protected boolean initView(View view) {
        mWebView = view.findViewById(R.id.intro_webview);
        mRv = view.findViewById(R.id.base_recyclerview_list);
        mRefreshLayout = view.findViewById(R.id.base_refreshLayout);
        mCommentRv = view.findViewById(R.id.base_recyclerview);
        mEmptyLl = view.findViewById(R.id.item_empty_note_root_ll);
        mEmptyView = view.findViewById(R.id.view_bottom);
        return true;
    }

    @Override
    protected void initDataAndEvent() {
        // Nothing is loaded when the content is null or empty. Otherwise the HTML passes through
        // CommonUtil.setWebViewImage and is loaded with no base URL.
        if (!TextUtils.isEmpty(mIntroContent)) {
            mWebView.loadDataWithBaseURL(null, CommonUtil.setWebViewImage(mIntroContent),
                    "text/html", "UTF-8", null);
        }

        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CourseIntroListChildAdapter(mRv);
        mRv.setAdapter(mAdapter);

        // Only load-more is enabled, so the notes list has no pull-to-refresh.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this);

        mCommentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapterComment = new CourseIntroNotesAdapter(mCommentRv, false);
        mCommentRv.setAdapter(mAdapterComment);

        //点击事件
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LessonListBean lessonListBean = mAdapter.getData().get(position);
            if (view.getId() == R.id.item_intro_list_root_rl) {
                // Lessons of type "1" open the audio screen. Any other type, including null, opens
                // the play screen.
                if ("1".equals(lessonListBean.getType())) {
                    CourseAudioActivity.launch(getActivity(), lessonListBean.getLessonId());
                } else {
                    CoursePlayActivity.launch(getActivity(), lessonListBean.getLessonId());
                }
            }
        });

        if (mPresenter != null) {
            mPresenter.lessonFolderSelectLesson(folderId);
        }
        //获取笔记
        mPageNo = 1;
        // Resets paging, so that the first notes request is for page 1 and the count of notes
        // received starts from zero.
        mTotalSize = 0;
        getData();
    }

    private void getData() {
        // Notes are always requested with keyword 1. Unlike onLoadMore, this path does not check
        // the network first.
        if (mPresenter != null) {
            mPresenter.lessonCommentSelectPage(folderId, 1, mPageNo, mPageSize);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With a total of 12 and a page size of 10, page 1 brings 10 notes. The next pull sets
        // page 2 and mTotalSize 10, and since 12 > 10 it requests that page. Page 2 brings 2
        // notes, so the following pull makes mTotalSize 12 and stops with a no-more-data toast.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            mPageNo++;
            //已请求数据总个数
            mTotalSize = mTotalSize + mDataSize;
            if (mTotal > mTotalSize) {
                getData();
            } else {
                ToastUtils.show("没有更多数据了");
                mRefreshLayout.setNoMoreData(true);
            }
        } else {
            // Offline, the page counter is left unchanged and only the load-more is ended.
            ToastUtils.show("网络不可用");
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showListData(List<LessonListBean> list) {
        // A null or empty list is ignored, so whatever the lesson adapter already holds stays
        // shown.
        if (list != null && list.size() > 0) {
            mAdapter.setData(list);
        }
    }

    /**
     * A failed page is counted back, so that the next pull asks for it again.
     */
    @Override
    public void commentListFail() {
        // Example: page 2 fails after page 1 brought 10 notes, so mPageNo goes from 2 back to 1
        // and mTotalSize from 10 back to 0. The next pull then requests page 2 again. A failing
        // page 1 leaves both values unchanged.
        if (mPageNo > 1) {
            mPageNo = mPageNo - 1;
            mTotalSize = mTotalSize - mDataSize;
        }
        // Passing false ends the load-more as unsuccessful.
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void showCommentList(List<NotesListBean> list, int total) {
        //每页数据size
        mDataSize = list != null ? list.size() : 0;
        //数据总条数
        mTotal = total;
        // Page 1 replaces the notes, while later pages are appended and end the load-more.
        if (mPageNo == 1) {
            mAdapterComment.setData(list);
            mRefreshLayout.finishRefresh();
        } else {
            mAdapterComment.addMoreData(list);
            mRefreshLayout.finishLoadMore();
        }
        // Visibility follows the notes shown, not the size of the page just received.
        if (mAdapterComment.getItemCount() > 0) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyLl.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyLl.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The page is emptied and its history and cache cleared before the view is detached
            // from its parent and destroyed. The field is then set to null, so this block runs
            // only once.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
