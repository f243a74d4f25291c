/*
 * Opens titles through search and drives the movie detail page against the backend. It covers the
 * page's fields and tabs, and Watch Now for subscribed, PIN-guarded, stream-limited, coming-soon,
 * signed-out and planless accounts. It also covers my list, rating, share, and a download through
 * its Wi-Fi check, pause, resume and offline play. open sets mActivity, so it must run before
 * click, touchRating or download. started scans the application's started intents for a class, and
 * server-side changes are read back through the model classes with the stored session token.
 */
package com.ixnoria.vivaone.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.exoplayer2.offline.Download;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.MoviePlayerActivity;
import com.ixnoria.vivaone.activity.SplashActivityTest;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ControlPinBean;
import com.ixnoria.vivaone.bean.PlayBackRequest;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.model.RatingModel;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.DownloadSettingHelper;
import com.ixnoria.vivaone.utils.SPUtils;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** A movie opened from a search result; watch, my list, rating, share (its copied link leads back) and download. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailFragmentTest {

    /**
     * Set by open; the other helpers read it.
     */
    private MainActivity mActivity;

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    /** Starts the app, searches for the word and opens the result with this title. */
    private void open(String word, String title) {
        mActivity = Backend.launch().get();
        Backend.tap(mActivity, "Search");
        ((EditText) mActivity.findViewById(R.id.et_search)).setText(word);
        Backend.tap(mActivity, title);
        // The type line fills only once the detail has loaded, so this waits for it.
        Backend.await(() -> ((TextView) mActivity.findViewById(R.id.tv_movie_type)).length() > 0);
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
        // Gives the click's requests and dialogs 800 ms of app time.
        Backend.pump(800);
    }

    /** The latest dialog once it shows this text. */
    private Dialog awaitDialog(String text) {
        // All three checks are needed: there may be no dialog yet, the latest may be an older one
        // already dismissed, or the latest may not show this text.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The next started activity of this class, waited for when wait is set. */
    private Intent started(Class<?> type, boolean wait) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        BooleanSupplier seen = () -> {
            // Each call takes one started intent and drops it when it is of another class, so
            // intents of other classes started earlier are lost.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        };
        // Without wait the queue is read only once, which is how the tests check that no player
        // was started.
        if (wait) {
            Backend.await(seen);
        } else {
            seen.getAsBoolean();
        }
        return found[0];
    }

    /** Runs the app, its clock included (the download ring polls every second), until the condition holds. */
    private static void awaitRunning(BooleanSupplier condition) {
        // At most 100 × 300 ms, 30 s of app clock, with the clock advancing so that polling work
        // keeps running.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Backend.pump(300);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static String token() {
        // The stored session token, which stays at the empty default while signed out.
        return (String) SPUtils.get("session_token", "");
    }

    @Test
    public void detailShowsTheMovieAndItsTabs() {
        open("midnight", "Midnight Ledger");
        assertNotNull(Backend.awaitText(mActivity, "Thriller"));
        assertNotNull(Backend.awaitText(mActivity, "2024 | PG-13 | 1h 55m"));
        assertNotNull(Backend.awaitText(mActivity, "An accountant finds a second set of books."));
        Backend.tap(mActivity, "Cast & Crew");
        assertNotNull(Backend.awaitText(mActivity, "Marco Dela Paz"));
        assertNotNull(Backend.awaitText(mActivity, "Celia Tan"));
        Backend.tap(mActivity, "New & Extras");
        // Switching tabs must remove the cast list from the view tree, not leave it there hidden.
        assertNull(Backend.findText(mActivity.getWindow().getDecorView(), "Marco Dela Paz"));
        Backend.tap(mActivity, "About");
        assertNotNull(Backend.awaitText(mActivity, "An accountant finds a second set of books."));
    }

    @Test
    public void watchNowPlaysTheMovieForASubscriber() {
        Backend.logIn("user@example.com", "phone-1");
        open("midnight", "Midnight Ledger");
        click(R.id.btn_watch);
        Intent player = started(MoviePlayerActivity.class, true);
        assertEquals("MV1002", player.getStringExtra("content_id"));
        assertEquals("Midnight Ledger", player.getStringExtra("title"));
        // Watch Now must attach the playback details the player needs.
        assertNotNull(player.getSerializableExtra("PlayBackDetailBean"));
    }

    @Test
    public void restrictedMoviePlaysOnlyWithTheRightPin() {
        Backend.logIn("user@example.com", "phone-1");
        // Sets a parental PIN on the server directly, before the detail page is opened.
        ControlPinBean pin = new ControlPinBean();
        pin.setSessionToken(token());
        pin.setParentalControlPin("1234");
        new LoginModel().postControlPin(pin).blockingFirst();
        open("alley", "Red Alley");
        click(R.id.btn_watch);
        Dialog dialog = awaitDialog(mActivity.getString(R.string.pin_title_play));
        ((EditText) dialog.findViewById(R.id.et_pin)).setText("4321");
        dialog.findViewById(R.id.btn_confirm).performClick();
        Backend.pump(300);
        // A wrong PIN shows the error inside the dialog, and no player may start.
        assertTrue(dialog.findViewById(R.id.tv_error).isShown());
        assertNull(started(MoviePlayerActivity.class, false));
        ((EditText) dialog.findViewById(R.id.et_pin)).setText("1234");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("MV1003", started(MoviePlayerActivity.class, true).getStringExtra("content_id"));
    }

    @Test
    public void freeMovieAtTheStreamLimitShowsTheLimitDialog() {
        // The same account first takes a stream on another device, so the second device reaches
        // the stream limit.
        Backend.logIn("free@example.com", "tablet-1");
        PlayBackRequest elsewhere = new PlayBackRequest();
        elsewhere.setContentId("MV1001");
        elsewhere.setContentType("Movie");
        elsewhere.setSessionToken(token());
        new PlayerModel().getPlayBack(elsewhere).blockingFirst();
        Backend.logIn("free@example.com", "phone-2");
        open("harbor", "Harbor Lights");
        click(R.id.btn_watch);
        awaitDialog(mActivity.getString(R.string.streaming_limit_title));
        assertNull(started(MoviePlayerActivity.class, false));
    }

    @Test
    public void comingSoonMovieOffersOnlyItsTrailer() {
        // Restarted with changed data, so the second movie's availability lies far in the future.
        Backend.stop();
        Backend.start(data -> data.getAsJsonArray("movies").get(1).getAsJsonObject().addProperty("availableFrom", "2099-05-01T12:00:00.000Z"));
        Backend.logIn("user@example.com", "phone-1");
        open("midnight", "Midnight Ledger");
        // The availability date must be shown with the app's "coming on" wording in month-day-year
        // form.
        assertNotNull(Backend.awaitText(mActivity, String.format(mActivity.getString(R.string.coming_on), "May 01, 2099")));
        // A title that is not out yet offers no download.
        assertFalse(mActivity.findViewById(R.id.btn_download).isShown());
        click(R.id.btn_watch);
        Intent trailer = started(MoviePlayerActivity.class, true);
        assertEquals("Midnight Ledger Trailer", trailer.getStringExtra("title"));
        // Watch Now on such a title plays the trailer, flagged as one.
        assertTrue(trailer.getBooleanExtra("is_trailer", false));
    }

    @Test
    public void watchNowAsksASignedOutUserToSignUp() {
        open("midnight", "Midnight Ledger");
        click(R.id.btn_watch);
        // With no login, the prime sign-up dialog shows instead of the player.
        awaitDialog(mActivity.getString(R.string.dialog_subscription_title_prime));
        assertNull(started(MoviePlayerActivity.class, false));
    }

    @Test
    public void watchNowAsksAnAccountWithoutPlanToSubscribe() {
        Backend.logIn("free@example.com", "phone-2");
        open("midnight", "Midnight Ledger");
        click(R.id.btn_watch);
        // An account without a plan gets the subscription dialog, which uses a different title
        // from the signed-out one.
        awaitDialog(mActivity.getString(R.string.dialog_subscription_title));
        assertNull(started(MoviePlayerActivity.class, false));
    }

    @Test
    public void myListButtonAddsThenRemovesTheMovie() {
        Backend.logIn("user@example.com", "phone-1");
        open("midnight", "Midnight Ledger");
        View button = mActivity.findViewById(R.id.btn_add_watchlist);
        button.performClick();
        // Selection follows the server's answer, so each click is awaited before the list is read
        // back.
        Backend.await(button::isSelected);
        assertTrue(inMyList("MV1002"));
        button.performClick();
        Backend.await(() -> !button.isSelected());
        assertFalse(inMyList("MV1002"));
    }

    private static boolean inMyList(String id) {
        List<ContentBean> list = new WatchListModel().getMyList(token()).blockingFirst().getResults();
        // The entry must match both type Movie and the id.
        return new WatchListModel().isAddToMyList(list, "Movie", id);
    }

    @Test
    public void ratingIsPostedAndShownWhenRatingAgain() {
        Backend.logIn("user@example.com", "phone-1");
        open("midnight", "Midnight Ledger");
        // The rating row reacts to a touch and not to a click.
        touchRating();
        Dialog dialog = awaitDialog("Midnight Ledger");
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4f);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Waits until the server holds exactly one rating for the account.
        Backend.await(() -> new RatingModel().getRatingList(token()).blockingFirst().getResults().size() == 1);
        RatingListBean.ResultsBean rating = new RatingModel().getRatingList(token()).blockingFirst().getResults().get(0);
        assertEquals("MV1002", rating.getContentId());
        assertEquals(4f, rating.getRating(), 0.01);
        // Gives the first dialog time to close before the row is touched again.
        Backend.pump(500);
        touchRating();
        // A new dialog must open, not the one already used.
        Backend.await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        // The new dialog must be filled with the rating given before.
        assertEquals(4f, ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar)).getRating(), 0.01);
    }

    private void touchRating() {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (1,1), with equal down and event times, is enough for the row's
        // touch handling.
        mActivity.findViewById(R.id.movie_rating_layout).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Backend.pump(300);
    }

    @Test
    public void shareCopiesTheShortLink() {
        Backend.logIn("user@example.com", "phone-1");
        open("midnight", "Midnight Ledger");
        click(R.id.btn_share);
        Dialog dialog = awaitDialog(mActivity.getString(R.string.share_copy_link));
        // The copy-link text view itself is clicked, found by its text inside the share dialog.
        Backend.findText(dialog.getWindow().getDecorView(), mActivity.getString(R.string.share_copy_link)).performClick();
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        Backend.await(() -> clipboard.hasPrimaryClip());
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(mActivity.getString(R.string.copy_link), ShadowToast.getTextOfLatestToast());
        Backend.await(() -> !dialog.isShowing());
        // The copied link must start the app again and reach this same movie.
        SplashActivityTest.openLinkReachesMovie(link, "MV1002");
    }

    private Download download() {
        // Looks up the download tracker by the URL stored in the download task's database record.
        return DownloadUtils.getDownloadTracker(mActivity).getDownload(Uri.parse(DbUtil.findDownloadTasksByContentId("MV1002").getUrl()));
    }

    @Test
    public void downloadWaitsForWifiPausesResumesCompletesAndPlaysOffline() {
        Backend.logIn("user@example.com", "phone-1");
        // The network gets internet and validated capabilities but no Wi-Fi transport, so the app
        // sees a connection that is not Wi-Fi.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        open("midnight", "Midnight Ledger");
        click(R.id.btn_download);
        awaitDialog(mActivity.getString(R.string.download_error_without_wifi));
        // The Wi-Fi refusal must not create a download record.
        assertNull(DbUtil.findDownloadTasksByContentId("MV1002"));

        // Turning off the Wi-Fi-only setting lets the next click go ahead on this network.
        DownloadSettingHelper.setDownloadWifiOnly(false);
        click(R.id.btn_download);
        awaitRunning(() -> DbUtil.findDownloadTasksByContentId("MV1002") != null);
        assertEquals("Thriller", DbUtil.findDownloadTasksByContentId("MV1002").getGenre());
        // The server must also list exactly one download for this device.
        assertEquals(1, new DownloadListModel().getDownloadList(token(), DownloadRequestUtil.getUniqueId(mActivity))
                .blockingFirst().getResults().size());
        // the ring (polling the download each second) pauses it and resumes it, each once the server stored the new state
        awaitRunning(() -> download() != null && download().state == Download.STATE_DOWNLOADING);
        // One more second of app time, so the ring has polled the running download before it is
        // tapped.
        Backend.pump(1000);
        click(R.id.download_progress);
        // After the first tap, the download's stop reason is expected to become 1.
        awaitRunning(() -> download().stopReason == 1);
        click(R.id.download_progress);
        // After the second tap, the stop reason must return to none so that the download goes on.
        awaitRunning(() -> download().stopReason == Download.STOP_REASON_NONE);
        // Once the download is complete, the download button shows again and the progress ring is
        // hidden.
        awaitRunning(() -> mActivity.findViewById(R.id.btn_download).isShown()
                && !mActivity.findViewById(R.id.download_progress).isShown());

        click(R.id.btn_watch);
        Intent player = started(MoviePlayerActivity.class, true);
        // Playing a downloaded movie passes the database record as downloaded_data instead of a
        // stream request.
        assertEquals("MV1002", ((DownloadTaskBean) player.getSerializableExtra("downloaded_data")).getContentId());
    }
}
