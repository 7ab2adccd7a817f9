/*
 * Sends the intro tab's two requests and passes their results to the view. Each request builds a
 * JSON body, posts it through the Retrofit service, applies the shared scheduler and response
 * transformers, and subscribes with a BaseObserver registered through addSubscribe. Only the notes
 * request adds an error path, which tells the view to undo its paging step.
 */
package com.calrovex.onion.course.fragment;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.entity.LessonListBean;
import com.calrovex.onion.entity.NotesBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IntroPresenter extends BasePresenter<IntroContract.View> implements IntroContract.Presenter {
    private IntroContract.View mView;
    private Context mContext;

    /**
     * A null view fails here at once, since its context is read in the constructor.
     */
    public IntroPresenter(IntroContract.View mView) {
        this.mView = mView;
        this.mContext = mView.getContext();
    }

    @Override
    public void lessonFolderSelectLesson(String folderId) {
        // MapJsonUtils wraps the folder id into a JSON body, which is sent with the media type
        // from Config.
        RequestBody body = RequestBody.Companion.create(MapJsonUtils.getFolderIdJson(folderId), MediaType.Companion.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init()
                .create(MainService.class)
                .lessonFolderSelectLesson(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<LessonListBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<LessonListBean>> response) {
                        IntroPresenter.this.mView.showListData(response.getData());
                    }
                }));
    }

    @Override
    public void lessonCommentSelectPage(String folderId, int keyword, int pageNo, int pageSize) {
        RequestBody body = RequestBody.Companion.create(MapJsonUtils.getCommentListJson(folderId, keyword, pageNo, pageSize), MediaType.Companion.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init()
                .create(MainService.class)
                .lessonCommentSelectPage(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<NotesBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<NotesBean> response) {
                        // Passes the page of notes and the server's total together, because
                        // showCommentList needs both to drive paging.
                        IntroPresenter.this.mView.showCommentList(response.getData().getList(), response.getData().getTotal());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, and then commentListFail rolls back
                        // the fragment's page counter.
                        super.onError(e);
                        IntroPresenter.this.mView.commentListFail();
                    }
                }));
    }
}
