/*
 * Runs a series episode in the player and moves on to the next one. openEpisodes goes from search
 * to the series' Episodes tab. play climbs from the matched title to its row and clicks the
 * episode image. awaitEpisode polls the PlayerView until ExoPlayer is ready on a stream whose URI
 * holds the episode id. Each test then taps Next Episode and checks which stream plays, the
 * continue-watching list and whether the activity finishes.
 */
package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An episode played from the series' detail screen, then the next ones, the progress of the one left kept. */
@RunWith(RobolectricTestRunner.class)
public class SeriesPlayActivityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    /** Starts the app and shows the Episodes tab of The River House, found by a search, once the series has loaded. */
    public static MainActivity openEpisodes() {
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Search");
        ((EditText) activity.findViewById(R.id.et_search)).setText("river");
        Backend.tap(activity, "The River House");
        // This meta line shows only once the series detail has loaded, so Episodes is tapped after
        // it.
        Backend.awaitText(activity, "2024 | PG | 2seasons");
        Backend.tap(activity, "Episodes");
        return activity;
    }

    /** Plays the episode row showing this title from The River House's Episodes tab. */
    private static SeriesPlayActivity play(String title) {
        // awaitText returns the view showing the title, not the row, so the row has to be found
        // above it.
        View row = Backend.awaitText(openEpisodes(), title);
        // Walks up the ancestors until one holds an episode image, so the click lands on this
        // title's row and not on another row's image.
        while (row.findViewById(R.id.iv_episode) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_episode).performClick();
        return MoviePlayerActivityTest.run(SeriesPlayActivity.class, MoviePlayerActivityTest.started(SeriesPlayActivity.class)).get();
    }

    /** Waits until the player is ready on this episode's stream, and returns it. */
    private static Player awaitEpisode(SeriesPlayActivity activity, String contentId) {
        PlayerView view = activity.findViewById(R.id.video_view);
        // Each condition is needed. The player is null until set up, STATE_READY means the media
        // is prepared, and matching "/vod/<id>/" in the current item's URI tells this episode from
        // the one that played before a switch.
        Backend.await(() -> view.getPlayer() != null && view.getPlayer().getPlaybackState() == Player.STATE_READY
                && view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString().contains("/vod/" + contentId + "/"));
        return view.getPlayer();
    }

    @Test
    public void nextEpisodeKeepsTheOneLeftAndTheLastEndsThePlayer() {
        Backend.logIn("user@example.com", "phone-1");
        SeriesPlayActivity activity = play("E1. The Flood");
        Player first = awaitEpisode(activity, "EP2011");
        // Pumps at most 50 × 100 ms, 5 s of app clock, until playback passes one second, so the
        // episode that is left has a non-zero position to save.
        for (int i = 0; i < 50 && first.getCurrentPosition() < 1000; i++) {
            Backend.pump(100);
        }
        long at = first.getCurrentPosition();

        Backend.tap(activity, "Next Episode");
        Player player = awaitEpisode(activity, "EP2012");
        assertNotNull(Backend.awaitText(activity, "Old Letters"));
        assertFalse(activity.findViewById(R.id.next_episodes).isShown());
        ContentBean left = MoviePlayerActivityTest.continueWatch().get(0);
        assertEquals("EP2011", left.getContentId());
        // The resume time is in seconds, so it is scaled to ms and rounded; for example at = 1100
        // and a saved 1.2 s gives 1200 ≥ 1100. The message shows both values on failure.
        assertTrue(at + " then " + left.getResumeTime(), at > 0 && Math.round(left.getResumeTime() * 1000) >= at);

        // Seeking to 500 ms before the end and pumping 1.5 s lets this last episode end, which
        // must finish the activity.
        player.seekTo(player.getDuration() - 500);
        Backend.pump(1500);
        assertTrue(activity.isFinishing());
        // Awaited, since the ended episode may reach the head of continue watching after the
        // finish.
        Backend.await(() -> "EP2012".equals(MoviePlayerActivityTest.continueWatch().get(0).getContentId()));
    }

    @Test
    public void aNextEpisodeTheAccountMayNotWatchShowsWhyAndCloses() {
        Backend.logIn("free@example.com", "phone-1");
        SeriesPlayActivity activity = play("E1. The Flood");
        awaitEpisode(activity, "EP2011");
        Backend.tap(activity, "Next Episode");
        // Clicking the dialog's done button must close the player as well as the dialog.
        MoviePlayerActivityTest.awaitDialog("Subscribe to watch this title.").findViewById(R.id.btn_done).performClick();
        assertTrue(activity.isFinishing());
    }
}
