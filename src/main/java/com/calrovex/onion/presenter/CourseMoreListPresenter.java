/*
 * Loads one page of folders for a class id and hands the page's list and the total count to the
 * view. The request body is built as JSON by MapJsonUtils, sent through a new MainService, and
 * passed through the scheduler and response-result transformers, with no dialog shown.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.CourseMoreListContract;
import com.calrovex.onion.entity.PageFolderBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseMoreListPresenter extends BasePresenter<CourseMoreListContract.View> implements CourseMoreListContract.Presenter {

    private CourseMoreListContract.View mView;
    private Context mContext;

    public CourseMoreListPresenter(CourseMoreListContract.View view) {
        mView = view;
        mContext = view.getContext();
    }

    @Override
    public void lessonFolderSelectPageP(String lessonClassId, int pageNum, int pageSize) {
        // pageNum and pageSize are sent exactly as given; for example 3 and 20 go out as those
        // numbers. No paging state is kept here, so the caller must track and advance pageNum.
        RequestBody body = RequestBody.create(MapJsonUtils.getTabListJson(lessonClassId, pageNum, pageSize), MediaType.parse( Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class).lessonFolderSelectPageP(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<PageFolderBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<PageFolderBean> response) {
                        // The list and the total come from the same PageFolderBean, so the view
                        // receives a page together with the count it belongs to.
                        mView.showListData(response.getData().getList(),response.getData().getTotal());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to BaseObserver, so the view gets no separate failure
                        // callback from this presenter.
                        super.onError(e);
                    }
                }));
    }
}
