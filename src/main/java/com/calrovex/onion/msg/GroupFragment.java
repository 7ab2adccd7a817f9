/*
 * Lists groups in a ContactListView and opens a group chat when one is tapped. initDataAndEvent
 * links a ContactPresenter and the list in both directions, setPresenter on the view and
 * setContactListView on the presenter, then installs the click handler. loadFragment fills the
 * list through loadDataSource. The list field is only set in initView, so initView must run before
 * the other two.
 */
package com.calrovex.onion.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;
import com.tencent.qcloud.tuikit.tuicontact.ui.view.ContactListView;
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseFragment;

//群组Fragment
public class GroupFragment extends BaseFragment {
    private ContactListView mListView;
    private ContactPresenter presenter;

    /**
     * Stores contentId in the arguments under "index", as the contact fragment does.
     */
    public static GroupFragment newInstance(int contentId) {
        Bundle args = new Bundle();
        args.putInt("index", contentId);
        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_msg_group, container, false);
    }

    @Override
    protected boolean initView(View contentView) {
        mListView = contentView.findViewById(R.id.group_list);
        return true;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initDataAndEvent() {
        // 这里指定使用哪个Presenter
        // 如果想指定使用自己修改好后的Presenter，则new的对象需要为自己修改的类
        presenter = new ContactPresenter();

        // 加载好友列表数据
        presenter.setFriendListListener();

        // 给ContactListView设置逻辑层Presenter
        mListView.setPresenter(presenter);
        // The presenter also gets a reference back to the list, whereas in the contact fragment
        // only the layout receives the presenter.
        presenter.setContactListView(mListView);
        // The item's group type is passed as the last argument of startChatActivity, where the
        // friend list passes an empty string.
        mListView.setOnItemClickListener((position, contactItemBean) -> {
            // 跳转聊天界面：显示名优先取备注，其次昵称，最后id
            String chatName = contactItemBean.getId();
            if (!TextUtils.isEmpty(contactItemBean.getRemark())) {
                chatName = contactItemBean.getRemark();
            }else if (!TextUtils.isEmpty(contactItemBean.getNickName())) {
                chatName = contactItemBean.getNickName();
            }
            // 2 = 群聊
            ContactUtils.startChatActivity(contactItemBean.getId(), 2, chatName, contactItemBean.getGroupType());
        });
    }

    @Override
    protected void loadFragment() {
        loadDataSource();
    }

    /**
     * 更新界面
     */
    public void loadDataSource() {
        // Public so code outside the fragment can refresh the list; it reads mListView, so calling
        // it before initView throws NullPointerException. The value 3 is handed to the list
        // unchanged.
        mListView.loadDataSource(3);
    }
}
