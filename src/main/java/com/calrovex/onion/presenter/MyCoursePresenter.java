/*
 * Fetches the folder list as MyCollectionBean.FolderVosBean entries and shows it in the view. The
 * call takes no parameters and builds its body with getJsonObjectNull. A new MainService from
 * RetrofitUtil sends it, RxObservableUtil's scheduler and response-result transformers are
 * applied, and the BaseObserver is registered with addSubscribe.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.MyCourseContract;
import com.calrovex.onion.entity.MyCollectionBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyCoursePresenter extends BasePresenter<MyCourseContract.View> implements MyCourseContract.Presenter {
  private MyCourseContract.View mView;
  private Context mContext;

  public MyCoursePresenter(MyCourseContract.View mView) {
    this.mView = mView;
    this.mContext = mView.getContext();
  }

  /**
   * 查询我的文件夹
   */
  @Override
  public void selectMyCourse() {
    // No paging fields are sent, and unlike the paged list queries, the view gets no total count.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getJsonObjectNull(), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .selectMyCourse(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<List<MyCollectionBean.FolderVosBean>>>(mView) {
              @Override
              public void onNext(BaseResponse<List<MyCollectionBean.FolderVosBean>> response) {
                // The whole list is passed in one piece; there is no total to page against.
                mView.showListData(response.getData());
              }

              @Override
              public void onError(Throwable e) {
                // Failures fall entirely to BaseObserver.
                super.onError(e);
              }
            }));
  }

}
