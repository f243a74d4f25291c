/*
 * Robolectric tests of the Downloads tab, each starting from a movie downloaded through its detail
 * screen. The public static helpers are shared with other tests. downloadFromDetail calls
 * allowDownloads first. download joins the app's database row, matched by title, with the
 * ExoPlayer tracker's entry for its URL, and awaitDownload polls that join while the app's clock
 * runs. The tests cover the listing and quota, deleting in edit mode, pause and resume through the
 * server, a resume blocked by the Wi-Fi setting or an ended plan, and the signed-out log-in
 * button.
 */
package com.ixnoria.vivaone.fragment.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.Download;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.LogInActivity;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.MoviePlayerActivityTest;
import com.ixnoria.vivaone.bean.DownloadListBean;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.fragment.detail.MovieDetailFragment;
import com.ixnoria.vivaone.fragment.main.MainDownloadFragment;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.DownloadSettingHelper;
import com.ixnoria.vivaone.utils.SPUtils;

import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Do1-Do4, Do6: the Downloads tab lists, deletes and pauses/resumes what was downloaded from the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    /** The device's serial number, under which the server lists its downloads. */
    public static String serialNo() {
        // Tests log in with this as the device id, so the server's download records match this
        // device.
        return DownloadRequestUtil.getUniqueId(RuntimeEnvironment.getApplication());
    }

    /** On a validated network that isn't Wi-Fi, with "Wi-Fi only" off, as the download manager and the screens need. */
    public static void allowDownloads() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Only VALIDATED is added and no transport, so the active network counts as validated but
        // not Wi-Fi.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        // With this on, the non-Wi-Fi network set above would block downloads; a later test turns
        // it on to get that refusal.
        DownloadSettingHelper.setDownloadWifiOnly(false);
    }

    /** Starts the app and downloads the movie from its detail screen (a search result), as the user does. */
    public static MainActivity downloadFromDetail(String word, String title) {
        allowDownloads();
        MainActivity activity = MoviePlayerActivityTest.openDetail(word, title);
        activity.findViewById(R.id.btn_download).performClick();
        // A non-null result means the database row exists and the tracker already knows its URL.
        awaitDownload(activity, title, d -> d != null);
        return activity;
    }

    /** The ExoPlayer download of the title's row, or null. */
    public static Download download(MainActivity activity, String title) {
        // Takes the first row whose file name equals the title. Returns null when no row matches,
        // or when the tracker returns null for its URL.
        return DbUtil.getDownloadList().stream().filter(t -> title.equals(t.getFileName())).findFirst()
                .map(t -> DownloadUtils.getDownloadTracker(activity).getDownload(Uri.parse(t.getUrl()))).orElse(null);
    }

    /** Waits, with the app's clock running, until the title's download is in a state that holds. */
    public static void awaitDownload(MainActivity activity, String title, Predicate<Download> condition) {
        // At most 200 rounds of 100 ms, about 20 s of app time. The predicate may receive null
        // while the row or tracker entry is still missing.
        for (int i = 0; i < 200 && !condition.test(download(activity, title)); i++) {
            Backend.pump(100);
        }
        // Rechecked after the loop, so a condition still false after all 200 rounds fails as
        // "timed out".
        assertTrue("timed out", condition.test(download(activity, title)));
    }

    /** Shows the Downloads tab, which asks for the list 500 ms after it shows. */
    public static MainActivity openDownloads(MainActivity activity) {
        Backend.tap(activity, "Downloads");
        // 1000 ms covers the tab's 500 ms delay and leaves time for the response.
        Backend.pump(1000);
        return activity;
    }

    /** The first row of the downloads list, once shown. */
    public static View row(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_download_list);
        Backend.await(() -> list.isShown() && list.getChildCount() > 0);
        // The RecyclerView's first laid-out child, taken only once one exists.
        return list.getChildAt(0);
    }

    private static DownloadListBean serverList() {
        // The server's list for the signed-in session, read directly without the screen.
        return new DownloadListModel().getDownloadList((String) SPUtils.get("session_token", ""), null).blockingFirst();
    }

    @Test
    public void listsMyDownloadsWithTheirLengthQuotaAndNewReleases() {
        Backend.logIn("user@example.com", serialNo());
        MainActivity activity = openDownloads(downloadFromDetail("midnight", "Midnight Ledger"));
        assertEquals("Midnight Ledger", ((TextView) row(activity).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) row(activity).findViewById(R.id.tv_info)).getText().toString().startsWith("115 min | "));
        // Five allowed and one used leaves the four in the next check: 5 − 1 = 4.
        assertNotNull(Backend.awaitText(activity, "Your plan allows 5 downloads"));
        assertNotNull(Backend.awaitText(activity, "4 downloads left"));
        assertNotNull(Backend.awaitText(activity, "The River House"));
        Backend.tap(activity, "Harbor Lights");
        // A new-release title opens its detail screen as a child of the downloads fragment.
        Backend.await(() -> activity.findFragment(MainDownloadFragment.class).findChildFragment(MovieDetailFragment.class) != null);
    }

    @Test
    public void deleteInEditModeRemovesTheDownload() {
        Backend.logIn("user@example.com", serialNo());
        MainActivity activity = openDownloads(downloadFromDetail("midnight", "Midnight Ledger"));
        View row = row(activity);
        // Edit mode reveals the delete icon on the row captured above.
        Backend.tap(activity, "Edit");
        row.findViewById(R.id.iv_delete).performClick();
        Backend.pump(300);
        // Confirms the delete prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Waits for the empty-list text before checking the stores.
        Backend.awaitText(activity, activity.getString(R.string.download_description));
        assertTrue(DbUtil.getDownloadList().isEmpty());
        // Deletion must clear both the local database and the server record.
        assertTrue(serverList().getResults().isEmpty());
    }

    /** Pauses the running download of the list's first row with its ring button. */
    private static void pause(MainActivity activity, String title) {
        View ring = row(activity).findViewById(R.id.iv_state);
        // A click before the download is running, or before the ring is visible, would not act as
        // a pause.
        awaitDownload(activity, title, d -> d.state == Download.STATE_DOWNLOADING && ring.isShown());
        ring.performClick();
        // stopped only once the server stored the new state (PATCH v1/userdownload/{id})
        awaitDownload(activity, title, d -> d.stopReason == 1);
    }

    @Test
    public void pauseAndResumeGoThroughTheServerAndResumeWaitsForWifi() {
        Backend.logIn("user@example.com", serialNo());
        MainActivity activity = openDownloads(downloadFromDetail("midnight", "Midnight Ledger"));
        pause(activity, "Midnight Ledger");
        // Lets the stop settle before the state is read.
        Backend.pump(500);
        assertEquals(Download.STATE_STOPPED, download(activity, "Midnight Ledger").state);

        View resume = row(activity).findViewById(R.id.iv_state);
        // The network set up by allowDownloads isn't Wi-Fi, so this makes the resume be refused
        // with a message.
        DownloadSettingHelper.setDownloadWifiOnly(true);
        resume.performClick();
        Backend.pump(300);
        Dialog message = ShadowDialog.getLatestDialog();
        assertNotNull(Backend.findText(message.getWindow().getDecorView(), activity.getString(R.string.download_error_without_wifi)));
        // The refusal leaves the download paused.
        assertEquals(1, download(activity, "Midnight Ledger").stopReason);
        message.dismiss();

        DownloadSettingHelper.setDownloadWifiOnly(false);
        resume.performClick();
        // With the setting off again, the same button resumes, and the download runs to
        // completion.
        awaitDownload(activity, "Midnight Ledger", d -> d.state == Download.STATE_COMPLETED);
    }

    @Test
    public void resumeAfterThePlanEndedShowsTheLimit() {
        Backend.logIn("user@example.com", serialNo());
        // Pausing first gives both the app and the server a download record to carry over.
        pause(openDownloads(downloadFromDetail("midnight", "Midnight Ledger")), "Midnight Ledger");
        // the plan ends: the server (restarted) holds the account and its download without it
        JsonObject kept = new JsonObject();
        // Reuses the app's own download id, so the restarted server's record matches the local
        // row.
        kept.addProperty("_id", DbUtil.getDownloadList().get(0).getDownloadId());
        kept.addProperty("contentId", "MV1002");
        kept.addProperty("serialNo", serialNo());
        kept.addProperty("downloadStatus", "paused");
        kept.addProperty("expiryDate", "2099-01-01T00:00:00.000Z");
        JsonArray downloads = new JsonArray();
        downloads.add(kept);
        // The server restarts with edited data: the first account loses its subscriptions and
        // keeps only this paused download.
        Backend.stop();
        Backend.start(data -> {
            data.getAsJsonArray("accounts").get(0).getAsJsonObject().add("subscriptions", new JsonArray());
            data.getAsJsonArray("accounts").get(0).getAsJsonObject().add("downloads", downloads);
        });
        // Signs in again against the restarted server.
        Backend.logIn("user@example.com", serialNo());
        // A fresh activity, so the list is read from the new server state.
        MainActivity activity = openDownloads(Backend.launch().get());
        View resume = row(activity).findViewById(R.id.iv_state);
        Backend.await(resume::isShown);
        resume.performClick();
        Backend.pump(300);
        assertNotNull(Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.reached_limit_title)));
        // Hitting the limit leaves the download paused.
        assertEquals(1, download(activity, "Midnight Ledger").stopReason);
    }

    @Test
    public void signedOutLogInButtonOpensLogIn() {
        MainActivity activity = openDownloads(Backend.launch().get());
        Backend.tap(activity, activity.getString(R.string.download_login));
        // Read from this activity's shadow, where the button started the next screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
    }
}
