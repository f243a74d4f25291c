/*
 * Callbacks for a series download view. They cover the geolock country mapping, an auth flag,
 * series detail, download state updates, deletion, the matching error cases and a continue-watch
 * refresh.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.common.IBaseView;

public interface IDownloadSeriesView extends IBaseView {
    void responGeolock(String mapCountry);

    void responAuth(boolean isAuth);

    void getSeriesDetailData(DetailSeriesBean.ResultsBean data);

    void updateDownload(DownloadStateBean bean);

    void deleteDownload();

    void deleteDownloadError();

    void updateDownloadError();

    void updateContinueWatch();
}
