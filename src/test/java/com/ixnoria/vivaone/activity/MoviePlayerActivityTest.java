package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.DownloadUrlRequest;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PlayBackRequest;
import com.ixnoria.vivaone.download.DownloadTracker;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.SPUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** P1 and P4: a title played from its playback answer or its download, ±10 s, subtitles, the progress kept. */
@RunWith(RobolectricTestRunner.class)
public class MoviePlayerActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static String session() {
        return (String) SPUtils.get("session_token", "");
    }

    /** The intent the detail and home screens start the player with. */
    static Intent intent(Class<?> player, String contentId, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), player).putExtra("content_id", contentId)
                .putExtra("title", title).putExtra("content_type", "Movie");
    }

    static Player awaitReady(MoviePlayerActivity activity) {
        PlayerView view = activity.findViewById(R.id.video_view);
        Backend.await(() -> view.getPlayer() != null && view.getPlayer().getPlaybackState() == Player.STATE_READY);
        return view.getPlayer();
    }

    /** Waits for a dialog showing this text and returns it. */
    static Dialog awaitDialog(String text) {
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    static List<ContentBean> continueWatch() {
        return new HomeListModel().getContinueWatch(session()).blockingFirst().getResults();
    }

    @Test
    public void playsThePlaybackAnswerSeeksAndSavesTheProgressOnLeave() {
        Backend.logIn("user@example.com", "phone-1");
        PlayBackRequest request = new PlayBackRequest();
        request.setContentId("MV1002");
        request.setContentType("Movie");
        request.setSessionToken(session());
        PlayBackDetailBean answer = new PlayerModel().getPlayBack(request).blockingFirst();
        ActivityController<MoviePlayerActivity> controller = Robolectric.buildActivity(MoviePlayerActivity.class,
                intent(MoviePlayerActivity.class, "MV1002", "Midnight Ledger").putExtra("PlayBackDetailBean", answer)).setup();
        MoviePlayerActivity activity = controller.get();
        Player player = awaitReady(activity);
        assertEquals(answer.getMedia().getDash().getUrl(), player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertNotNull(Backend.awaitText(activity, "Midnight Ledger"));
        Backend.tap(activity, "Audio & Subtitles");
        assertNotNull(Backend.awaitText(activity, "Off"));
        Backend.tap(activity, "English");
        Backend.await(() -> player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
        Backend.tap(activity, "Off");
        Backend.await(() -> !player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));

        activity.findViewById(R.id.ib_start).performClick();
        Backend.pump(300);
        long at = player.getCurrentPosition();
        activity.findViewById(R.id.ib_forward_10).performClick();
        activity.findViewById(R.id.ib_forward_10).performClick();
        Backend.pump(300);
        assertEquals(at + 20_000, player.getCurrentPosition());
        activity.findViewById(R.id.ib_back_10).performClick();
        Backend.pump(300);
        assertEquals(at + 10_000, player.getCurrentPosition());

        controller.pause().stop().destroy();
        Backend.await(() -> !continueWatch().isEmpty());
        ContentBean saved = continueWatch().get(0);
        assertEquals("MV1002", saved.getContentId());
        assertEquals((at + 10_000) / 1000.0, saved.getResumeTime(), 0.001);
    }

    @Test
    public void aRefusedTitleShowsWhyAndATrailerKeepsNoProgress() {
        Backend.logIn("free@example.com", "phone-1");
        MoviePlayerActivity refused = Robolectric.buildActivity(MoviePlayerActivity.class,
                intent(MoviePlayerActivity.class, "MV1002", "Midnight Ledger")).setup().get();
        awaitDialog("Subscribe to watch this title.").findViewById(R.id.btn_done).performClick();
        assertTrue(refused.isFinishing());

        ActivityController<MoviePlayerActivity> trailer = Robolectric.buildActivity(MoviePlayerActivity.class,
                intent(MoviePlayerActivity.class, "MV1002", "Midnight Ledger Trailer").putExtra("is_trailer", true)).setup();
        Player player = awaitReady(trailer.get());
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().contains("/preview/MV1002/"));
        trailer.pause().stop().destroy();
        Backend.pump(500);
        assertTrue(continueWatch().isEmpty());
    }

    @Test
    public void playsADownloadOfflineFromItsContinueTime() {
        Backend.logIn("user@example.com", "phone-1");
        DownloadUrlRequest request = new DownloadUrlRequest();
        request.setContentId("MV1002");
        request.setContentType("Movie");
        request.setSessionToken(session());
        String url = new PlayerModel().getDownloadUrl(request).blockingFirst().getMedia().getDash().getUrl();
        // Online as a device is: the download manager waits for a validated network.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        DownloadTracker tracker = DownloadUtils.getDownloadTracker(RuntimeEnvironment.getApplication());
        tracker.toggleDownload(MediaItem.fromUri(url), DownloadUtils.buildRenderersFactory(RuntimeEnvironment.getApplication(), false));
        Backend.await(() -> tracker.getDownload(Uri.parse(url)) != null
                && tracker.getDownload(Uri.parse(url)).state == Download.STATE_COMPLETED);
        DownloadTaskBean task = new DownloadTaskBean();
        task.setContextId(1002);
        task.setContentId("MV1002");
        task.setContextType("movie");
        task.setUrl(url);
        task.setFileName("Midnight Ledger");
        DbUtil.insertDownloadTask(task);
        Backend.stop();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviePlayerActivity.class)
                .putExtra("title", "Midnight Ledger").putExtra("downloaded_data", task).putExtra("continue_time", 30_000L);
        ActivityController<MoviePlayerActivity> controller = Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup();
        Player player = awaitReady(controller.get());
        assertTrue(player.getCurrentPosition() >= 30_000);
        player.pause();
        long at = player.getCurrentPosition();
        controller.pause().stop().destroy();
        assertEquals(at, DbUtil.findDownloadTasksByContentId("MV1002").getLastContinueWatchTime());
    }
}
