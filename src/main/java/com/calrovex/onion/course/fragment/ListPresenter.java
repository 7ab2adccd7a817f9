/*
 * Requests one folder's lessons and hands the result to the view. The request is the same one
 * IntroPresenter makes for lessons.
 */
package com.calrovex.onion.course.fragment;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.entity.LessonListBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ListPresenter extends BasePresenter<ListContract.View> implements ListContract.Presenter {
    private ListContract.View mView;
    private Context mContext;

    /**
     * A null view fails here at once, since its context is read in the constructor.
     */
    public ListPresenter(ListContract.View mView) {
        this.mView = mView;
        this.mContext = mView.getContext();
    }

    @Override
    public void lessonFolderSelectLesson(String folderId) {
        // The body is the folder id as JSON. The call runs through the shared scheduler and
        // response transformers and is registered with addSubscribe.
        RequestBody body = RequestBody.Companion.create(MapJsonUtils.getFolderIdJson(folderId), MediaType.Companion.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init()
                .create(MainService.class)
                .lessonFolderSelectLesson(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<LessonListBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<LessonListBean>> response) {
                        // There is no error override, so failures fall to BaseObserver's own
                        // handling, and this view is called only on success.
                        ListPresenter.this.mView.showListData(response.getData());
                    }
                }));
    }
}
