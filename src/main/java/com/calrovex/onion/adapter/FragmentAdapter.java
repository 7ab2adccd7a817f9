/*
 * Supplies ViewPager2 pages from a list given through setFragmentList. The page count follows that
 * list's size, and a null list means zero pages.
 */
package com.calrovex.onion.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStateAdapter {

    private static final String TAG = "FragmentAdapter";

    /**
     * setFragmentList stores the list without refreshing the adapter, so a change shows only after
     * the caller notifies the adapter.
     */
    private List<Fragment> fragmentList;

    public FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public FragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void setFragmentList(List<Fragment> list) {
        this.fragmentList = list;
    }

    //超出列表范围时返回空白fragment
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (fragmentList != null && fragmentList.size() > position) {
            // The same fragment instance from the list is returned each time its position is
            // requested.
            return fragmentList.get(position);
        } else {
            return new Fragment();
        }
    }

    //页面总数
    @Override
    public int getItemCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
