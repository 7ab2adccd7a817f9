/*
 * Loads a paged list of items filtered by course type, and passes the page's rows and total count
 * to the view. MapJsonUtils builds the JSON body, and RetrofitUtil supplies a MainService.
 * RxObservableUtil's two transformers are composed on the call, and addSubscribe keeps the
 * BaseObserver subscription.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.MyCollectAndHistoryContract;
import com.calrovex.onion.entity.MyCollectionBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyCollectAndHistoryPresenter extends BasePresenter<MyCollectAndHistoryContract.View> implements MyCollectAndHistoryContract.Presenter {
  private MyCollectAndHistoryContract.View mView;
  private Context mContext;

  public MyCollectAndHistoryPresenter(MyCollectAndHistoryContract.View mView) {
    this.mView = mView;
    this.mContext = mView.getContext();
  }

  /**
   * 分页列表查询我的
   */
  @Override
  public void selectMyList(int courseType, int pageNum, int pageSize) {
    // courseType, pageNum and pageSize all go into one body, and none is range-checked here, so
    // the caller decides which type and page to request.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getCourseTypeJson(courseType, pageNum, pageSize), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .selectMyList(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<MyCollectionBean>>(mView) {
              @Override
              public void onNext(BaseResponse<MyCollectionBean> response) {
                // The list and the total both come from the same MyCollectionBean payload.
                mView.showListData(response.getData().getList(), response.getData().getTotal());
              }

              @Override
              public void onError(Throwable e) {
                // Errors get BaseObserver's handling only.
                super.onError(e);
              }
            }));
  }
}
