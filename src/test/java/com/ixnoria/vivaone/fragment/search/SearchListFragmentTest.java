package com.ixnoria.vivaone.fragment.search;

import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Se1: typing a title word on the Search tab lists the matching titles. */
@RunWith(RobolectricTestRunner.class)
public class SearchListFragmentTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void typingAWordListsMatchingTitles() {
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Search");
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("harbor");
        assertNotNull(Backend.awaitText(activity, "Harbor Lights"));
    }
}
