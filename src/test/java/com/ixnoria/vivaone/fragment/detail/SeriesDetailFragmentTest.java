/*
 * Robolectric tests that drive MainActivity from the Search tab to a series' Episodes tab and
 * check what the screen shows and what tapping an episode does. openEpisodes stores the launched
 * activity in mActivity, which tapEpisode and every assertion read, so each test calls it first.
 * Started activities are read from the application's shadow queue, so a test can see whether
 * tapping an episode opened the player.
 */
package com.ixnoria.vivaone.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.SeriesPlayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A series opened from a search result, its seasons and episodes, and playing one. */
@RunWith(RobolectricTestRunner.class)
public class SeriesDetailFragmentTest {

    /**
     * Null until openEpisodes runs.
     */
    private MainActivity mActivity;

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    /** Opens The River House from the Search tab and shows its Episodes tab. */
    private void openEpisodes() {
        mActivity = Backend.launch().get();
        Backend.tap(mActivity, "Search");
        ((EditText) mActivity.findViewById(R.id.et_search)).setText("river");
        Backend.tap(mActivity, "The River House");
        Backend.tap(mActivity, "Episodes");
    }

    /** Taps the picture of the episode row showing this title. */
    private void tapEpisode(String title) {
        View row = Backend.awaitText(mActivity, title);
        // The matched view holds only the title text, so the loop climbs its ancestors to the
        // first one containing the episode picture, the row's click target.
        while (row.findViewById(R.id.iv_episode) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_episode).performClick();
        Backend.pump(800);
    }

    private static Intent nextStarted() {
        // Robolectric removes the intent it returns from the queue and returns null when nothing
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void seriesShowsItsSeasonsAndEpisodes() {
        openEpisodes();
        assertNotNull(Backend.awaitText(mActivity, "2024 | PG | 2seasons"));
        assertNotNull(Backend.awaitText(mActivity, "(90 ratings)"));
        assertNotNull(Backend.awaitText(mActivity, "E2. Old Letters"));
        // "Season 1" is the current season label; tapping it opens the picker, which becomes the
        // latest dialog.
        Backend.tap(mActivity, "Season 1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Backend.findText(dialog.getWindow().getDecorView(), "Season 2").performClick();
        Backend.pump(500);
        assertNotNull(Backend.awaitText(mActivity, "E2. High Water"));
        assertNotNull(Backend.awaitText(mActivity, "Season 2"));
        // Season 1's episode must be gone, which shows the list was replaced rather than extended.
        assertNull(Backend.findText(mActivity.getWindow().getDecorView(), "E2. Old Letters"));
    }

    @Test
    public void episodePlaysForASubscriber() {
        // Done before openEpisodes launches the app.
        Backend.logIn("user@example.com", "phone-1");
        openEpisodes();
        tapEpisode("E2. Old Letters");
        // Polls until the next started intent targets SeriesPlayActivity, consuming and skipping
        // any other. Once it does, the asserts fail at once instead of retrying.
        Backend.await(() -> {
            Intent next = nextStarted();
            if (next == null || !next.getComponent().getClassName().equals(SeriesPlayActivity.class.getName())) {
                return false;
            }
            assertEquals("EP2012", next.getStringExtra("content_id"));
            assertEquals(1, next.getIntExtra("position", -1));
            assertNotNull(next.getSerializableExtra("PlayBackDetailBean"));
            return true;
        });
    }

    @Test
    public void freeEpisodeAsksASignedOutUserToLogIn() {
        openEpisodes();
        tapEpisode("E1. The Flood");
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && Backend.findText(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), mActivity.getString(R.string.dialog_subscription_title_for_free)) != null);
        // The login prompt replaces playback, so nothing was started.
        assertNull(nextStarted());
    }
}
