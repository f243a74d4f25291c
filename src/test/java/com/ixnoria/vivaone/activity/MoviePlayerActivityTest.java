/*
 * Runs the movie and series players end to end against the backend. openDetail reaches a title's
 * detail screen through Search, started and run turn the activity the app asks for into a running
 * one, and awaitReady waits until the PlayerView's player reaches STATE_READY. Progress is read
 * back after the player is paused, stopped and destroyed: from the server's Continue Watching list
 * through continueWatch, or from the download table for offline play. watchedElsewhere stores
 * resume points under another device, and startsAt allows five seconds past the resume point.
 */
package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PostContinueWatchRequest;
import com.ixnoria.vivaone.fragment.download.DownloadListFragmentTest;
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.SPUtils;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A title played from Watch Now, the Downloads tab or Continue Watching, ±10 s,
 * subtitles, the progress kept, and the next play starting from it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoviePlayerActivityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    private static String session() {
        // The default "" comes back when no one is logged in.
        return (String) SPUtils.get("session_token", "");
    }

    /** Waits for a dialog showing this text and returns it. */
    static Dialog awaitDialog(String text) {
        // Same wait as LogInActivityTest.awaitDialogText, but it also returns the dialog so the
        // caller can press its buttons.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Starts the app and opens the detail screen of the movie found by searching for word. */
    public static MainActivity openDetail(String word, String title) {
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Search");
        ((EditText) activity.findViewById(R.id.et_search)).setText(word);
        Backend.tap(activity, title);
        // The detail screen counts as loaded once its movie type text is filled.
        Backend.await(() -> ((TextView) activity.findViewById(R.id.tv_movie_type)).length() > 0);
        return activity;
    }

    /** The next activity of this class that the app started, once it did. */
    static Intent started(Class<?> type) {
        // A one-element array holds the result, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        Backend.await(() -> {
            // getNextStartedActivity consumes each intent, so intents of other classes are dropped
            // while polling, and the wait ends at the first one of this class.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the activity that the app started with this intent. */
    static <T extends Activity> ActivityController<T> run(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    static Player awaitReady(MoviePlayerActivity activity) {
        PlayerView view = activity.findViewById(R.id.video_view);
        Backend.await(() -> view.getPlayer() != null && view.getPlayer().getPlaybackState() == Player.STATE_READY);
        return view.getPlayer();
    }

    static List<ContentBean> continueWatch() {
        // blockingFirst blocks the test thread until the first answer arrives, so each call is a
        // fresh read of the server's list.
        return new HomeListModel().getContinueWatch(session()).blockingFirst().getResults();
    }

    @Test
    public void playsThePlaybackAnswerSeeksAndSavesTheProgressOnLeave() {
        Backend.logIn("user@example.com", "phone-1");
        MainActivity home = openDetail("midnight", "Midnight Ledger");
        home.findViewById(R.id.btn_watch).performClick();
        Intent intent = started(MoviePlayerActivity.class);
        ActivityController<MoviePlayerActivity> controller = run(MoviePlayerActivity.class, intent);
        MoviePlayerActivity activity = controller.get();
        Player player = awaitReady(activity);
        // The played URI must equal the DASH URL of the PlayBackDetailBean passed in the intent.
        assertEquals(((PlayBackDetailBean) intent.getSerializableExtra("PlayBackDetailBean")).getMedia().getDash().getUrl(),
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertNotNull(Backend.awaitText(activity, "Midnight Ledger"));
        Backend.tap(activity, "Audio & Subtitles");
        assertNotNull(Backend.awaitText(activity, "Off"));
        Backend.tap(activity, "English");
        // Choosing English must select a text track, and choosing Off must clear it again.
        Backend.await(() -> player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
        Backend.tap(activity, "Off");
        Backend.await(() -> !player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));

        activity.findViewById(R.id.ib_start).performClick();
        Backend.pump(300);
        // The position is taken once play has begun, as the base for the seeks.
        long at = player.getCurrentPosition();
        activity.findViewById(R.id.ib_forward_10).performClick();
        activity.findViewById(R.id.ib_forward_10).performClick();
        Backend.pump(300);
        // Two forward taps add 20,000 ms, and one back tap then takes 10,000 off, e.g. a base of
        // 1,200 gives 21,200 and then 11,200.
        assertEquals(at + 20_000, player.getCurrentPosition());
        activity.findViewById(R.id.ib_back_10).performClick();
        Backend.pump(300);
        assertEquals(at + 10_000, player.getCurrentPosition());

        // Leaving the player sends the progress, and the wait polls the server until the entry
        // shows up.
        controller.pause().stop().destroy();
        Backend.await(() -> !continueWatch().isEmpty());
        ContentBean saved = continueWatch().get(0);
        assertEquals("MV1002", saved.getContentId());
        // The server keeps the resume time in seconds, so 11,200 ms must come back as 11.2.
        assertEquals((at + 10_000) / 1000.0, saved.getResumeTime(), 0.001);
    }

    /** Keeps a resume point on the server, as the player on another device of the account does. */
    private static void watchedElsewhere(String contentId, String type, double seconds) {
        // Posting under a different device id means the later player on phone-1 can start from
        // this point only by reading it from the server.
        Backend.logIn("user@example.com", "tablet-1");
        PostContinueWatchRequest request = new PostContinueWatchRequest();
        request.setContentId(contentId);
        request.setContentType(type);
        request.setResumeTime(seconds);
        request.setSessionToken(session());
        new PlayerModel().postContinueWatch(request).blockingFirst();
    }

    /** Asserts that the player started at the resume point (ms), give or take the time it ran. */
    private static void startsAt(long resume, MoviePlayerActivity activity) {
        long position = awaitReady(activity).getCurrentPosition();
        // The position must be at least the resume point and under five seconds past it, e.g. a
        // resume of 40,000 accepts 40,000 to 44,999.
        assertTrue(position + " from " + resume, position >= resume && position < resume + 5_000);
    }

    /** Taps the Continue Watching entry of this content id on Home. */
    private static void continueWatching(MainActivity activity, String contentId) {
        View row = Backend.awaitText(activity, "Continue Watching");
        // Climbs from the rail's heading to the row held directly by the outer RecyclerView, then
        // looks up the rail's own list inside that row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = row.findViewById(R.id.rv_normal_content);
        // Waits for both seeded entries, MV1002 and EP2012, to be loaded in the rail.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        List<ContentBean> items = ((BaseQuickAdapter<ContentBean, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContentId().equals(contentId)) {
                // findViewHolderForAdapterPosition finds only rows that are laid out, which the
                // tall screen set on this test allows for.
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
    }

    @Test
    @Config(qualifiers = "h2400dp")
    public void continueWatchingAndWatchNowStartWhereTheServerHolds() {
        watchedElsewhere("MV1002", "Movie", 40);
        watchedElsewhere("EP2012", "Episode", 90);
        Backend.logIn("user@example.com", "phone-1");
        // the second start of the app, which then knows the account's profile
        Backend.launch();
        MainActivity home = Backend.launch().get();
        continueWatching(home, "MV1002");
        ActivityController<MoviePlayerActivity> movie = run(MoviePlayerActivity.class, started(MoviePlayerActivity.class));
        // The 40 seconds seeded above must become a start at 40,000 ms.
        startsAt(40_000, movie.get());
        movie.pause().stop().destroy();
        // Home refreshes the rail with the progress just saved
        Backend.pump(1000);
        continueWatching(home, "EP2012");
        ActivityController<SeriesPlayActivity> episode = run(SeriesPlayActivity.class, started(SeriesPlayActivity.class));
        // The episode opens in SeriesPlayActivity, starting from its 90 seconds.
        startsAt(90_000, episode.get());
        episode.pause().stop().destroy();

        MainActivity detail = openDetail("midnight", "Midnight Ledger");
        assertNotNull(Backend.awaitText(detail, "▶  115m left"));
        detail.findViewById(R.id.btn_watch).performClick();
        // Watch Now on the detail screen must also start from the server's 40 seconds.
        startsAt(40_000, run(MoviePlayerActivity.class, started(MoviePlayerActivity.class)).get());
    }

    @Test
    public void aTrailerKeepsNoProgress() {
        Backend.logIn("user@example.com", "phone-1");
        MainActivity home = openDetail("midnight", "Midnight Ledger");
        home.findViewById(R.id.btn_watch_trailer).performClick();
        ActivityController<MoviePlayerActivity> trailer = run(MoviePlayerActivity.class, started(MoviePlayerActivity.class));
        Player player = awaitReady(trailer.get());
        // The trailer's URI holds the preview path with the content id, not the movie's own
        // stream.
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().contains("/preview/MV1002/"));
        trailer.pause().stop().destroy();
        Backend.pump(500);
        // After the trailer closes and time is given for any upload, the server must still list no
        // progress.
        assertTrue(continueWatch().isEmpty());
    }

    @Test
    public void playsADownloadOfflineFromItsContinueTime() {
        // Uses the device id that the download helpers use, so the download belongs to this
        // device.
        Backend.logIn("user@example.com", DownloadListFragmentTest.serialNo());
        MainActivity home = DownloadListFragmentTest.downloadFromDetail("midnight", "Midnight Ledger");
        DownloadListFragmentTest.awaitDownload(home, "Midnight Ledger", d -> d.state == Download.STATE_COMPLETED);
        DownloadListFragmentTest.openDownloads(home);
        DownloadListFragmentTest.row(home).performClick();
        ActivityController<MoviePlayerActivity> first = run(MoviePlayerActivity.class, started(MoviePlayerActivity.class));
        Player player = awaitReady(first.get());
        first.get().findViewById(R.id.ib_start).performClick();
        first.get().findViewById(R.id.ib_forward_10).performClick();
        first.get().findViewById(R.id.ib_forward_10).performClick();
        first.get().findViewById(R.id.ib_forward_10).performClick();
        Backend.pump(300);
        long at = player.getCurrentPosition();
        // Three forward taps move at least 30,000 ms from the start.
        assertTrue(at >= 30_000);
        first.pause().stop().destroy();
        // Offline progress is kept in the download table in milliseconds, exactly the player's
        // position.
        assertEquals(at, DbUtil.findDownloadTasksByContentId("MV1002").getLastContinueWatchTime());

        // the list, shown again, plays it from there, offline
        Backend.tap(home, "Home");
        DownloadListFragmentTest.openDownloads(home);
        DownloadListFragmentTest.row(home).performClick();
        Intent again = started(MoviePlayerActivity.class);
        // The backend stops before the player runs, so the title can only play from the download
        // and its stored time.
        Backend.stop();
        // at - 1 allows a start one millisecond short, e.g. at 30,500 accepts 30,499 to 35,498.
        startsAt(at - 1, run(MoviePlayerActivity.class, again).get());
    }
}
