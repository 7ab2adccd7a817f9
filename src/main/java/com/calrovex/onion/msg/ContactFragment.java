/*
 * Shows the friend list inside a ContactLayout and opens a one-to-one chat when an entry is
 * tapped. initView looks up the layout. initDataAndEvent builds a ContactPresenter, starts its
 * friend-list listener, and attaches it to the layout along with the click handler. loadFragment
 * then asks the layout to draw its default content. Both later steps dereference mContactLayout,
 * which stays null until initView sets it, so initView has to run first.
 */
package com.calrovex.onion.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;
import com.tencent.qcloud.tuikit.tuicontact.ui.view.ContactLayout;
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseFragment;

//通讯录Fragment
public class ContactFragment extends BaseFragment {
    private ContactLayout mContactLayout;
    private ContactPresenter presenter;

    /**
     * Puts contentId into the fragment's arguments bundle under the key "index"; arguments set
     * this way survive the fragment being recreated.
     */
    public static ContactFragment newInstance(int contentId) {
        Bundle args = new Bundle();
        args.putInt("index", contentId);
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.frag_msg_contact, container, false);
    }

    @Override
    protected boolean initView(View contentView) {
        mContactLayout = contentView.findViewById(R.id.contact_layout);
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

        // 给ContactLayout设置逻辑层Presenter
        mContactLayout.setPresenter(presenter);

        // 设置点击某一项时的点击事件
        mContactLayout.getContactListView().setOnItemClickListener((position, contactItemBean) -> {
            // 跳转聊天界面：显示名优先取备注，其次昵称，最后id
            String chatName = contactItemBean.getId();
            // TextUtils.isEmpty treats null and "" alike. Example: remark "", nickname "Amy" and
            // id "u42" give "Amy"; if both the remark and the nickname are empty, the id is used.
            if (!TextUtils.isEmpty(contactItemBean.getRemark())) {
                chatName = contactItemBean.getRemark();
            }else if (!TextUtils.isEmpty(contactItemBean.getNickName())) {
                chatName = contactItemBean.getNickName();
            }
            // 1 = 单聊
            ContactUtils.startChatActivity(contactItemBean.getId(), 1, chatName,"");
        });
    }

    @Override
    protected void loadFragment() {
        //让 ContactLayout加载默认显示的内容
        mContactLayout.initDefault();
    }
}
