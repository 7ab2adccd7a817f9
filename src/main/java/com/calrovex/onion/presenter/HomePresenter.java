/*
 * Loads the home screen's data from the server: a TopTabBean list, an ImInfoBean, a DictBean list
 * and PopupDetailsBean. It also sends two calls whose results the view never sees. Each method
 * serializes its arguments with MapJsonUtils, calls MainService and applies RxObservableUtil's two
 * transformers. It then registers the subscription through addSubscribe. No method here shows a
 * dialog, and the onError overrides only call super, so failures are left to BaseObserver.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.HomeContract;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.ImInfoBean;
import com.calrovex.onion.entity.PopupDetailsBean;
import com.calrovex.onion.entity.TopTabBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * Target of every success callback; the observers read this field rather than any view held by
     * BasePresenter.
     */
    private HomeContract.View mView;
    private Context mContext;

    public HomePresenter(HomeContract.View view) {
        this.mView = view;
        // The view must give a Context at construction, since it is captured once here.
        this.mContext = view.getContext();
    }

    @Override
    public void lessonClassSelectList(String classId, String type) {
        // classId and type are both strings and go into the same classroom-tab JSON that
        // HomeTabPresenter sends.
        RequestBody body = RequestBody.create(MapJsonUtils.getClassroomTabJson(classId, type), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .lessonClassSelectList(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<TopTabBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<TopTabBean>> response) {
                        // The tab list is handed over as received, including when it is empty.
                        mView.showTopTabData(response.getData());
                    }
                }));
    }

    @Override
    public void tencentSelectImSign(String id) {
        // The body is built from the id with getImIdJson, and the ImInfoBean that comes back is
        // passed unchanged to showImSign.
        RequestBody body = RequestBody.create(MapJsonUtils.getImIdJson(id), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .tencentSelectImSign(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<ImInfoBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<ImInfoBean> response) {
                        mView.showImSign(response.getData());
                    }
                }));
    }

    /**
     * 请求字典
     *
     * @param type 字典类型
     */
    @Override
    public void getDictByType(int type) {
        // The dictionary is chosen by an int code; LoginPresenter sends this same selectDict
        // request.
        RequestBody body = RequestBody.create(MapJsonUtils.getTypeToJson(type), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .selectDict(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<DictBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<DictBean>> response) {
                        mView.onGetDictSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only delegates to BaseObserver; on failure the view gets no callback, so
                        // onGetDictSuccess is the only outcome it sees.
                        super.onError(t);
                    }
                }));
    }

    @Override
    public void popupSelectAppDetails() {
        // The method takes no arguments, so the body comes from getJsonObjectNull.
        RequestBody body = RequestBody.create(MapJsonUtils.getJsonObjectNull(), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .popupSelectAppDetails(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<PopupDetailsBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<PopupDetailsBean> response) {
                        // The PopupDetailsBean is passed on without checks; the view decides
                        // whether a popup is shown.
                        mView.showPopup(response.getData());
                    }
                }));
    }

    @Override
    public void popupUpdateRead(String id) {
        // Only the popup id is sent, and the empty onNext below means the view is never told
        // whether the update worked.
        RequestBody body = RequestBody.create(MapJsonUtils.getPopupIdJson(id), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .popupUpdateRead(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {

                    }
                }));
    }

    @Override
    public void updateTpnsToken(String token) {
        // The token is sent as received; neither callback reaches the view, so a failed update is
        // handled only by BaseObserver.
        RequestBody body = RequestBody.create(MapJsonUtils.getTpnsTokenJson(token), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .updateTpnsToken(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onError(Throwable t) {
                        // Delegates only; kept alongside the empty onNext, so both outcomes are
                        // silent to the view.
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {

                    }
                }));
    }
}
