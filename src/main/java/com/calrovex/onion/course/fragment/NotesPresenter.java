/*
 * Loads one page of notes for the fragment. The folder id, comment category, page number and page
 * size go into a JSON request body, which is posted through the service. The reply passes through
 * the scheduler and response-handling transformers before its list and total reach the view.
 * Errors reach BaseObserver first and then commentListFail, and the subscription is handed to
 * addSubscribe from BasePresenter.
 */
package com.calrovex.onion.course.fragment;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.entity.NotesBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**笔记列表
 */
public class NotesPresenter extends BasePresenter<NotesContract.View> implements NotesContract.Presenter {
    private NotesContract.View mView;
    private Context mContext;

    public NotesPresenter(NotesContract.View view) {
        this.mView = view;
        this.mContext = view.getContext();
    }

    @Override
    public void lessonCommentSelectPage(String folderId,int commentCategory,int pageNo,int pageSize) {
        // The JSON is built by MapJsonUtils from the four arguments and sent with the media type
        // in Config.MEDIA_TYPE.
        RequestBody requestBody = RequestBody.create(MapJsonUtils.getCommentListJson(folderId, commentCategory, pageNo, pageSize), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init()
                .create(MainService.class)
                .lessonCommentSelectPage(requestBody)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<NotesBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<NotesBean> response) {
                        // Passes the list and the server total unchanged; all page bookkeeping is
                        // done by the view.
                        NotesPresenter.this.mView.showCommentList(response.getData().getList(), response.getData().getTotal());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, then the view steps its page
                        // counters back.
                        super.onError(e);
                        NotesPresenter.this.mView.commentListFail();
                    }
                }));
    }

}
