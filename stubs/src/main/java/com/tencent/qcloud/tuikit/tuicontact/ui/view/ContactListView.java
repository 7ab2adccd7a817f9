// Stand-in for TUIKit's contact list: one line per friend or group (remark, else nickname, else id);
// a click gives the item to the listener.
package com.tencent.qcloud.tuikit.tuicontact.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;

import java.util.List;

public class ContactListView extends LinearLayout {
    private ContactPresenter presenter;
    private OnItemClickListener onItemClickListener;

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPresenter(ContactPresenter presenter) {
        this.presenter = presenter;
        presenter.setContactListView(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void loadDataSource(int dataSource) {
        presenter.loadDataSource(dataSource);
    }

    public void onDataSourceChanged(List<ContactItemBean> items) {
        // Each call rebuilds plain text rows, without the avatars, letter index or RecyclerView
        // that TUIKit's contact list has.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ContactItemBean item = items.get(i);
            TextView tv = new TextView(getContext());
            tv.setPadding(40, 30, 40, 30);
            tv.setTextSize(16);
            tv.setText(!TextUtils.isEmpty(item.getRemark()) ? item.getRemark()
                    : !TextUtils.isEmpty(item.getNickName()) ? item.getNickName() : item.getId());
            int position = i;
            tv.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item);
                }
            });
            addView(tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    public static class DataSource {
        public static final int GROUP_LIST = 3;
        public static final int CONTACT_LIST = 4;
    }
}
