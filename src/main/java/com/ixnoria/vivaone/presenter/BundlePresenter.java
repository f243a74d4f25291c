/*
 * Drives the bundle page. getBundle loads the bundle and hands the view its first result, or null.
 * getMyList fetches my list so the view can tell whether the bundle is in it. changeMyList adds or
 * removes the bundle with a request whose content type is forced to "Bundle". Every request goes
 * through subscribeNetworkTask from BasePresenter, and mView receives the loading state and the
 * results.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnoria.vivaone.bean.BundleBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.MyListRequest;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.BundleModel;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.IBundleView;

/**
 * Bundle page: the bundle with its contents, and the bundle's place in my list.
 */
public class BundlePresenter extends BasePresenter<IBundleView> {
    /**
     * Each presenter owns its own model instances; neither model keeps state.
     */
    private final BundleModel mBundleModel = new BundleModel();
    private final WatchListModel mWatchListModel = new WatchListModel();

    public BundlePresenter(Context context, IBundleView view) {
        super(context, view);
    }

    /**
     * The view gets the bundle, or null when the server has none with this id.
     */
    public void getBundle(String bundleId) {
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mBundleModel.getBundle(bundleId), new DefaultObserver<BundleBean>() {
            @Override
            public void onSuccess(BundleBean bundleBean) {
                mView.setLoadingVisibility(false);
                // The view gets the first result only when the list is non-null and non-empty; a
                // null bean, a null list or an empty list all give null.
                boolean found = bundleBean != null && bundleBean.getResults() != null && !bundleBean.getResults().isEmpty();
                mView.responBundleData(found ? bundleBean.getResults().get(0) : null);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                // On a network error the view gets null too, so it handles "not found" and
                // "failed" the same way.
                mView.responBundleData(null);
            }
        });
    }

    public void getMyList() {
        // With no stored session token the user is a guest, and the call stops without touching
        // the view.
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        subscribeNetworkTask(mWatchListModel.getMyList(sessionToken), new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp resp) {
                // There is no onError override here, so what happens on a failure is up to
                // DefaultObserver.
                mView.onGetWatchListSuccess(resp.getResults());
            }
        });
    }

    /**
     * add true adds the bundle to my list, false removes it.
     */
    public void changeMyList(String bundleId, boolean add) {
        // The request comes from WatchListModel's converter; its content type is then overwritten,
        // because this id is a bundle, not a movie or series.
        MyListRequest request = mWatchListModel.convertToMyListBean(bundleId);
        request.setContentType("Bundle");
        mView.setLoadingVisibility(true);
        // The flag picks the add or the delete endpoint, and both answers go to the same
        // callbacks.
        subscribeNetworkTask(add ? mWatchListModel.addMyList(request) : mWatchListModel.deleteMyList(request), new DefaultObserver<MyListResp>() {
            @Override
            public void onSuccess(MyListResp myListResp) {
                mView.setLoadingVisibility(false);
                mView.onHandleMyListSuccess(myListResp);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loading view is hidden, and the view is not told the list
                // failed to change.
                mView.setLoadingVisibility(false);
            }
        });
    }
}
