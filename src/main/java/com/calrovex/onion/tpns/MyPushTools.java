/*
 * Maps a push type to the page it opens. goToPageTpns parses a notification's custom content into
 * a TpnsBean and passes its type and bizId on to goToPage. goToPage then launches the matching
 * activity from the application context.
 */
package com.calrovex.onion.tpns;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrovex.onion.MyApp;
import com.calrovex.onion.course.CourseAudioActivity;
import com.calrovex.onion.course.CoursePlayActivity;
import com.calrovex.onion.mine.BusinessCooperationActivity;
import com.calrovex.onion.mine.ClassScheduleActivity;
import com.calrovex.onion.mine.MsgCenterActivity;
import com.calrovex.onion.mine.MsgDetailsActivity;
import com.calrovex.onion.webview.LoadWebViewActivity;

/**
 * 推送跳转工具类
 */
public class MyPushTools {

    /**
     * 腾讯TPNS推送点击跳转
     * @param customContent   消息内容
     */
    public static void goToPageTpns(String customContent) {
        // Null or empty content opens nothing.
        if (!TextUtils.isEmpty(customContent)) {
            Gson gson=new Gson();

            TpnsBean tpnsBean = gson.fromJson(customContent, TpnsBean.class);

            // url is passed as "", so a type 500 message that arrives through this path opens no
            // page.
            goToPage(tpnsBean.getType(),tpnsBean.getMap().getBizId(),"",tpnsBean.getMap().getStudentId());
        }
    }

    /**
     * 按推送类型跳转到对应页面
     */
    public static void goToPage(int type,String pId,String url,String studentId){
        // Unknown types fall through to default and open nothing.
        switch (type) {
            case 1:
                //audio目标页面，即详情页面
                CourseAudioActivity.launch(MyApp.getContext(),pId);
                break;

            case 2:
                //video目标页面，即详情页面
                CoursePlayActivity.launch(MyApp.getContext(),pId);
                break;
            case 3:
            // Types 3 and 4 share one branch: an empty pId opens the message list, and any other
            // pId opens the detail page for that id.
            case 4:
                //通知
                if (TextUtils.isEmpty(pId)) {
                    //跳通知列表
                    MsgCenterActivity.launch(MyApp.getContext());
                } else {
                    //通知详情
                    MsgDetailsActivity.launch(MyApp.getContext(), pId);
                }
                break;
            case 5:
                //商务合作
                BusinessCooperationActivity.launch(MyApp.getContext(), 1);
                break;
            case 6:
                //课表
                ClassScheduleActivity.launch(MyApp.getContext());
                break;
            case 500:
                //跳转外部链接
                if (!TextUtils.isEmpty(url)) {
                    LoadWebViewActivity.launch(MyApp.getContext(), url, "11");
                }
                break;
            default:
                break;

        }
    }


}
