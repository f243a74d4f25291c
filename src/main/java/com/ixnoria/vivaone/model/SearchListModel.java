package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class SearchListModel {

    /**
     * Searches by text or by person; a null argument is left out of the query.
     */
    public Observable<ContentListResp> searchQuery(String text, String people) {
        return HttpClient.getApiInterface().searchQuery(text, people).subscribeOn(Schedulers.io());
    }
}
