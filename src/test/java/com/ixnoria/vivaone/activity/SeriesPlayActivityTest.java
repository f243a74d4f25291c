package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.model.MovieDetailModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** P2: the episodes of a season, one after the other, the progress of the one left kept. */
@RunWith(RobolectricTestRunner.class)
public class SeriesPlayActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Waits until the player is ready on this episode's stream, and returns it. */
    private static Player awaitEpisode(SeriesPlayActivity activity, String contentId) {
        PlayerView view = activity.findViewById(R.id.video_view);
        Backend.await(() -> view.getPlayer() != null && view.getPlayer().getPlaybackState() == Player.STATE_READY
                && view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString().contains("/vod/" + contentId + "/"));
        return view.getPlayer();
    }

    @Test
    public void nextEpisodeKeepsTheOneLeftAndTheLastEndsThePlayer() {
        Backend.logIn("user@example.com", "phone-1");
        Intent intent = MoviePlayerActivityTest.intent(SeriesPlayActivity.class, "EP2011", "The Flood")
                .putExtra("content_type", "Episode").putExtra("season_number", 1).putExtra("position", 0)
                .putExtra("bean", new MovieDetailModel().getSeriesDetail("the-river-house").blockingFirst());
        SeriesPlayActivity activity = Robolectric.buildActivity(SeriesPlayActivity.class, intent).setup().get();
        Player first = awaitEpisode(activity, "EP2011");
        Backend.pump(1000);
        long at = first.getCurrentPosition();

        Backend.tap(activity, "Next Episode");
        Player player = awaitEpisode(activity, "EP2012");
        assertNotNull(Backend.awaitText(activity, "Old Letters"));
        assertFalse(activity.findViewById(R.id.next_episodes).isShown());
        ContentBean left = MoviePlayerActivityTest.continueWatch().get(0);
        assertEquals("EP2011", left.getContentId());
        assertTrue(at > 0 && left.getResumeTime() * 1000 >= at);

        player.seekTo(player.getDuration() - 500);
        Backend.pump(1500);
        assertTrue(activity.isFinishing());
        Backend.await(() -> "EP2012".equals(MoviePlayerActivityTest.continueWatch().get(0).getContentId()));
    }
}
