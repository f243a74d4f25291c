/*
 * Signs in and opens a bundle from the last home rail. It adds the bundle to my list and checks
 * the server's list for it, then opens one of its series to check that series' own page loads.
 */
package com.ixnoria.vivaone.fragment.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bundle opened from its home rail; its titles open their own pages; my list. */
@RunWith(RobolectricTestRunner.class)
public class BundleFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void bundleFromHomeListsItsSeriesAndGoesOnMyList() {
        Backend.logIn("user@example.com", "phone-1");
        MainActivity activity = Backend.launch().get();
        RecyclerView rails = activity.findViewById(R.id.rv_home_collection_prime);
        // The bundle sits on the last rail; scrolling there lets the list lay it out so the tap
        // can find its title.
        rails.scrollToPosition(rails.getAdapter().getItemCount() - 1);
        Backend.tap(activity, "Early Release: Campus Days");
        assertNotNull(Backend.awaitText(activity, "Watch Campus Days before everyone else."));

        View add = activity.findViewById(R.id.btn_add_watchlist);
        add.performClick();
        // The button turns selected once the server has taken the change.
        Backend.await(add::isSelected);
        // The server's list is checked for an entry of type Bundle with the bundle's id.
        assertTrue(new WatchListModel().isAddToMyList(new WatchListModel().getMyList((String) SPUtils.get("session_token", ""))
                .blockingFirst().getResults(), "Bundle", "bdl-early"));

        // The series opens from inside the bundle page, and its own synopsis must load.
        Backend.tap(activity, "Campus Days");
        assertNotNull(Backend.awaitText(activity, "Freshmen, roommates and one very strict dean."));
    }
}
