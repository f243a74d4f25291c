/*
 * Checks the Search tab's recommended categories. A genre category lists only that genre's titles,
 * and the Series category lists only series. Absence is checked only after the expected titles
 * have shown, so an empty, still-loading list cannot pass.
 */
package com.ixnoria.vivaone.fragment.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Se2: a recommended category of the Search tab lists its genre's movies, or the series. */
@RunWith(RobolectricTestRunner.class)
public class SearchCategoryFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void genreAndSeriesCategoriesListTheirTitles() {
        MainActivity activity = Backend.launch().get();
        View root = activity.getWindow().getDecorView();
        Backend.tap(activity, "Search");
        Backend.tap(activity, "Drama");
        // The two titles that appeared prove the Drama list has loaded, so the null checks that
        // follow, for a non-drama movie and a series, really test the filter.
        assertNotNull(Backend.awaitText(activity, "Harbor Lights"));
        assertNotNull(Backend.awaitText(activity, "Red Alley"));
        assertNull(Backend.findText(root, "Midnight Ledger"));
        assertNull(Backend.findText(root, "The River House"));

        // Back returns to the category choice, and the same decor view is searched again for the
        // Series list.
        activity.onBackPressed();
        Backend.tap(activity, "Series");
        assertNotNull(Backend.awaitText(activity, "The River House"));
        assertNotNull(Backend.awaitText(activity, "Campus Days"));
        assertNull(Backend.findText(root, "Harbor Lights"));
    }
}
