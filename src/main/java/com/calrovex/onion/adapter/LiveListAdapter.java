/*
 * Shows each live class as a cover image, a class name and a status label taken from its type. It
 * registers the row root as a child-click target, so the hosting screen can react to the tapped
 * row.
 */
package com.calrovex.onion.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.calrovex.onion.R;
import com.calrovex.onion.entity.LiveListBean;
import com.calrovex.onion.util.image.ImageLoader;

public class LiveListAdapter extends BGARecyclerViewAdapter<LiveListBean> {

    public LiveListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_list_live);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, LiveListBean model) {
        ImageLoader.bindImg(mContext, model.getPic(), (ImageView) helper.getView(R.id.item_live_cover_iv));
        helper.setText(R.id.item_live_name_tv, model.getClassName());
        // Uses the same mapping as the class-schedule list: 1 is in class, 2 is not started, and
        // anything else is replay.
        helper.setText(R.id.item_live_status_tv, (model.getType() == 1) ? "上课中" : (model.getType() == 2) ? "未开课" : "回放中");
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        helper.setItemChildClickListener(R.id.item_live_list_root_rl);
    }
}
