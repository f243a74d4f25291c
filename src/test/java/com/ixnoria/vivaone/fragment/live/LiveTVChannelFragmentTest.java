/*
 * Checks the Live TV tab under Robolectric with the Backend.Running rule: who gets a playing
 * stream and who gets the subscription panel, a country refusal that returns to Home, the
 * programme guide across channels and days, opening a programme's detail screen, fullscreen mode
 * and casting. openLive signs in if asked and switches to the tab, and live finds
 * LiveTVChannelFragment as a child of MainLiveFragment. awaitStream polls the fragment's
 * PlayerView until its player is ready on a URI containing "/live/<channel id>/", which is how
 * each test learns which channel is playing. Some tests restart the backend with changed data
 * (country, schedule) before the app asks for the stream.
 */
package com.ixnoria.vivaone.fragment.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.gson.JsonParser;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.LogInActivityTest;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.bean.LiveProgramBean;
import com.ixnoria.vivaone.fragment.detail.MovieDetailFragment;
import com.ixnoria.vivaone.fragment.detail.SeriesDetailFragment;
import com.ixnoria.vivaone.fragment.main.MainHomeFragment;
import com.ixnoria.vivaone.fragment.main.MainLiveFragment;
import com.ixnoria.vivaone.model.LiveTVChannelModel;
import com.ixnoria.vivaone.utils.TimeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Live TV tab's channels, guide and player, for who may watch them; casting the channel. */
@RunWith(RobolectricTestRunner.class)
public class LiveTVChannelFragmentTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    /** Starts the app from its launcher, signed in as email (or signed out), on the Live TV tab. */
    private static MainActivity openLive(String email) {
        // A null email leaves the app signed out.
        if (email != null) {
            Backend.logIn(email, "phone-1");
        }
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Live TV");
        return activity;
    }

    private static LiveTVChannelFragment live(MainActivity activity) {
        return activity.findFragment(MainLiveFragment.class).findChildFragment(LiveTVChannelFragment.class);
    }

    /** Waits for the live player to be ready on this channel's stream. */
    private static Player awaitStream(LiveTVChannelFragment fragment, String channelId) {
        PlayerView view = fragment.getView().findViewById(R.id.video_view);
        // Both readiness and the stream URI are checked, so a player still on the previous channel
        // does not count.
        Backend.await(() -> view.getPlayer() != null && view.getPlayer().getPlaybackState() == Player.STATE_READY
                && view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString().contains("/live/" + channelId + "/"));
        return view.getPlayer();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void subscriberWatchesTheChannelOfTheStoredCountryWithTodaysGuide() {
        // a fresh install where the stand-in sees the user in SG, signed in through Profile → Log In
        Backend.stop();
        // The country set here decides the channel picked; the test signs in through the log-in
        // screens and starts MainActivity from the intent that flow issues next.
        Backend.start(data -> data.addProperty("country", "SG"));
        LogInActivityTest.logIn("user@example.com");
        MainActivity activity = LogInActivityTest.start(MainActivity.class, LogInActivityTest.awaitNext(MainActivity.class));
        Backend.tap(activity, "Live TV");
        LiveTVChannelFragment fragment = live(activity);
        // For this SG user, ch-series is the channel chosen and it starts playing on its own.
        Player player = awaitStream(fragment, "ch-series");
        assertTrue(player.getPlayWhenReady());
        View root = fragment.getView();
        assertEquals("Viva Series", text(root, R.id.channel_name));
        assertFalse(root.findViewById(R.id.cl_channel).isShown());
        assertTrue(text(root, R.id.channel_state).startsWith("Now playing"));
        RecyclerView epg = root.findViewById(R.id.rv_epg);
        Backend.await(() -> epg.getChildCount() > 0);
        // The header shows the programme airing now, which is the guide's first row.
        assertEquals(text(root, R.id.epg_name), text(epg.getChildAt(0), R.id.tv_title));
        assertFalse(root.findViewById(R.id.include_not_subscription).isShown());
    }

    @Test
    public void notEntitledSeesTheSubscriptionPanelAndNoStream() {
        // Signed out and free accounts both get the panel, no guide and no player; each activity
        // is finished before the next pass.
        for (String email : new String[]{null, "free@example.com"}) {
            MainActivity activity = openLive(email);
            LiveTVChannelFragment fragment = live(activity);
            Backend.pump(1500);
            assertTrue(String.valueOf(email), fragment.getView().findViewById(R.id.include_not_subscription).isShown());
            assertFalse(fragment.getView().findViewById(R.id.cl_epg).isShown());
            assertNull(((PlayerView) fragment.getView().findViewById(R.id.video_view)).getPlayer());
            activity.finish();
        }
    }

    @Test
    public void aStreamRefusedWhereTheUserIsShowsWhyThenHome() {
        // started in PH, then seen in the US when the stream is asked for
        MainActivity activity = Backend.launch().get();
        Backend.stop();
        Backend.start(data -> data.addProperty("country", "US"));
        Backend.logIn("user@example.com", "phone-1");
        Backend.tap(activity, "Live TV");
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && Backend.findText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "This channel is not available in your country.") != null);
        assertNull(((PlayerView) live(activity).getView().findViewById(R.id.video_view)).getPlayer());
        // Done on the refusal dialog leaves Live TV and shows Home.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        Backend.pump(500);
        assertTrue(activity.findFragment(MainHomeFragment.class).isVisible());
    }

    @Test
    public void switchChannelPickADayAndOpenAProgramme() {
        // the guide lists what airs from now on: the channel plays one title all day
        Backend.stop();
        // The first channel airs MV1001 in 120-minute slots all day, so the guide's first row is
        // that title.
        Backend.start(data -> data.getAsJsonArray("channels").get(0).getAsJsonObject()
                .add("schedule", JsonParser.parseString("[{contentId: 'MV1001', minutes: 120}]")));
        MainActivity activity = openLive("user@example.com");
        LiveTVChannelFragment fragment = live(activity);
        awaitStream(fragment, "ch-cinema");
        View root = fragment.getView();
        RecyclerView epg = root.findViewById(R.id.rv_epg);
        Backend.await(() -> epg.getChildCount() > 0);
        assertEquals("Harbor Lights", text(epg.getChildAt(0), R.id.tv_title));
        // A programme's detail screen opens inside MainLiveFragment; waiting for its genre shows
        // its data has loaded.
        epg.getChildAt(0).findViewById(R.id.img_to_detail).performClick();
        Backend.await(() -> activity.findFragment(MainLiveFragment.class).findChildFragment(MovieDetailFragment.class) != null);
        View detail = activity.findFragment(MainLiveFragment.class).findChildFragment(MovieDetailFragment.class).getView();
        Backend.await(() -> Backend.findText(detail, "Drama") != null);
        activity.onBackPressed();
        Backend.pump(500);

        RecyclerView channels = root.findViewById(R.id.rv_epg_channel);
        assertEquals(2, channels.getChildCount());
        // Tapping the second of the two channels switches the stream to ch-series.
        channels.getChildAt(1).findViewById(R.id.iv_img).performClick();
        awaitStream(fragment, "ch-series");
        assertEquals("Viva Series", text(root, R.id.channel_name));

        long tomorrow = TimeUtils.getTodayTime() + DAY;
        // Tomorrow's range is fetched through the model to know what the first row should show
        // after the day is changed.
        LiveProgramBean.ResultsBean first = new LiveTVChannelModel()
                .getLiveChannelProgram("ch-series", tomorrow, tomorrow + DAY).blockingFirst().getResults().get(0);
        // The day tab labelled by TimeUtils.getTime(1) is tapped, and the wait lasts until the
        // first row's time matches that programme.
        Backend.tap(activity, TimeUtils.getTime(1));
        Backend.await(() -> TimeUtils.getTime(first).equals(text(epg.getChildAt(0), R.id.tv_time)));
        assertEquals(first.getContent().getEpisodeTitle(), text(epg.getChildAt(0), R.id.tv_title));
        epg.getChildAt(0).findViewById(R.id.img_to_detail).performClick();
        // A series programme opens SeriesDetailFragment rather than the movie screen.
        Backend.await(() -> activity.findFragment(MainLiveFragment.class).findChildFragment(SeriesDetailFragment.class) != null);
    }

    @Test
    public void fullscreenHidesTheBottomBarUntilToggledOrBack() {
        MainActivity activity = openLive("user@example.com");
        LiveTVChannelFragment fragment = live(activity);
        awaitStream(fragment, "ch-cinema");
        View bottomBar = activity.findViewById(R.id.main_tab_layout);
        View toggle = fragment.getView().findViewById(R.id.btn_fullscreen);
        // Fullscreen is left once by the toggle and once by Back; each way must restore the bottom
        // bar and clear both the hide-navigation and fullscreen flags.
        for (boolean byBack : new boolean[]{false, true}) {
            toggle.performClick();
            Backend.pump(300);
            assertFalse(bottomBar.isShown());
            assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            if (byBack) {
                activity.onBackPressed();
            } else {
                toggle.performClick();
            }
            Backend.pump(300);
            assertTrue(bottomBar.isShown());
            assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Back only leaves fullscreen; the Live TV screen is still shown.
        assertTrue(fragment.isVisible());
    }

    @Test
    public void subscriberCastsTheChannelToTheReceiverTheRouteButtonFinds() {
        MainActivity activity = openLive("user@example.com");
        LiveTVChannelFragment fragment = live(activity);
        Player player = awaitStream(fragment, "ch-cinema");
        View route = fragment.getView().findViewById(R.id.btn_route);
        assertTrue(route.isShown());
        route.performClick();
        // Choosing the first route in the chooser dialog connects a cast session.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        CastSession session = CastContext.getSharedInstance().getSessionManager().getCurrentCastSession();
        assertTrue(session.isConnected());
        Backend.await(() -> session.getRemoteMediaClient().getMediaInfo() != null);
        MediaInfo loaded = session.getRemoteMediaClient().getMediaInfo();
        assertTrue(loaded.getContentId(), loaded.getContentId().contains("/live/ch-cinema/"));
        // The receiver gets the channel's live stream as a live stream type, and the local player
        // stops playing.
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, loaded.getStreamType());
        assertFalse(player.getPlayWhenReady());
    }
}
