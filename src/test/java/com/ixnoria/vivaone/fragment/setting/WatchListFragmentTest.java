/*
 * Drives the app from sign-in through the My List row to a title's detail page and back, using the
 * Backend rule's running server and its UI wait helpers. The list is seeded through WatchListModel
 * before the screen opens, so the row starts with one entry. The detail button's selected state
 * stands for that title being on the list.
 */
package com.ixnoria.vivaone.fragment.setting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.model.WatchListModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My List shows the titles the user added; one removed on its detail page drops out on return. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WatchListFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void listsAddedTitlesAndDropsOneRemovedOnItsDetailPage() {
        ProfileListFragmentTest.signIn("user@example.com");
        WatchListModel model = new WatchListModel();
        // blockingFirst waits for the add call to finish, so the entry exists before the row is
        // opened.
        model.addMyList(model.convertToMyListBean("MV1001")).blockingFirst();
        MainActivity activity = ProfileListFragmentTest.openRow(null, "My List");
        Backend.tap(activity, "Harbor Lights");

        View button = activity.findViewById(R.id.btn_add_watchlist);
        // Waits until the button shows the title as listed before clicking, and again until it
        // clears, so the back press happens only after the removal took effect.
        Backend.await(button::isSelected);
        button.performClick();
        Backend.await(() -> !button.isSelected());
        activity.onBackPressed();
        assertNotNull(Backend.awaitText(activity, activity.getString(R.string.watch_list_empty)));
        assertNull(Backend.findText(activity.getWindow().getDecorView(), "Harbor Lights"));
    }
}
