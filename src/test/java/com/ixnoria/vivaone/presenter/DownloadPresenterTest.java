package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadListBean;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.view.IDownloadView;
import com.ixnoria.vivaone.view.IMovieDetailView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D6 and Do1/Do3/Do4: download a movie from its detail, list it, pause it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPresenterTest {

    private final Backend.Recorder mDetail = new Backend.Recorder();
    private final Backend.Recorder mDownloads = new Backend.Recorder();
    private final MovieDetailPresenter mDetailPresenter =
            new MovieDetailPresenter(RuntimeEnvironment.getApplication(), mDetail.view(IMovieDetailView.class));
    private final DownloadPresenter mPresenter =
            new DownloadPresenter(RuntimeEnvironment.getApplication(), mDownloads.view(IDownloadView.class));

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void downloadListPauseAndDelete() {
        Backend.logIn("user@example.com", "phone-1");
        mDetailPresenter.getDownloadUrl("MV1002");
        PlayBackDetailBean url = (PlayBackDetailBean) mDetail.await("getDownloadInfo").arg(0);
        assertTrue(url.getMedia().getDash().getUrl().endsWith(".mpd"));
        mDetailPresenter.addDownload("MV1002");
        DownloadBean added = (DownloadBean) mDetail.await("addDownloadRequest").arg(0);
        assertNotNull(added.get_id());

        mPresenter.getDownloadList(null);
        DownloadListBean list = (DownloadListBean) mDownloads.await("getDownloadList").arg(0);
        assertEquals(1, list.getResults().size());
        assertEquals(5, ((DownloadListBean) mDownloads.first("getDownloadCount").arg(0)).getUserDownloadLimit());

        mPresenter.updateDowload(added.get_id(), "MV1002", "paused");
        assertEquals("paused", ((DownloadStateBean) mDownloads.await("updateDownload").arg(0)).getDownloadStatus());

        mPresenter.deleteDownload("MV1002", "movie");
        mDownloads.await("deleteDownload");
        mDownloads.calls.clear();
        mPresenter.getDownloadList(null);
        assertTrue(((DownloadListBean) mDownloads.await("getDownloadList").arg(0)).getResults().isEmpty());
    }

    @Test
    public void noDownloadWithoutAPlan() {
        Backend.logIn("free@example.com", "phone-1");
        mDetailPresenter.getDownloadUrl("MV1002");
        PlayBackDetailBean refused = (PlayBackDetailBean) mDetail.await("getDownloadInfo").arg(0);
        assertNotNull(refused.getMedia().getMessage());
    }
}
