package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * P3: a ticket title's first play asks for confirmation before it asks for the stream. No store
 * sells a ticket here, so the backend refuses the stream and the player says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseMoviePlayerActicityTest {

    private static final String CONFIRM = "Start watching now? Your rental period begins when you press play.";
    private static final String REFUSAL = "Rent or buy this title to watch it.";

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void firstPlayAsksConfirmationBeforeTheStream() {
        Backend.logIn("user@example.com", "phone-1");
        PurchaseMoviePlayerActicity first = Robolectric.buildActivity(PurchaseMoviePlayerActicity.class,
                MoviePlayerActivityTest.intent(PurchaseMoviePlayerActicity.class, "MV1004", "Festival Night")
                        .putExtra("isfirst", "first")).setup().get();
        Dialog confirm = MoviePlayerActivityTest.awaitDialog(CONFIRM);
        Backend.pump(1000);
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertNull(((PlayerView) first.findViewById(R.id.video_view)).getPlayer());
        confirm.findViewById(R.id.btn_confirm).performClick();
        MoviePlayerActivityTest.awaitDialog(REFUSAL).findViewById(R.id.btn_done).performClick();
        assertTrue(first.isFinishing());

        PurchaseMoviePlayerActicity again = Robolectric.buildActivity(PurchaseMoviePlayerActicity.class,
                MoviePlayerActivityTest.intent(PurchaseMoviePlayerActicity.class, "MV1004", "Festival Night")
                        .putExtra("live", true)).setup().get();
        MoviePlayerActivityTest.awaitDialog(REFUSAL);
        assertFalse(again.findViewById(R.id.ib_forward_10).isShown());
        assertFalse(again.findViewById(R.id.ib_back_10).isShown());
    }
}
