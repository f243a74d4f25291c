/*
 * Loads the watch list in a single request, with the session token taken from preferences, and
 * hands the results to the view. The loading indicator is shown before the request and hidden only
 * in onFinish.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;

import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ToastUtils;
import com.ixnoria.vivaone.view.IWatchListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the My List screen: loads the signed-in user's watch list.
 */
public class WatchListPresenter extends BasePresenter<IWatchListView> {

    private final WatchListModel mWatchListModel = new WatchListModel();

    public WatchListPresenter(Context context, IWatchListView view) {
        super(context, view);
    }

    /**
     * An empty list reaches the view when the request gives none; a failed request is shown as a
     * toast.
     */
    public void getWatchList() {
        mView.setLoadingVisibility(true);
        // There is no empty-token check here: the request is sent even when no session is stored.
        String sessionToken = (String) SPUtils.get("session_token", "");
        subscribeNetworkTask(mWatchListModel.getMyList(sessionToken), new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp response) {
                // A null response and a null results list both end as an empty list.
                List<ContentBean> list = response == null ? null : response.getResults();
                mView.onGetWatchListSuccess(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onServerError(int code, String msg) {
                // A server-reported error shows the server's own message; onError is not
                // overridden, so other failures take DefaultObserver's handling.
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinish() {
                // The only place the indicator is hidden, so the success and error paths do not
                // repeat it.
                mView.setLoadingVisibility(false);
            }
        });
    }
}
