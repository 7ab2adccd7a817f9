/*
 * Loads the data for one home tab: banners, tab lists, folder lists for a class, a live listing
 * and a sign-in result. The banner, tab, folder and live methods run quietly. They build a JSON
 * body with MapJsonUtils, call MainService, apply RxObservableUtil's transformers and pass the
 * data to one view method in onNext. selectSign alone opens a progress dialog and closes it in
 * both onNext and onError.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.HomeTabContract;
import com.calrovex.onion.entity.BannerListBean;
import com.calrovex.onion.entity.LiveBean;
import com.calrovex.onion.entity.LiveSignBean;
import com.calrovex.onion.entity.TabFolderBean;
import com.calrovex.onion.entity.TopTabBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;
import com.calrovex.onion.util.DialogUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeTabPresenter extends BasePresenter<HomeTabContract.View> implements HomeTabContract.Presenter {
    private HomeTabContract.View mView;
    /**
     * Taken from the view at construction; in this class it is used only by the selectSign dialog.
     */
    private Context mContext;

    public HomeTabPresenter(HomeTabContract.View view) {
        this.mView = view;
        mContext = mView.getContext();
    }

    @Override
    public void bannerPage() {
        // Calls selectAppList with a body from getJsonObjectNull, and the BannerListBean list that
        // comes back goes to showBannerData.
        RequestBody body = RequestBody.create(MapJsonUtils.getJsonObjectNull(), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .selectAppList(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<BannerListBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<BannerListBean>> response) {
                        mView.showBannerData(response.getData());
                    }
                }));
    }

    @Override
    public void lessonClassSelectList(String classId, String type) {
        // Same request as HomePresenter's, but the tabs are delivered through showTabData instead.
        RequestBody body = RequestBody.create(MapJsonUtils.getClassroomTabJson(classId, type), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .lessonClassSelectList(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<TopTabBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<TopTabBean>> response) {
                        mView.showTabData(response.getData());
                    }
                }));
    }

    @Override
    public void selectAppClassList(String classId) {
        // Only classId goes into getTabListJson; the TabFolderBean list goes straight to
        // showTabListData.
        RequestBody body = RequestBody.create(MapJsonUtils.getTabListJson(classId), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .selectAppClassList(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<TabFolderBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<TabFolderBean>> response) {
                        mView.showTabListData(response.getData());
                    }
                }));
    }

    @Override
    public void selectAppPage() {
        // Asks for page 1 with size 1000 in a single request, so the view gets at most 1000
        // entries and no later page is ever requested.
        RequestBody body = RequestBody.create(MapJsonUtils.getPageNoSizeJson(1, 1000),
                MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .selectAppPage(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<LiveBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<LiveBean> response) {
                        // Only getList() from the LiveBean is passed on; the rest of the response
                        // is not used.
                        mView.showLiveData(response.getData().getList());
                    }
                }));
    }

    @Override
    public void selectSign(String id) {
        // The dialog opens before the request, so both callbacks below must close it.
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
        // The id is serialized with getLiveManageIdJson rather than a lesson or folder id builder.
        RequestBody body = RequestBody.create(MapJsonUtils.getLiveManageIdJson(id), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .selectSign(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<LiveSignBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<LiveSignBean> response) {
                        // Dismissed before the LiveSignBean is handed over, so the dialog is gone
                        // when the view acts on it.
                        DialogUtil.dismissDialog(mContext);
                        mView.showSign(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // BaseObserver handles the error first, then the dialog is closed; the
                        // view itself gets no failure callback.
                        super.onError(t);
                        DialogUtil.dismissDialog(mContext);
                    }
                }));
    }
}
