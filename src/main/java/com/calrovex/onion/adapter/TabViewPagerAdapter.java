/*
 * Pages a fixed list of prebuilt Views in a ViewPager: the page at a position is the View at that
 * index, added to the container when instantiated and removed when destroyed. The View itself
 * serves as the page key.
 */
package com.calrovex.onion.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * tab vp adapter
 */
public class TabViewPagerAdapter extends PagerAdapter {
    private List<View> views = null;

    public TabViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // The result always equals views.size(), and an empty list gives zero pages.
        int size;
        if (views.size() > 0) {
            size = views.size();
        } else {
            size = 0;
        }
        return size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // Returning the View itself as the key is what lets isViewFromObject match pages by
        // identity.
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
