package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.CreateShortenLinkBean;
import com.ixnoria.vivaone.bean.CreateShortenLinkResponse;
import com.ixnoria.vivaone.bean.DeferredLinkResponse;
import com.ixnoria.vivaone.bean.ParseShortenLinkResponse;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 *  단축 URL을 생성하고 관리하는 엔드 포인트.
 */
public class ShareShortenLinkModel {

    /**
     * 리퀘스트한 스트링을 통해 이에 상당한 URL을 회신한다.
     * @param link 링크
     */
    public Observable<CreateShortenLinkResponse> createShortenLink(String link) {
        // The link is sent inside a request body, not as a parameter. The result arrives on the
        // main thread.
        CreateShortenLinkBean shortenLinkBean = new CreateShortenLinkBean();
        shortenLinkBean.setLink(link);
        return HttpClient.getApiInterface().createShortenLink(shortenLinkBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 리퀘스트한 단축URL을 원래의 URL로 분해한다
     */
    public Observable<ParseShortenLinkResponse> parseShortenLink(String link) {
        // The short link is passed through unchanged; the result is delivered on the main thread.
        return HttpClient.getApiInterface().parseShortenLink(link)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 딥링크인것의 유형을 파악하고 그에 따라 콘텐츠를 파싱하기 위한 딥 파라메터를 회신한다.
     */
    public Observable<List<DeferredLinkResponse>> getDeferredLink() {
        // Takes no input and may return several entries; the list is delivered on the main thread.
        return HttpClient.getApiInterface().getDeferredLink()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
