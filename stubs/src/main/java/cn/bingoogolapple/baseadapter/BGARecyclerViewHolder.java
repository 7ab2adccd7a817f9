// Stands in for BGABaseAdapter's cn.bingoogolapple.baseadapter.BGARecyclerViewHolder (not on Maven
// Central): a row holding its BGAViewHolderHelper.
package cn.bingoogolapple.baseadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BGARecyclerViewHolder extends RecyclerView.ViewHolder {

    private final BGAViewHolderHelper helper;

    public BGARecyclerViewHolder(BGARecyclerViewAdapter<?> adapter, View itemView) {
        super(itemView);
        helper = new BGAViewHolderHelper(adapter, this);
    }

    public BGAViewHolderHelper getViewHolderHelper() {
        return helper;
    }
}
