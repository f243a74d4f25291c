package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.view.IMovieDetailView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D1–D4: movie detail, my list, rating, and the playback check (AUTH). */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailPresenterTest {

    private final Backend.Recorder mRecorder = new Backend.Recorder();
    private final MovieDetailPresenter mPresenter =
            new MovieDetailPresenter(RuntimeEnvironment.getApplication(), mRecorder.view(IMovieDetailView.class));

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void detailCarriesTheServerTime() {
        mPresenter.getSystemTime("MV1002");
        DetailBean detail = (DetailBean) mRecorder.await("getData").arg(0);
        assertEquals("Midnight Ledger", detail.getResults().get(0).getTitle());
        assertNotNull(detail.getResults().get(0).getSystemTime());
    }

    @Test
    public void addToMyListThenFindItThenRemoveIt() {
        Backend.logIn("user@example.com", "phone-1");
        mPresenter.addMyList("MV1002");
        mRecorder.await("onHandleMyListSuccess");
        mPresenter.getMyList();
        List<ContentBean> list = (List<ContentBean>) mRecorder.await("onGetWatchListSuccess").arg(0);
        assertTrue(new WatchListModel().isAddToMyList(list, "Movie", "MV1002"));

        mRecorder.calls.clear();
        mPresenter.deleteMyList("MV1002");
        mRecorder.await("onHandleMyListSuccess");
        mPresenter.getMyList();
        list = (List<ContentBean>) mRecorder.await("onGetWatchListSuccess").arg(0);
        assertFalse(new WatchListModel().isAddToMyList(list, "Movie", "MV1002"));
    }

    @Test
    public void ratingIsStoredForTheUser() {
        Backend.logIn("user@example.com", "phone-1");
        mPresenter.postRating("MV1002", "Movie", 4f);
        mRecorder.await("postRatingSuccess");
        mPresenter.getRatingList();
        RatingListBean ratings = (RatingListBean) mRecorder.await("getRatingListSuccess").arg(0);
        assertEquals(1, ratings.getResults().size());
        assertEquals("MV1002", ratings.getResults().get(0).getContentId());
    }

    @Test
    public void playbackIsGrantedToASubscriberAndRefusedWithAMessageOtherwise() {
        Backend.logIn("user@example.com", "phone-1");
        mPresenter.checkAuth("MV1002", "Movie");
        mRecorder.await("responAuth");
        assertTrue(MovieDetailPresenter.playBackDetailBean.getMedia().getDash().getUrl().endsWith(".mpd"));

        mRecorder.calls.clear();
        mPresenter.checkAuth("MV1003", "Movie");
        assertFalse(((String) mRecorder.await("responGeolock").arg(0)).isEmpty());

        mRecorder.calls.clear();
        Backend.logIn("free@example.com", "phone-2");
        mPresenter.checkAuth("MV1002", "Movie");
        assertFalse(((String) mRecorder.await("responGeolock").arg(0)).isEmpty());
        assertFalse(mRecorder.has("responAuth"));
    }
}
