/*
 * Lists notes with the author's avatar, nickname, content, creation time and the name of the
 * lesson each note belongs to. The two-argument constructor can hide the lesson name; that flag is
 * fixed at construction and applied to every row.
 */
package com.calrovex.onion.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.calrovex.onion.R;
import com.calrovex.onion.entity.NotesListBean;
import com.calrovex.onion.util.DateUtil;
import com.calrovex.onion.util.image.ImageLoader;

public class CourseIntroNotesAdapter extends BGARecyclerViewAdapter<NotesListBean> {

    /**
     * Defaults to false, so the one-argument constructor always shows the lesson name.
     */
    private boolean isHideClassroom = false;

    public CourseIntroNotesAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_course_intro_notes_layout);
    }

    public CourseIntroNotesAdapter(RecyclerView recyclerView, boolean isHideClassroom) {
        super(recyclerView, R.layout.item_course_intro_notes_layout);
        this.isHideClassroom = isHideClassroom;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, NotesListBean model) {
        helper.setVisibility(R.id.item_comment_class_name_tv, isHideClassroom ? View.GONE : View.VISIBLE);
        helper.setText(R.id.item_comment_class_name_tv, model.getLessonName());
        helper.setText(R.id.item_comment_content_tv, model.getContent());
        helper.setText(R.id.item_comment_user_nick_tv, model.getNickname());
        // createTime goes through the same DateUtil formatter that the class-schedule rows use.
        helper.setText(R.id.item_comment_date_tv, DateUtil.formatUnixToYmdHm2(model.getCreateTime()));
        ImageLoader.bindHeadPicImg(mContext, model.getHeadPic(), (ImageView) helper.getView(R.id.item_comment_user_avatar_iv));
    }
}
