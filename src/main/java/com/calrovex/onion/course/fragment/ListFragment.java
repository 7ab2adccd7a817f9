/*
 * Shows the lessons of one course folder as a plain list with no refresh. The folder id arrives
 * through newInstance's arguments, and loadFragment asks the presenter for the lessons.
 * showListData then fills the adapter. Tapping a lesson opens the audio or play screen, depending
 * on its type.
 */
package com.calrovex.onion.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.onion.R;
import com.calrovex.onion.adapter.CourseIntroListChildAdapter;
import com.calrovex.onion.base.BaseFragment;
import com.calrovex.onion.course.CourseAudioActivity;
import com.calrovex.onion.course.CoursePlayActivity;
import com.calrovex.onion.entity.LessonListBean;

import java.util.List;

public class ListFragment extends BaseFragment<ListPresenter> implements ListContract.View {
    private RecyclerView mRv;
    private CourseIntroListChildAdapter mAdapter;
    private String folderId;

    /**
     * The folder id must be read back in initPresenter under the same key.
     */
    public static ListFragment newInstance(String folderId) {
        Bundle bundle = new Bundle();
        bundle.putString("folderId", folderId);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ListPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            folderId = bundle.getString("folderId");
        }
    }

    /**
     * The request starts here rather than in initDataAndEvent. A null folder id is passed on
     * unchanged.
     */
    @Override
    protected void loadFragment() {
        if (mPresenter != null) {
            mPresenter.lessonFolderSelectLesson(folderId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    protected boolean initView(View view) {
        mRv = view.findViewById(R.id.base_recyclerview);
        return true;
    }

    @Override
    protected void initDataAndEvent() {
        // Nested scrolling is switched off, so this list takes no part in a parent's nested
        // scrolling.
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CourseIntroListChildAdapter(mRv);
        mRv.setAdapter(mAdapter);

        //点击事件
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LessonListBean lessonListBean = mAdapter.getData().get(position);
            if (view.getId() == R.id.item_intro_list_root_rl) {
                // Type "1" opens the audio screen, and every other type opens the play screen.
                // Both receive the lesson id.
                if ("1".equals(lessonListBean.getType())) {
                    CourseAudioActivity.launch(getActivity(), lessonListBean.getLessonId());
                } else {
                    CoursePlayActivity.launch(getActivity(), lessonListBean.getLessonId());
                }
            }
        });
    }

    @Override
    public void showListData(List<LessonListBean> list) {
        // Null or empty results are ignored, which leaves the current lessons in place.
        if (list != null && list.size() > 0) {
            mAdapter.setData(list);
        }
    }
}
