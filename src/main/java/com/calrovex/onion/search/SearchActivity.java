/*
 * Drives a search screen for course folders: a typed or tapped keyword goes to SearchPresenter,
 * and its results come back through showListData into a RecyclerView or an empty layout. Past
 * keywords are stored as HistoryRecordBean rows through LitePal and shown as tags in a flow
 * layout. A tag can be tapped to search again, and all tags can be cleared at once. initView wires
 * the views and loads the history. initEvent attaches the listeners, which read and reload the
 * shared listData field.
 */
package com.calrovex.onion.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.hjq.toast.ToastUtils;
import com.calrovex.onion.R;
import com.calrovex.onion.adapter.CourseListAdapter;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.course.CourseIntroActivity;
import com.calrovex.onion.entity.FolderVosBean;
import com.calrovex.onion.litepal.HistoryRecordBean;
import com.calrovex.onion.util.KeyboardUtil;
import com.calrovex.onion.util.ViewUtil;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.List;

import org.litepal.LitePal;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {
    private ImageView mBackIv;                //返回
    private EditText mContentEt;             //搜索内容
    private ImageView mContentClearIv;         //清除搜索内容
    private TextView mSearchTvBtn;            //搜索
    private LinearLayout mRecordLl;          //历史记录布局
    private ImageView mDeleteIv;             //点击删除历史记录
    private AutoFlowLayout mFlowLayout;        //历史记录标签的流式布局
    private LinearLayout mEmptyLl;           //没有数据的布局
    private RecyclerView mDataRv;            //数据列表
    private CourseListAdapter mAdapter;//数据适配器

    /**
     * History records read from the database. The tag adapter, the tag click handler and
     * setRecordVisGone all read this field, and it is reloaded after every save or delete.
     */
    private List<HistoryRecordBean> listData;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // SearchPresenter reads getContext() from this view in its constructor, and uses it later
        // to show and close its progress dialog.
        mPresenter = new SearchPresenter(this);
    }


    @Override
    protected void initView() {
        UltimateBarX.statusBarOnly(this)
                .fitWindow(true)
                .light(true)
                .color(ContextCompat.getColor(this, R.color.white))
                .apply();
        mBackIv = findViewById(R.id.title_search_back_iv);
        mContentEt = findViewById(R.id.title_search_content_et);
        mContentClearIv = findViewById(R.id.title_search_content_clear_iv);
        mSearchTvBtn = findViewById(R.id.title_search_tv_btn);
        mRecordLl = findViewById(R.id.course_search_record_ll);
        mDeleteIv = findViewById(R.id.course_search_record_delete_iv);
        mFlowLayout = findViewById(R.id.course_search_record_afl);
        mEmptyLl = findViewById(R.id.course_empty_ll);
        mDataRv = findViewById(R.id.course_search_rv);
        mDataRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CourseListAdapter(mDataRv);
        mDataRv.setAdapter(mAdapter);
        listData = HistoryRecordBean.getList();
        // getView reads the listData field each time a tag is built. It uses the same item layout
        // that addRecord inflates.
        mFlowLayout.setAdapter(new FlowAdapter(listData) {
            @Override
            public View getView(int position) {
                View view = View.inflate(SearchActivity.this, R.layout.item_history_record, null);
                TextView nameTv = view.findViewById(R.id.item_record_name_tv);
                nameTv.setText(listData.get(position).getKey());
                return view;
            }
        });
        // With no stored records, the whole history block is hidden from the start.
        setRecordVisGone();
        mContentEt.requestFocus();
    }

    private void setRecordVisGone() {
        // Null and empty both count as no history, so the block shows only when at least one
        // record exists.
        if (listData != null && listData.size() > 0) {
            mRecordLl.setVisibility(View.VISIBLE);
        } else {
            mRecordLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        mBackIv.setOnClickListener(view -> finish());
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so a query of only spaces, such as "  " with trimmed
                // length 0, keeps the clear icon hidden.
                if (s.toString().trim().length() > 0) {
                    mContentClearIv.setVisibility(View.VISIBLE);
                } else {
                    mContentClearIv.setVisibility(View.GONE);
                }
            }
        });
        mContentClearIv.setOnClickListener(view -> {
            // Setting empty text fires afterTextChanged, which then hides this icon.
            if (!TextUtils.isEmpty(mContentEt.getText().toString().trim())) {
                mContentEt.setText("");
            }
        });
        mFlowLayout.setOnItemClickListener((pos, v) -> {
            // A tag position beyond listData is ignored. A tapped tag fills the field, moves the
            // cursor to its end and searches, but unlike the search button it saves no new record.
            if (pos < listData.size()) {
                mContentEt.setText(listData.get(pos).getKey());
                mContentEt.setSelection(listData.get(pos).getKey().length());
                searchData(listData.get(pos).getKey());
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only a click on the item's root layout acts; it opens the course intro for that
            // folder's id.
            FolderVosBean bean = mAdapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.item_course_list_root_rl) {
                CourseIntroActivity.launch(SearchActivity.this, bean.getFolderId());
            }
        });
        mDeleteIv.setOnClickListener(view -> {
            // A tap is dropped whenever ViewUtil.isFastClick() reports true.
            if (ViewUtil.isFastClick()) {
                return;
            }
            // Removes every stored record, then the tags on screen, and hides the empty block.
            LitePal.deleteAll(HistoryRecordBean.class);
            mFlowLayout.removeAllViews();
            // The list is reloaded after the delete so that setRecordVisGone sees the emptied
            // table rather than the old list.
            listData = HistoryRecordBean.getList();
            setRecordVisGone();
        });

        mSearchTvBtn.setOnClickListener(view -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            // A blank or whitespace-only query shows a toast and stops before any request or save.
            if (TextUtils.isEmpty(mContentEt.getText().toString().trim())) {
                ToastUtils.show("搜索内容不能为空！");
                return;
            }
            // The steps run in this order: hide the keyboard, send the request, save the trimmed
            // text as a new record, reload listData so the history block becomes visible, then
            // append its tag.
            KeyboardUtil.hideSoftInput(mContentEt);
            searchData(mContentEt.getText().toString().trim());
            HistoryRecordBean historyRecordBean = new HistoryRecordBean();
            historyRecordBean.setKey(mContentEt.getText().toString().trim());
            historyRecordBean.save();
            listData = HistoryRecordBean.getList();
            setRecordVisGone();
            // addRecord reads the field again, so the new tag shows the same trimmed text that was
            // just saved.
            addRecord();

        });
    }

    private void addRecord() {
        // Appends one tag view directly instead of refreshing the adapter, using the layout that
        // getView uses.
        View view = View.inflate(SearchActivity.this, R.layout.item_history_record, null);
        TextView nameTv = view.findViewById(R.id.item_record_name_tv);
        nameTv.setText(mContentEt.getText().toString().trim());
        mFlowLayout.addView(view);
    }

    private void searchData(String folderName) {
        // A null presenter makes the search a no-op.
        if (mPresenter != null) {
            mPresenter.lessonFolderSelectList(folderName);
        }

    }


    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }


    @Override
    public void showListData(final List<FolderVosBean> list) {
        // Null or empty results show the empty layout and hide the list. The adapter keeps its
        // previous data, which stays hidden.
        if (list != null && list.size() > 0) {
            mEmptyLl.setVisibility(View.GONE);
            mDataRv.setVisibility(View.VISIBLE);
            mAdapter.setData(list);
        } else {
            mEmptyLl.setVisibility(View.VISIBLE);
            mDataRv.setVisibility(View.GONE);
        }

    }

}
