/*
 * Click callback for nested lists. HomeTabFragment uses position to pick a row and childPosition
 * to pick a course inside that row.
 */
package com.calrovex.onion.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * 嵌套列表子项点击监听：外层行位置 position，内层子项位置 childPosition
 */
public interface ChildItemClickListener {
    void onChildItemClick(ViewGroup parent, View childView, int position, int childPosition);
}
