package com.ixnoria.vivaone.fragment.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.SeriesPlayActivityTest;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Do5: the episodes downloaded from a series' detail screen, by season; deleting one, and the last. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSeriesFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    /** Starts the app and downloads the first episode of both seasons from The River House's Episodes tab. */
    private static MainActivity downloadEpisodes() {
        DownloadListFragmentTest.allowDownloads();
        MainActivity activity = SeriesPlayActivityTest.openEpisodes();
        download(activity, "E1. The Flood", 1);
        Backend.tap(activity, "Season 1");
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Season 2").performClick();
        Backend.pump(500);
        download(activity, "E1. New Tenants", 2);
        return activity;
    }

    /** Taps the download button of the episode row showing this title; count rows are then stored. */
    private static void download(MainActivity activity, String title, int count) {
        View row = Backend.awaitText(activity, title);
        while (row.findViewById(R.id.iv_download) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_download).performClick();
        Backend.await(() -> DbUtil.getDownloadList().size() == count);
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
        Backend.logIn("user@example.com", DownloadListFragmentTest.serialNo());
        MainActivity activity = DownloadListFragmentTest.openDownloads(downloadEpisodes());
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
