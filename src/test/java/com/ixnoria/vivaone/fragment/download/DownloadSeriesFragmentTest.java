package com.ixnoria.vivaone.fragment.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadUrlRequest;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Do5: the downloaded episodes of a series, by season; deleting one, and the last. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSeriesFragmentTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Registers an episode download on the server and stores its row as the series detail screen does. */
    private static void seedEpisode(String contentId, int season, int episode, String name) {
        DownloadUrlRequest urlRequest = new DownloadUrlRequest();
        urlRequest.setContentId(contentId);
        urlRequest.setSessionToken((String) SPUtils.get("session_token", ""));
        urlRequest.setContentType("Episode");
        String url = new PlayerModel().getDownloadUrl(urlRequest).blockingFirst().getMedia().getDash().getUrl();
        DownloadBean added = new PlayerModel().addDownload(DownloadRequestUtil.getDownloadRequest(contentId, "tvepisode")).blockingFirst();
        DownloadTaskBean task = new DownloadTaskBean();
        task.setContextId(Long.parseLong(contentId.replaceAll("[a-zA-Z]", "")));
        task.setContentId(contentId);
        task.setGenre("2024 | Drama?PG");
        task.setContextType("series");
        task.setUrl(url);
        task.setFileName("The River House");
        task.setSeriesName("the-river-house");
        task.setSeriesNumber(season + "");
        task.setEpisodeNumber(episode);
        task.setRestricted("false");
        task.setDuration(45);
        task.setEpisodeName(name);
        task.setUserUid(added.getUserId());
        task.setDownloadId(added.get_id());
        DbUtil.insertDownloadTask(task);
    }

    /** Taps the delete button of the shown row with this text and confirms the dialog naming the episode. */
    private static void delete(MainActivity activity, String rowText, String dialogText) {
        View row = Backend.awaitText(activity, rowText);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_delete).performClick();
        Backend.pump(300);
        assertNotNull(Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialogText));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Backend.pump(1000);
    }

    @Test
    public void listsEpisodesBySeasonAndDeletesThem() {
        Backend.logIn("user@example.com", DownloadRequestUtil.getUniqueId(RuntimeEnvironment.getApplication()));
        seedEpisode("EP2011", 1, 1, "The Flood");
        seedEpisode("EP2021", 2, 1, "New Tenants");
        MainActivity activity = DownloadListFragmentTest.openDownloads();
        Backend.tap(activity, "The River House");
        assertNotNull(Backend.awaitText(activity, "2024 | Drama | 2 seasons"));
        assertNotNull(Backend.awaitText(activity, "Season 2"));
        assertNotNull(Backend.awaitText(activity, "1. New Tenants"));

        Backend.tap(activity, "Edit");
        delete(activity, "1. The Flood", "S1E1. The Flood");
        assertNotNull(Backend.awaitText(activity, "2024 | Drama | 1 season"));
        assertNull(Backend.findText(activity.getWindow().getDecorView(), "1. The Flood"));
        assertEquals(1, DbUtil.getDownloadList().size());
        assertEquals(1, new DownloadListModel().getDownloadList((String) SPUtils.get("session_token", ""), null)
                .blockingFirst().getResults().size());

        // deleting the last episode closes the page
        delete(activity, "1. New Tenants", "S2E1. New Tenants");
        assertNotNull(Backend.awaitText(activity, activity.getString(R.string.download_description)));
    }
}
