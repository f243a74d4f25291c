package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.view.IHomeListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H1/H3 and BLOCK: home rails after the ad chain, my list from a rail, the block outcomes. */
@RunWith(RobolectricTestRunner.class)
public class HomeListPresenterTest {

    private final Backend.Recorder mRecorder = new Backend.Recorder();
    private HomeListPresenter mPresenter;

    private HomeListPresenter presenter() {
        return new HomeListPresenter(RuntimeEnvironment.getApplication(), mRecorder.view(IHomeListView.class));
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void primeRailsLoadAfterTheAdsFailAndARailItemGoesOnMyList() {
        Backend.start();
        Backend.logIn("user@example.com", "phone-1");
        mPresenter = presenter();
        mPresenter.getHomeListByScreen("prime");
        List<HomeLayoutListResp.HomeLayoutBean> rows =
                (List<HomeLayoutListResp.HomeLayoutBean>) mRecorder.await("onPrimeHomeLayoutSuccess").arg(0);
        assertFalse(rows.isEmpty());
        assertNotNull(mRecorder.first("onPrimeHomeLayoutSuccess").arg(1));

        Backend.await(() -> filledRails().size() >= 3);
        ContentBean movie = null;
        for (ContentListResp rail : filledRails()) {
            for (ContentBean item : rail.getResults()) {
                if (movie == null && item.getSeriesTitle() == null && item.getBundleId() == null) {
                    movie = item;
                }
            }
        }
        assertNotNull(movie);
        mPresenter.addMyList(movie, 0, 1);
        assertEquals("had_add", ((ContentBean) mRecorder.await("onHandleMyListSuccess").arg(0)).getWatchListType());
    }

    private List<ContentListResp> filledRails() {
        List<ContentListResp> rails = new ArrayList<>();
        for (Backend.Call call : new ArrayList<>(mRecorder.calls)) {
            if (call.name.equals("onHomeListSuccess")) {
                for (ContentListResp rail : (List<ContentListResp>) call.arg(0)) {
                    if (rail.getResults() != null && !rail.getResults().isEmpty()) {
                        rails.add(rail);
                    }
                }
            }
        }
        return rails;
    }

    @Test
    public void blockOutcomes() {
        Backend.start();
        presenter().getBlockData();
        assertEquals("", mRecorder.await("onVpnStatus").arg(0));
        Backend.stop();

        mRecorder.calls.clear();
        Backend.start(data -> {
            data.addProperty("checkvpn", true);
            data.addProperty("country", "SG");
        });
        presenter().getBlockData();
        assertEquals("not_ph", mRecorder.await("onVpnStatus").arg(0));
        Backend.stop();

        mRecorder.calls.clear();
        Backend.start(data -> {
            data.addProperty("checkvpn", true);
            data.addProperty("vpn", true);
        });
        presenter().getBlockData();
        assertEquals("open_vpn", mRecorder.await("onVpnStatus").arg(0));
    }

    @Test
    public void serverDownResetsTheScreen() {
        presenter().getBlockData();
        mRecorder.await("onReset");
        assertTrue(mRecorder.first("onVpnStatus") == null);
    }
}
