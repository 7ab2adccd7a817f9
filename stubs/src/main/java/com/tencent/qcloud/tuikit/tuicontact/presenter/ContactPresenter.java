// Stand-in for TUIKit's contact presenter: reads friends or joined groups from the IM stand-in and
// hands them to the list view.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.ui.view.ContactListView;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenter {
    private ContactListView contactListView;

    // The stand-in's friend list does not change while the app runs, so there is nothing to listen to.
    public void setFriendListListener() {
    }

    public void setContactListView(ContactListView contactListView) {
        this.contactListView = contactListView;
    }

    public void loadDataSource(int dataSource) {
        List<ContactItemBean> items = new ArrayList<>();
        if (dataSource == ContactListView.DataSource.GROUP_LIST) {
            V2TIMManager.getInstance().getJoinedGroupList(new Answer<V2TIMGroupInfo>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfo> groups) {
                    for (V2TIMGroupInfo g : groups) {
                        items.add(new ContactItemBean(g.getGroupID(), g.getGroupName(), null, g.getGroupType()));
                    }
                }
            });
        } else {
            V2TIMManager.getInstance().getFriendList(new Answer<V2TIMFriendInfo>() {
                @Override
                public void onSuccess(List<V2TIMFriendInfo> friends) {
                    for (V2TIMFriendInfo f : friends) {
                        items.add(new ContactItemBean(f.getUserID(), f.getFriendRemark(), f.getUserProfile().getNickName(), null));
                    }
                }
            });
        }
        if (contactListView != null) {
            contactListView.onDataSourceChanged(items);
        }
    }

    // An error (not logged in) leaves the list empty.
    private abstract static class Answer<T> implements V2TIMValueCallback<List<T>> {
        @Override
        public void onError(int code, String desc) {
        }
    }
}
