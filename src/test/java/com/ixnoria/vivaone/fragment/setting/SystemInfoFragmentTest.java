/*
 * Checks the System Info screen against a backend seeded with a server version. The screen must
 * show that version along with the IP address and country the server reports. A speed test fills
 * in a numeric speed with a K, M or G bps unit, and after the backend is stopped a new test shows
 * the error message and hides the unit.
 */
package com.ixnoria.vivaone.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** System info shows the server's view of this device; the speed test shows its result or its failure. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SystemInfoFragmentTest {

    @Before
    public void setUp() {
        Backend.start(data -> data.addProperty("vmsversion", "4.2.0"));
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsIpCountryVersionAndTheMeasuredSpeed() {
        MainActivity activity = ProfileListFragmentTest.openRow(null, "System Info");
        Backend.awaitText(activity, "4.2.0");
        assertEquals("127.0.0.1", text(activity, R.id.tv_id_address));
        assertEquals("PH", text(activity, R.id.tv_location));

        View test = activity.findViewById(R.id.btn_test_speed);
        test.performClick();
        // The button becomes selected once the test has finished, so the result views are read
        // only after that.
        Backend.await(test::isSelected);
        assertTrue(text(activity, R.id.tv_speed).matches("[0-9.]+"));
        assertTrue(text(activity, R.id.tv_speed_unit).matches("[KMG]bps"));

        // Stopping the backend makes the second speed test fail.
        Backend.stop();
        test.performClick();
        Backend.awaitText(activity, activity.getString(R.string.speed_test_error_message));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_speed_unit).getVisibility());
    }
}
