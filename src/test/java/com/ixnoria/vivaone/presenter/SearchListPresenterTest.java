package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.view.ISearchListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Se1/Se2: search by a title word, the recommended rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchListPresenterTest {

    private final Backend.Recorder mRecorder = new Backend.Recorder();
    private final SearchListPresenter mPresenter =
            new SearchListPresenter(RuntimeEnvironment.getApplication(), mRecorder.view(ISearchListView.class));

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void searchFindsTitlesWithTheWordOnly() {
        mPresenter.searchQuery("harbor");
        Backend.Call result = mRecorder.await("onSearchQuerySuccess");
        List<ContentBean> found = (List<ContentBean>) result.arg(0);
        assertEquals("harbor", result.arg(1));
        assertFalse(found.isEmpty());
        for (ContentBean bean : found) {
            String text = (bean.getTitle() + " " + bean.getSeriesTitle()).toLowerCase();
            assertTrue(text, text.contains("harbor"));
        }
    }

    @Test
    public void aCancelledSearchNeverAnswers() {
        mPresenter.searchQuery("harbor");
        mPresenter.cancelSearchQuery();
        mPresenter.listSearchRecommend();
        List<HomeLayoutListResp.HomeLayoutBean> rows =
                (List<HomeLayoutListResp.HomeLayoutBean>) mRecorder.await("onListSearchRecommendSuccess").arg(0);
        assertFalse(rows.isEmpty());
        assertFalse(mRecorder.has("onSearchQuerySuccess"));
    }
}
