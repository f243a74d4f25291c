/*
 * Checks the home screen end to end under Robolectric against the Backend.Running rule: rails
 * loading and pull-to-refresh, the banner's My List and trailer buttons, the Continue Watching
 * rail, launch extras and links routing to screens or activities, the offer popup, unfilled ads,
 * and the profile and download cleanup done at start. Most tests seed state straight through the
 * app's own models (watch posts progress, HomeListModel adds to My List) and then launch or
 * revisit Home, so the screen must read that state from the server. The helpers rail, opened and
 * started each wait, rather than sleep, until a rail has items, a child fragment of
 * MainHomeFragment exists, or an activity start has been recorded. The tall-screen qualifier lets
 * more of the vertical home list be laid out at once.
 */
package com.ixnoria.vivaone.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.Spinner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.AdView;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.LogInActivity;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.MoviePlayerActivity;
import com.ixnoria.vivaone.activity.SeriesPlayActivity;
import com.ixnoria.vivaone.activity.SubscriptionActivity;
import com.ixnoria.vivaone.activity.WinbackActivity;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.CreateShortenLinkBean;
import com.ixnoria.vivaone.bean.MyListRequest;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.PostContinueWatchRequest;
import com.ixnoria.vivaone.fragment.detail.BundleFragment;
import com.ixnoria.vivaone.fragment.detail.MovieDetailFragment;
import com.ixnoria.vivaone.fragment.detail.SeriesDetailFragment;
import com.ixnoria.vivaone.fragment.detail.TicketMovieDetailFragment;
import com.ixnoria.vivaone.fragment.main.MainHomeFragment;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.http.HttpClient;
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.SPUtils;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home rails, the banner and continue-watching actions, and launch routing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class HomeListFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    /** Starts the app from its launcher with these launch extras (a push's). */
    private static MainActivity launch(String... extras) {
        // Extras come as name, value pairs: launch("contentType", "Movie", "contentId", "MV1002")
        // puts two extras. An odd count would read past the end of the array at i + 1.
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // Backend.launch hands back an ActivityController (as used in
        // theOfferPopupOutlivesARotation); get() yields the started activity.
        return Backend.launch(intent).get();
    }

    /** Starts the app from its launcher with a link. */
    private static MainActivity open(String link) {
        // The link arrives as the data of an ACTION_VIEW intent, the way a tapped link would start
        // the app.
        return Backend.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
    }

    /** The horizontal list of the rail with this title. */
    private static RecyclerView rail(MainActivity activity, String name) {
        // The rail's title and its horizontal list sit in the same row of the vertical home list,
        // so the climb stops at the view whose parent is that RecyclerView and the list is
        // searched inside it.
        View row = Backend.awaitText(activity, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = row.findViewById(R.id.rv_normal_content);
        // Waiting for a non-empty adapter lets callers read position 0 and its view holder right
        // away.
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static List<ContentBean> items(RecyclerView list) {
        // getData is the adapter's own list, so later calls see what the rail currently shows.
        return ((BaseQuickAdapter<ContentBean, ?>) list.getAdapter()).getData();
    }

    /** Taps the first title of a rail and returns it. */
    private static ContentBean tapFirst(MainActivity activity, String name) {
        RecyclerView list = rail(activity, name);
        // rail() has already waited for at least one item, so position 0 has a view holder to
        // click.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.pump(1000);
        // The item is returned after the tap so the caller can compare its content id with what
        // the opened screen received.
        return items(list).get(0);
    }

    /** The screen opened over the home list, once it is there. */
    private static <T> T opened(MainActivity activity, Class<T> type) {
        // The raw Class cast fits findChildFragment's parameter; the fragment is fetched again
        // below because the await lambda can only report whether it exists.
        Backend.await(() -> activity.findFragment(MainHomeFragment.class).findChildFragment((Class) type) != null);
        return (T) activity.findFragment(MainHomeFragment.class).findChildFragment((Class) type);
    }

    private static Intent started(MainActivity activity, Class<?> type) {
        // peek waits without consuming the start, while getNext consumes it, so successive calls
        // check successive starts in order.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be an older one that was dismissed, so it must also be showing and
        // contain the text.
        return dialog != null && dialog.isShowing() && Backend.findText(dialog.getWindow().getDecorView(), text) != null;
    }

    private static String token() {
        // The token is stored after logIn; signed out, the empty default is returned.
        return (String) SPUtils.get("session_token", "");
    }

    private static void watch(String contentId, String type) {
        // Posts progress directly, as playback would, with a resume time of 600; blockingFirst
        // waits for the server reply so the entry exists before the app loads its rails.
        PostContinueWatchRequest request = new PostContinueWatchRequest();
        request.setContentId(contentId);
        request.setContentType(type);
        request.setResumeTime(600);
        request.setSessionToken(token());
        new PlayerModel().postContinueWatch(request).blockingFirst();
    }

    private static List<String> ids(List<ContentBean> beans) {
        List<String> ids = new ArrayList<>();
        for (ContentBean bean : beans) {
            ids.add(bean.getContentId());
        }
        return ids;
    }

    /** Pulls the home list down and lets go, as a user asks for a refresh. */
    private static void pull(SwipeRefreshLayout swipe) {
        // One drag: down at y 100, then 28 moves from 150 to 1500 in steps of 50 with event times
        // t + y, and up at 1500 at t + 1600, far enough to pass the refresh trigger.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 1500; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 100, 1500, 0));
        Spinner.settle(swipe);
    }

    @Test
    public void railsLoadAndPullToRefreshBringsNewContinueWatching() {
        Backend.logIn("user@example.com", "phone-1");
        MainActivity activity = launch();
        for (String name : new String[]{"Featured", "Drama", "Free to Watch", "Series"}) {
            rail(activity, name);
        }
        // With no watch history yet, the Continue Watching rail is absent rather than shown empty.
        assertNull(Backend.findText(activity.getWindow().getDecorView(), "Continue Watching"));

        // Progress is posted after the first load, so only a refresh can bring the new rail in,
        // with MV1002 first.
        watch("MV1002", "Movie");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        pull(swipe);
        assertEquals("MV1002", items(rail(activity, "Continue Watching")).get(0).getContentId());
        // The refresh indicator has to stop once the reload finishes.
        Backend.await(() -> !swipe.isRefreshing());
    }

    @Test
    public void railTitlesOpenTheirDetailAndArtistScreens() {
        // The running backend is replaced by one whose home layout gains a people-type rail.
        Backend.stop();
        Backend.start(data -> data.getAsJsonArray("layout").add(JsonParser.parseString(
                "{name: 'Stars', type: 'people', items: [{contentId: 'MV1001', name: 'Ana Reyes'}]}")));
        MainActivity activity = launch();
        ContentBean movie = tapFirst(activity, "Drama");
        assertEquals(movie.getContentId(), opened(activity, MovieDetailFragment.class).getArguments().getString("content_id"));
        // Back pops the detail screen so the next rail is found on the home list again.
        activity.onBackPressed();
        Backend.pump(500);

        tapFirst(activity, "Series");
        opened(activity, SeriesDetailFragment.class);
        activity.onBackPressed();
        Backend.pump(500);

        // Tapping the person in that rail opens HomeArtistCategoryFragment listing that person's
        // titles.
        Backend.tap(activity, "Ana Reyes");
        opened(activity, HomeArtistCategoryFragment.class);
        assertNotNull(Backend.awaitText(activity, "Harbor Lights"));
        assertNotNull(Backend.awaitText(activity, "The River House"));
    }

    @Test
    public void bannerMyListButtonAddsAndRemovesTheTitle() {
        Backend.logIn("user@example.com", "phone-1");
        MainActivity activity = launch();
        // The banner shows the first Featured title, so that id is what My List should hold.
        String id = items(rail(activity, "Featured")).get(0).getContentId();
        Backend.tap(activity, "My List");
        // The selected state of iv_add_list mirrors membership; the wait covers the asynchronous
        // add.
        Backend.await(() -> activity.findViewById(R.id.iv_add_list).isSelected());
        assertEquals(List.of(id), ids(new HomeListModel().getMyList(token()).blockingFirst().getResults()));

        Backend.tap(activity, "My List");
        Backend.await(() -> !activity.findViewById(R.id.iv_add_list).isSelected());
        assertTrue(new HomeListModel().getMyList(token()).blockingFirst().getResults().isEmpty());

        // added elsewhere (a detail screen): the next visit of Home marks the banner again
        MyListRequest request = new WatchListModel().convertToMyListBean(id);
        request.setContentType("Movie");
        new HomeListModel().addMyList(request).blockingFirst();
        Backend.tap(activity, "Search");
        Backend.tap(activity, "Home");
        Backend.await(() -> activity.findViewById(R.id.iv_add_list).isSelected());
    }

    @Test
    public void bannerTrailerStartsThePlayerUnlessBlocked() {
        // Signed out, the trailer still starts MoviePlayerActivity for the banner's title with
        // is_trailer set.
        MainActivity activity = launch();
        String id = items(rail(activity, "Featured")).get(0).getContentId();
        Backend.tap(activity, "Watch Trailer");
        Intent player = started(activity, MoviePlayerActivity.class);
        assertEquals(id, player.getStringExtra("content_id"));
        assertTrue(player.getBooleanExtra("is_trailer", false));
        Backend.stop();

        // With the checkvpn flag on and the country changed, the same tap shows a dialog carrying
        // the go_back text instead.
        Backend.start(data -> {
            data.addProperty("checkvpn", true);
            data.addProperty("country", "SG");
        });
        Backend.tap(activity, "Watch Trailer");
        Backend.await(() -> dialogShows(activity.getString(R.string.go_back)));
        // The earlier start was consumed at the first started() call, so null here means the
        // blocked tap started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void continueWatchingPlaysKeepsAndRemovesTitles() {
        Backend.logIn("user@example.com", "phone-1");
        watch("MV1001", "Movie");
        watch("MV1002", "Movie");
        launch();
        MainActivity activity = launch();
        rail(activity, "Continue Watching");
        // Resuming goes straight to the player for MV1002, carrying the saved playback details,
        // not to a detail screen.
        Backend.tap(activity, "Midnight Ledger");
        Intent player = started(activity, MoviePlayerActivity.class);
        assertEquals("MV1002", player.getStringExtra("content_id"));
        assertNotNull(player.getSerializableExtra("PlayBackDetailBean"));

        // Leaving Home and coming back reloads the rail.
        Backend.tap(activity, "Search");
        Backend.tap(activity, "Home");
        Backend.pump(1000);
        RecyclerView list = rail(activity, "Continue Watching");
        List<String> shown = ids(items(list));
        assertEquals(2, shown.size());
        // The card is located by id rather than position, so the test does not depend on the
        // rail's order.
        list.findViewHolderForAdapterPosition(shown.indexOf("MV1001")).itemView.findViewById(R.id.ib_delete).performClick();
        Backend.pump(500);
        // Deleting asks for confirmation first; nothing is removed until btn_confirm is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> ids(items(rail(activity, "Continue Watching"))).equals(List.of("MV1002")));
        // The removal must reach the server too, not only the rail.
        assertEquals(List.of("MV1002"), ids(new HomeListModel().getContinueWatch(token()).blockingFirst().getResults()));
    }

    @Test
    public void launchExtrasOpenTheLinkedScreens() throws Exception {
        // contentType and contentId extras open that title's detail screen on top of Home.
        MainActivity activity = launch("contentType", "Movie", "contentId", "MV1002");
        assertEquals("MV1002", opened(activity, MovieDetailFragment.class).getArguments().getString("content_id"));

        // The same extras with MV1004 open TicketMovieDetailFragment, so the screen chosen depends
        // on the title as well as on contentType.
        activity = launch("contentType", "Movie", "contentId", "MV1004");
        opened(activity, TicketMovieDetailFragment.class);

        activity = launch("contentType", "TVSeries", "contentId", "the-river-house");
        opened(activity, SeriesDetailFragment.class);

        // A short link is made through the API and then opened; the app must resolve it to the
        // long link's series.
        CreateShortenLinkBean link = new CreateShortenLinkBean();
        link.setLink("https://share.streaming-one.example/vivaone?contentType=tvseries&contentId=campus-days&action=share");
        String shortLink = HttpClient.getApiInterface().createShortenLink(link).blockingFirst().getShortenLink();
        activity = open(shortLink);
        opened(activity, SeriesDetailFragment.class);

        activity = open("https://share.streaming-one.example/vivaone?contentType=bundle&contentId=bdl-early&action=share");
        opened(activity, BundleFragment.class);

        // A link without content parameters is handed on as an ACTION_VIEW intent rather than
        // opened in the app.
        activity = open("https://share.streaming-one.example/promo/summer");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // max_device sends the user to SubscriptionActivity, passing subs_id through.
        activity = launch("max_device", "true", "subs_id", "vivaone_prime_monthly");
        assertEquals("vivaone_prime_monthly", started(activity, SubscriptionActivity.class).getStringExtra("subs_id"));

        activity = launch("winback_deeplink", "winback");
        started(activity, WinbackActivity.class);

        // Signed out, the winback action first asks for a log in, started for a result.
        activity = launch("action", "winback");
        assertEquals(LogInActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void launchLinksThatCannotOpenTellTheUser() {
        // An id the server does not know leads to the dialog_available_title dialog.
        MainActivity unknown = launch("contentType", "Movie", "contentId", "MV9999");
        Backend.await(() -> dialogShows(unknown.getString(R.string.dialog_available_title)));

        // The connectivity set through the first activity's service still holds for the next
        // launch, which then shows the disconnect dialog and opens no detail screen.
        shadowOf((ConnectivityManager) unknown.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity offline = launch("contentType", "Movie", "contentId", "MV1002");
        Backend.await(() -> dialogShows(offline.getString(R.string.disconnect_network_title)));
        assertNull(offline.findFragment(MainHomeFragment.class).findChildFragment(MovieDetailFragment.class));
    }

    @Test
    public void continueWatchingKeepsTheLatestEpisodeOfASeriesAndPlaysIt() {
        Backend.logIn("user@example.com", "phone-1");
        // Two episodes of one series, the second posted later; the pause keeps their times apart.
        watch("EP2011", "Episode");
        Backend.pump(100);
        watch("EP2012", "Episode");
        launch();
        MainActivity activity = launch();
        RecyclerView list = rail(activity, "Continue Watching");
        // The rail keeps one card per series, the most recently watched episode, and tapping it
        // plays that episode.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("EP2012", items(list).get(0).getContentId());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("EP2012", started(activity, SeriesPlayActivity.class).getStringExtra("content_id"));
    }

    @Test
    public void continueWatchingGatesRestrictedAndUnpaidTitles() {
        // A free account, so one title hits the PIN set-up gate and the other the subscription
        // gate.
        Backend.logIn("free@example.com", "phone-1");
        watch("MV1002", "Movie");
        watch("MV1003", "Movie");
        launch();
        MainActivity activity = launch();
        rail(activity, "Continue Watching");
        Backend.tap(activity, "Red Alley");
        Backend.await(() -> dialogShows(activity.getString(R.string.dialog_pin_control_set_up)));
        // The PIN dialog is dismissed so it does not cover the next card.
        ShadowDialog.getLatestDialog().dismiss();
        Backend.pump(1000);
        Backend.tap(activity, "Midnight Ledger");
        Backend.await(() -> dialogShows(activity.getString(R.string.dialog_subscription_title)));
        // Neither gated tap started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offerPopupShowsAtMostOnceADay() {
        // A fresh start shows the offer popup; Subscribe leads to WinbackActivity.
        MainActivity activity = launch();
        Backend.await(() -> dialogShows("First month PHP 49"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_subscribe).performClick();
        started(activity, WinbackActivity.class);

        // A second launch within the day leaves the latest dialog not showing, so no new popup
        // appeared.
        launch();
        Backend.pump(1500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Moving the stored time back 25 hours, 90,000,000 ms, puts the last showing more than a
        // day ago, so the next launch shows the popup again.
        SPUtils.put("promation_time", System.currentTimeMillis() - 25 * 3600_000L);
        launch();
        Backend.await(() -> dialogShows("First month PHP 49"));
    }

    @Test
    public void theOfferPopupOutlivesARotation() {
        // The utm_source launch extra must survive the recreate and still reach WinbackActivity
        // when Subscribe is pressed.
        ActivityController<MainActivity> controller = Backend.launch(new Intent().putExtra("utm_source", "push"));
        Backend.await(() -> dialogShows("First month PHP 49"));
        controller.recreate();
        Backend.await(() -> dialogShows("First month PHP 49"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_subscribe).performClick();
        assertEquals("push", started(controller.get(), WinbackActivity.class).getStringExtra("utm_source"));
    }

    @Test
    public void unfilledAdsLeaveTheRailsAndTheOfferPopup() {
        MainActivity activity = launch();
        rail(activity, "Drama");
        Backend.await(() -> dialogShows("First month PHP 49"));
        // By the time the popup shows, the app-open ad step has finished and is_first_ads is
        // cleared.
        assertTrue(MyApplication.isAppOpenAdClose);
        assertFalse((boolean) SPUtils.get("is_first_ads", true));
        // the Featured banner of the ad setup stored at start was asked for, and not filled
        assertTrue(((ViewGroup) activity.findViewById(R.id.iv_ads)).getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_ads).getVisibility());
        // a refresh asks again in place of the unfilled banner, not beside it
        pull(activity.findViewById(R.id.swipe_refresh_layout));
        rail(activity, "Drama");
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.iv_ads)).getChildCount());
    }

    @Test
    public void aNativeAdWithoutASlotNumberLeavesTheRailShown() {
        Backend.stop();
        Backend.start(data -> data.getAsJsonArray("adtag").add(JsonParser.parseString(
                "{\"ad_placement\": \"Drama\", \"ad_format\": \"native\", \"ad_plan\": \"free\", \"ad_unit_code\": \"/vivaone/drama_native\"}")));
        // With no slot number in the native ad tag, the Drama rail keeps its own first title,
        // MV1001.
        assertEquals("MV1001", items(rail(launch(), "Drama")).get(0).getContentId());
    }

    @Test
    public void homeCachesTheProfileAndDropsDownloadsTheServerNoLongerHas() {
        Backend.logIn("user@example.com", "phone-1");
        MainActivity activity = launch();
        // The greeting is formatted with the signed-in profile's name, and that profile is then
        // cached under "profile".
        assertNotNull(Backend.awaitText(activity, activity.getString(R.string.kamusta_ka_s_nwhat_shall_we_watch_today, "Demo User")));
        ProfileBean profile = (ProfileBean) SPUtils.getObject("profile");
        // One local download belongs to this user and one to another; the next start deletes this
        // user's row that the server lacks and leaves the other user's row alone.
        DbUtil.insertDownloadTask(task(1, profile.getUser_id()));
        DbUtil.insertDownloadTask(task(2, "someone-else"));

        launch();
        Backend.await(() -> DbUtil.getDownloadList().size() == 1);
        assertEquals("someone-else", DbUtil.getDownloadList().get(0).getUserUid());
    }

    private static DownloadTaskBean task(long id, String user) {
        // The id makes each row distinct in contextId, downloadId and URL, e.g. 2 gives "dl-2" and
        // ".../MV1001/2/manifest.mpd".
        DownloadTaskBean task = new DownloadTaskBean();
        task.setContextId(id);
        task.setContentId("MV1001");
        task.setContextType("movie");
        task.setDownloadId("dl-" + id);
        task.setDownloadState("Completed");
        task.setUserUid(user);
        task.setUrl("http://127.0.0.1/stream/MV1001/" + id + "/manifest.mpd");
        return task;
    }
}
