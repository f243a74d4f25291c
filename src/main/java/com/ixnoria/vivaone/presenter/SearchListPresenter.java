/*
 * Drives the search tab: the recommended rows from the layout of the "search" screen, keyword
 * searches, and the shared bundle data. Keyword searches share one Disposable field: searchQuery
 * cancels the previous search before it subscribes and stores the new one when the observer
 * receives it, so at most one search is tracked. Every request here has an empty onError, so the
 * view hears only of successes.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;

import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.model.SearchListModel;
import com.ixnoria.vivaone.utils.TicketDetailUtils;
import com.ixnoria.vivaone.view.ISearchListView;

import io.reactivex.disposables.Disposable;

/**
 * Presenter of the search tab: the recommended categories and the keyword search.
 */
public class SearchListPresenter extends BasePresenter<ISearchListView> {

    private final HomeListModel mHomeListModel = new HomeListModel();
    private final SearchListModel mSearchListModel = new SearchListModel();
    /**
     * The running keyword search. A new query or cancelSearchQuery disposes it, so only the
     * latest text can show results.
     */
    private Disposable mSearchDisposable;

    public SearchListPresenter(Context context, ISearchListView view) {
        super(context, view);
    }

    /**
     * 推荐分类: the rows of the search screen's layout.
     */
    public void listSearchRecommend() {
        // The layout is asked for by the screen key "search"; null results give no callback.
        subscribeNetworkTask(mHomeListModel.getHomeLayoutByScreen("search"), new DefaultObserver<HomeLayoutListResp>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(HomeLayoutListResp response) {
                if (response != null && response.getResults() != null) {
                    mView.onListSearchRecommendSuccess(response.getResults());
                }
            }
        });
    }

    public void searchQuery(final String text) {
        // Cancel must come before subscribing: once onDisposable has stored the new search,
        // cancelling would dispose that one instead of the old.
        cancelSearchQuery();
        subscribeNetworkTask(mSearchListModel.searchQuery(text, null), new DefaultObserver<ContentListResp>() {
            @Override
            public void onDisposable(Disposable disposable) {
                mSearchDisposable = disposable;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(ContentListResp response) {
                // Unlike the other callbacks, a null response still reaches the view, as null
                // results; text is passed back so the view knows which query the results answer.
                mView.onSearchQuerySuccess(response == null ? null : response.getResults(), text);
            }
        });
    }

    public void cancelSearchQuery() {
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
            // Cleared so a repeated cancel does nothing.
            mSearchDisposable = null;
        }
    }

    public void getBundleData() {
        // Same request and handling as the profile tab's getBundleData: non-null results go to
        // TicketDetailUtils, errors are dropped.
        subscribeNetworkTask(mHomeListModel.getBundleList(), new DefaultObserver<ContentListResp>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(ContentListResp response) {
                if (response != null && response.getResults() != null) {
                    TicketDetailUtils.refreshBundleData(response.getResults());
                }
            }
        });
    }
}
