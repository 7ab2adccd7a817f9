/*
 * Lists message-center entries with a notice-kind title, the send time, the message title as body
 * text and an unread dot. It registers the content area as a child-click target.
 */
package com.calrovex.onion.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.calrovex.onion.R;
import com.calrovex.onion.entity.MsgCenterListBean;
import com.calrovex.onion.util.DateUtil;

public class MsgCenterAdapter extends BGARecyclerViewAdapter<MsgCenterListBean> {

    public MsgCenterAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_mine_msg_center);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MsgCenterListBean model) {
        // Type 1 is labelled a system notice; every other value is labelled an activity notice.
        helper.setText(R.id.msg_title_tv, (model.getType() == 1) ? "系统通知" : "活动通知");
        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up the
        // same way.
        helper.setVisibility(R.id.msg_red_view, model.isReadFlag() ? View.INVISIBLE : View.VISIBLE);
        helper.setText(R.id.msg_time_tv, DateUtil.formatUnixToString(model.getCreateTime()));
        helper.setText(R.id.msg_content_tv, model.getTitle());
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        helper.setItemChildClickListener(R.id.msg_show_content_ll);
    }
}
