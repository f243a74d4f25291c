/*
 * Drives the Search tab's text field. A typed word lists the matching titles, and shrinking the
 * query to one character drops the results and brings the recommendation panel back. Tapping a
 * movie result or a series result opens the matching detail screen inside the Search tab.
 */
package com.ixnoria.vivaone.fragment.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.fragment.detail.MovieDetailFragment;
import com.ixnoria.vivaone.fragment.detail.SeriesDetailFragment;
import com.ixnoria.vivaone.fragment.main.MainSearchFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Se1: typing a title word on the Search tab lists the matching titles. */
@RunWith(RobolectricTestRunner.class)
public class SearchListFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void typingAWordListsMatchingTitles() {
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Search");
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("harbor");
        assertNotNull(Backend.awaitText(activity, "Harbor Lights"));
    }

    @Test
    public void deletingBackToOneCharacterCancelsTheSearch() {
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Search");
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("harbor");
        search.setText("h");
        // Advancing 1500 ms lets any search still pending from the longer query finish, so the
        // missing title shows that the one-character query cancelled it rather than that it had
        // not run yet.
        Backend.pump(1500);
        assertNull(Backend.findText(activity.getWindow().getDecorView(), "Harbor Lights"));
        assertTrue(activity.findViewById(R.id.cl_recommend).isShown());
    }

    @Test
    public void aResultOpensItsDetail() {
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Search");
        MainSearchFragment tab = activity.findFragment(MainSearchFragment.class);
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("harbor");
        Backend.tap(activity, "Harbor Lights");
        // A movie result opens its detail as a child fragment of the Search tab, not as a separate
        // activity.
        assertNotNull(tab.findChildFragment(MovieDetailFragment.class));

        // Back and a short pump close the movie detail before the next query; the series detail
        // may appear later, so it is awaited rather than asserted at once.
        activity.onBackPressed();
        Backend.pump(300);
        search.setText("river");
        Backend.tap(activity, "The River House");
        Backend.await(() -> tab.findChildFragment(SeriesDetailFragment.class) != null);
    }
}
