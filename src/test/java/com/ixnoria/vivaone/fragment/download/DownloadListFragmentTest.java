package com.ixnoria.vivaone.fragment.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.LogInActivity;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.MoviePlayerActivity;
import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadListBean;
import com.ixnoria.vivaone.bean.DownloadUrlRequest;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.fragment.detail.MovieDetailFragment;
import com.ixnoria.vivaone.fragment.main.MainDownloadFragment;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.DownloadSettingHelper;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Do1-Do4, Do6: the Downloads tab lists, plays, deletes and pauses/resumes the user's downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListFragmentTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static String serialNo() {
        return DownloadRequestUtil.getUniqueId(RuntimeEnvironment.getApplication());
    }

    /** Registers a movie download on the server and stores its row as the movie detail screen does. */
    static DownloadTaskBean seedMovie(String contentId, String title) {
        DownloadUrlRequest urlRequest = new DownloadUrlRequest();
        urlRequest.setContentId(contentId);
        urlRequest.setSessionToken((String) SPUtils.get("session_token", ""));
        urlRequest.setContentType("Movie");
        String url = new PlayerModel().getDownloadUrl(urlRequest).blockingFirst().getMedia().getDash().getUrl();
        DownloadBean added = new PlayerModel().addDownload(DownloadRequestUtil.getDownloadRequest(contentId, "movie")).blockingFirst();
        DownloadTaskBean task = new DownloadTaskBean();
        task.setContextId(Long.parseLong(contentId.replaceAll("[a-zA-Z]", "")));
        task.setContentId(contentId);
        task.setContextType("movie");
        task.setUrl(url);
        task.setFileName(title);
        task.setDuration(100);
        task.setDownloadId(added.get_id());
        task.setUserUid(added.getUserId());
        task.setRestricted("false");
        DbUtil.insertDownloadTask(task);
        return task;
    }

    private static DownloadListBean serverList() {
        return new DownloadListModel().getDownloadList((String) SPUtils.get("session_token", ""), null).blockingFirst();
    }

    /** Starts the app on the Downloads tab, which asks for the list 500 ms after it shows. */
    static MainActivity openDownloads() {
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Downloads");
        Backend.pump(1000);
        return activity;
    }

    /** The first row of the downloads list, once shown. */
    private static View row(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_download_list);
        Backend.await(() -> list.isShown() && list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** An ExoPlayer download of the task that the user paused (stop reason 1), as the ring leaves it. */
    private static void pausedDownload(DownloadTaskBean task) {
        DownloadUtils.getDownloadTracker(RuntimeEnvironment.getApplication());
        DownloadUtils.getDownloadManager(RuntimeEnvironment.getApplication())
                .addDownload(new DownloadRequest.Builder(task.getContentId(), Uri.parse(task.getUrl())).build(), 1);
    }

    private static Download download(DownloadTaskBean task) {
        return DownloadUtils.getDownloadTracker(RuntimeEnvironment.getApplication()).getDownload(Uri.parse(task.getUrl()));
    }

    @Test
    public void listsMyDownloadsQuotaAndNewReleases() {
        Backend.logIn("user@example.com", serialNo());
        seedMovie("MV1002", "Midnight Ledger");
        MainActivity activity = openDownloads();
        assertEquals("Midnight Ledger", ((TextView) row(activity).findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(Backend.awaitText(activity, "Your plan allows 5 downloads"));
        assertNotNull(Backend.awaitText(activity, "4 downloads left"));
        assertNotNull(Backend.awaitText(activity, "The River House"));
        Backend.tap(activity, "Harbor Lights");
        Backend.await(() -> activity.findFragment(MainDownloadFragment.class).findChildFragment(MovieDetailFragment.class) != null);
    }

    @Test
    public void playingADownloadOpensThePlayerWithIt() {
        Backend.logIn("user@example.com", serialNo());
        seedMovie("MV1002", "Midnight Ledger");
        MainActivity activity = openDownloads();
        row(activity).performClick();
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("MV1002", ((DownloadTaskBean) player.getSerializableExtra("downloaded_data")).getContentId());
    }

    @Test
    public void deleteInEditModeRemovesTheDownload() {
        Backend.logIn("user@example.com", serialNo());
        seedMovie("MV1002", "Midnight Ledger");
        MainActivity activity = openDownloads();
        View row = row(activity);
        Backend.tap(activity, "Edit");
        row.findViewById(R.id.iv_delete).performClick();
        Backend.pump(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Backend.awaitText(activity, activity.getString(R.string.download_description));
        assertTrue(DbUtil.getDownloadList().isEmpty());
        assertTrue(serverList().getResults().isEmpty());
    }

    @Test
    public void resumeIsRefusedOffWifiThenSentToTheServer() {
        Backend.logIn("user@example.com", serialNo());
        DownloadTaskBean task = seedMovie("MV1001", "Harbor Lights");
        pausedDownload(task);
        MainActivity activity = openDownloads();
        View resume = row(activity).findViewById(R.id.iv_state);
        Backend.await(resume::isShown);

        resume.performClick();
        Backend.pump(300);
        Dialog message = ShadowDialog.getLatestDialog();
        assertNotNull(Backend.findText(message.getWindow().getDecorView(), activity.getString(R.string.download_error_without_wifi)));
        assertEquals(1, download(task).stopReason);
        message.dismiss();

        DownloadSettingHelper.setDownloadWifiOnly(false);
        resume.performClick();
        // resumed only once the server stored the new state (PATCH v1/userdownload/{id})
        Backend.await(() -> download(task).stopReason == Download.STOP_REASON_NONE);
    }

    @Test
    public void resumeWithoutAPlanShowsTheLimit() {
        // a download the server still lists for an account that has no plan (any more)
        Backend.stop();
        Backend.start(data -> {
            JsonObject old = new JsonObject();
            old.addProperty("_id", "dl-old");
            old.addProperty("contentId", "MV1003");
            old.addProperty("serialNo", serialNo());
            old.addProperty("downloadStatus", "paused");
            old.addProperty("expiryDate", "2099-01-01T00:00:00.000Z");
            JsonArray downloads = new JsonArray();
            downloads.add(old);
            data.getAsJsonArray("accounts").get(1).getAsJsonObject().add("downloads", downloads);
        });
        String userId = Backend.logIn("free@example.com", serialNo()).getUserId();
        DownloadTaskBean task = new DownloadTaskBean();
        task.setContextId(1003);
        task.setContentId("MV1003");
        task.setContextType("movie");
        task.setUrl(RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "stream/download/MV1003/manifest.mpd");
        task.setFileName("Red Alley");
        task.setDownloadId("dl-old");
        task.setUserUid(userId);
        task.setRestricted("false");
        DbUtil.insertDownloadTask(task);
        pausedDownload(task);
        DownloadSettingHelper.setDownloadWifiOnly(false);
        MainActivity activity = openDownloads();
        View resume = row(activity).findViewById(R.id.iv_state);
        Backend.await(resume::isShown);
        resume.performClick();
        Backend.pump(300);
        assertNotNull(Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.reached_limit_title)));
        assertEquals(1, download(task).stopReason);
    }

    @Test
    public void signedOutLogInButtonOpensLogIn() {
        MainActivity activity = openDownloads();
        Backend.tap(activity, activity.getString(R.string.download_login));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
    }
}
