// Stand-in for TUIKit's contact page layout: holds the contact list and shows the friends by default.
package com.tencent.qcloud.tuikit.tuicontact.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;

public class ContactLayout extends LinearLayout {
    private final ContactListView contactListView;

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contactListView = new ContactListView(context);
        addView(contactListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ContactListView getContactListView() {
        return contactListView;
    }

    public void setPresenter(ContactPresenter presenter) {
        contactListView.setPresenter(presenter);
    }

    public void initDefault() {
        contactListView.loadDataSource(ContactListView.DataSource.CONTACT_LIST);
    }
}
