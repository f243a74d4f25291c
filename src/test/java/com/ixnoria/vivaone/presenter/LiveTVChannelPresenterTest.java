/*
 * Checks LiveTVChannelPresenter.getLiveChannel against the Backend server: the guide for today as
 * passed to onLiveChannelProgram, and the answer when the server's country offers no channel.
 * setUp pins the presenter's day to midnight UTC of the current date before each test. The Backend
 * rule supplies the server, which one test replaces.
 */
package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.bean.LiveProgramBean;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.view.ILiveView;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Today's guide drops what has ended; no channel where none is offered (LiveTVChannelFragmentTest: the rest). */
@RunWith(RobolectricTestRunner.class)
public class LiveTVChannelPresenterTest {

    private final Backend.Recorder mRecorder = new Backend.Recorder();
    private final LiveTVChannelPresenter mPresenter =
            new LiveTVChannelPresenter(RuntimeEnvironment.getApplication(), mRecorder.view(ILiveView.class));

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Before
    public void setUp() {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // setTime gets the start of the UTC day in milliseconds: a run at 15:20 UTC gives
        // 00:00:00.000 UTC of that same day.
        mPresenter.setTime(today.getTimeInMillis());
    }

    @Test
    public void todaysGuideStartsWithWhatIsOnNow() {
        Backend.launch();
        mPresenter.getLiveChannel();
        List<LiveProgramBean.ResultsBean> guide =
                (List<LiveProgramBean.ResultsBean>) mRecorder.await("onLiveChannelProgram").arg(0);
        long now = System.currentTimeMillis();
        // The first programme has already started and every one still runs past now, so nothing
        // that has ended is passed on.
        assertTrue(TimeUtils.parseUTCToTimeMill(guide.get(0).getStartTime()) <= now);
        for (LiveProgramBean.ResultsBean programme : guide) {
            assertTrue(TimeUtils.parseUTCToTimeMill(programme.getEndTime()) > now);
        }
    }

    @Test
    public void noChannelForAnotherCountry() {
        // The rule's server is stopped first so that a new one can start with the country set to
        // US.
        Backend.stop();
        Backend.start(data -> data.addProperty("country", "US"));
        Backend.launch();
        mPresenter.getLiveChannel();
        assertNull(mRecorder.await("onLiveChannel").arg(0));
        assertEquals(true, mRecorder.first("onLiveProgram").arg(0));
    }
}
