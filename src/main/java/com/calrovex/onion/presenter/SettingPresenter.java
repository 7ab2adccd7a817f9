/*
 * Backs a settings view that updates the nickname and avatar and reloads the user details.
 * updateUserInfo shows a progress dialog while the request runs and dismisses it on both success
 * and failure; selectDetails loads without a dialog. Both build a JSON body with MapJsonUtils and
 * send it through a fresh MainService from RetrofitUtil. They then apply RxObservableUtil's
 * scheduler and response-result transformers and register the BaseObserver with addSubscribe.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.SettingContract;
import com.calrovex.onion.entity.UserDetailBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;
import com.calrovex.onion.util.DialogUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {
  private SettingContract.View mView;
  private Context mContext;

  public SettingPresenter(SettingContract.View mView) {
    this.mView = mView;
    // The Context read here is what the update dialog is opened and dismissed with.
    this.mContext = mView.getContext();
  }

  /**
   * 修改用户名称和头像
   *
   * @param nickname     用户名称
   * @param userPicCover 图片地址
   */
  @Override
  public void updateUserInfo(String nickname, String userPicCover) {
    // The dialog text is fixed here instead of using Config.DIALOG_MSG. It is closed in both
    // onNext and onError below, and any new exit path must close it too.
    DialogUtil.createProgressDialog(mContext, "修改中...");
    // Both values go into one body via getNicknamePicJson; per its parameter doc, userPicCover is
    // an image address, not image data.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getNicknamePicJson(nickname, userPicCover), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .userUpdate(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
              @Override
              public void onNext(BaseResponse<Object> response) {
                DialogUtil.dismissDialog(mContext);
                // The update's payload is ignored; onUpdateSuccess alone reports success, and
                // fresh details come only from a separate selectDetails call.
                mView.onUpdateSuccess();
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                // After BaseObserver's handling, the dialog is dismissed with no toast, unlike the
                // payment calls in RichTextPresenter.
                DialogUtil.dismissDialog(mContext);
              }
            }));
  }

  @Override
  public void selectDetails() {
    // This is the same parameterless detail request used for the user screen, with the result
    // delivered through showDetails.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getJsonObjectNull(), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .selectDetails(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<UserDetailBean>>(mView) {
              @Override
              public void onNext(BaseResponse<UserDetailBean> response) {
                mView.showDetails(response.getData());
              }
            }));
  }
}
