package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.view.ISeriesDetailView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D7/D8: a series with its episodes, then an episode's playback check. */
@RunWith(RobolectricTestRunner.class)
public class SeriesDetailPresenterTest {

    private final Backend.Recorder mRecorder = new Backend.Recorder();
    private final SeriesDetailPresenter mPresenter =
            new SeriesDetailPresenter(RuntimeEnvironment.getApplication(), mRecorder.view(ISeriesDetailView.class));

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void episodesOfAllSeasonsThenAnEpisodePlays() {
        Backend.logIn("user@example.com", "phone-1");
        mPresenter.getSystemTime("the-river-house");
        DetailSeriesBean series = (DetailSeriesBean) mRecorder.await("getData").arg(0);
        assertEquals(4, series.getResults().size());
        assertTrue(mRecorder.has("responseAvailable"));

        mPresenter.checkAuth(series.getResults().get(1).getContentId(), "Episode");
        mRecorder.await("responAuth");
        assertTrue(SeriesDetailPresenter.playBackDetailBean.getMedia().getDash().getUrl().endsWith(".mpd"));
    }
}
