/*
 * Reads, adds to and removes from the user's watch list through the API, leaving results on the IO
 * thread. It builds add and delete requests from a content id plus the stored session token, and
 * checks membership locally against a list that has already been fetched.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.MyListRequest;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.http.HttpClient;
import com.ixnoria.vivaone.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WatchListModel {

    public Observable<ContentListResp> getMyList(String token) {
        return HttpClient.getApiInterface().getMyList(token).subscribeOn(Schedulers.io());
    }

    public Observable<MyListResp> addMyList(MyListRequest request) {
        return HttpClient.getApiInterface().addMyList(request).subscribeOn(Schedulers.io());
    }
    public Observable<MyListResp> deleteMyList(MyListRequest request) {
        return HttpClient.getApiInterface().deleteMyList(request).subscribeOn(Schedulers.io());
    }


    public  MyListRequest convertToMyListBean(String contentId) {
        String sessionToken = (String) SPUtils.get("session_token", "");
        MyListRequest myListRequest = new MyListRequest();
        myListRequest.setContentId(contentId);
        myListRequest.setSessionToken(sessionToken);
        return myListRequest;
    }

    public boolean isAddToMyList(List<ContentBean> list, String contentType, String id) {
        for(ContentBean contentBean : list) {
            // An item is matched by its bundle id when it has one, otherwise by content id when
            // contentType is "Movie" and by series title for any other type. For example, id "42"
            // with type "Movie" matches an item that has no bundle id and a contentId of "42". An
            // empty list gives false.
            if(id.equals(contentBean.getBundleId() != null ? contentBean.getBundleId(): "Movie".equals(contentType)? contentBean.getContentId():contentBean.getSeriesTitle())){
                return true;
            }
        }
        return false;
    }
}
