/*
 * Runs the app under Robolectric with the Backend.Running rule and walks from the Search tab into
 * one movie's Cast & Crew tab, then into a person's page, checking which titles that page lists.
 */
package com.ixnoria.vivaone.fragment.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Se3: a person on a movie's Cast & Crew tab lists the shows with that person. */
@RunWith(RobolectricTestRunner.class)
public class HomeArtistCategoryFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void aCastNameListsTheShowsWithThatPerson() {
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Search");
        ((EditText) activity.findViewById(R.id.et_search)).setText("harbor");
        Backend.tap(activity, "Harbor Lights");
        Backend.tap(activity, activity.getString(R.string.cast_crew));
        Backend.tap(activity, "Lito Santos");
        assertNotNull(Backend.awaitText(activity, "Shows with\nLito Santos"));
        assertNotNull(Backend.awaitText(activity, "Red Alley"));
        assertNotNull(Backend.awaitText(activity, "Campus Days"));
        // This absence check runs after the awaits above, so the page has loaded before it shows
        // that only that person's shows are listed, not the whole catalogue.
        assertNull(Backend.findText(activity.getWindow().getDecorView(), "Midnight Ledger"));
    }
}
