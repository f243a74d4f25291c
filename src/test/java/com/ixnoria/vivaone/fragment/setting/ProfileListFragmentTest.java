/*
 * Provides helpers that the other setting tests call to sign in, start the app on the Profile tab
 * and tap a menu row, and checks the menu itself. A guest sees the Guest head with log-in and
 * sign-up links but no account rows. A signed-in user can open Share Plan and return to a menu
 * showing the account and Log Out.
 */
package com.ixnoria.vivaone.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.CreateAccountActivity;
import com.ixnoria.vivaone.activity.LogInActivity;
import com.ixnoria.vivaone.activity.LogInActivityTest;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.fragment.main.MainSettingFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Profile tab menu for a guest and for a signed-in user; rows open their screens (Share Plan among them). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ProfileListFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    /** Signs in from the Profile tab's log-in screen, as a user does, and waits for the screen it leads to. */
    public static void signIn(String email) {
        // Reuses the log-in activity test's steps, then waits for the screen that follows, before
        // the caller launches the main activity.
        LogInActivityTest.logIn(email);
        LogInActivityTest.awaitNext();
    }

    /** Starts the app (signed in when email is given), opens the Profile tab and taps a menu row. */
    public static MainActivity openRow(String email, String row) {
        // A null email skips sign-in, so the app starts as a guest or with a session that an
        // earlier step created.
        if (email != null) {
            signIn(email);
        }
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Profile");
        tapRow(activity, row);
        return activity;
    }

    /** Taps a row of the shown Profile menu. */
    public static void tapRow(MainActivity activity, String row) {
        View menu = activity.findFragment(MainSettingFragment.class).getView();
        // Waits for the row text before looking it up, since the menu may still be loading its
        // rows.
        Backend.await(() -> Backend.findText(menu, row) != null);
        View view = Backend.findText(menu, row);
        // The found view is the row's label; climbing parents reaches the clickable row, and the
        // loop assumes such an ancestor exists.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives the opened screen a second to load before callers look for its views.
        Backend.pump(1000);
    }

    @Test
    public void guestSeesNoAccountRowsAndLogsInOrSignsUpFromTheHead() {
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Profile");
        TextView links = Backend.awaitText(activity, "Log In or Sign Up");
        assertNotNull(Backend.findText(activity.getWindow().getDecorView(), "Guest"));
        assertNull(Backend.findText(activity.getWindow().getDecorView(), "My List"));
        assertNull(Backend.findText(activity.getWindow().getDecorView(), "Log Out"));
        // The head text carries two clickable spans in order: the first opens log-in, the second
        // opens account creation.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(links);
        assertEquals(LogInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        spans[1].onClick(links);
        assertEquals(CreateAccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserSeesTheAccountAndOpensSharePlan() {
        MainActivity activity = openRow("user@example.com", "Share Plan");
        SharePlanFragment page = activity.findFragment(MainSettingFragment.class).findChildFragment(SharePlanFragment.class);
        assertTrue(page.isVisible());
        assertNotNull(Backend.findText(page.getView(), "Share Plan"));
        // Back from Share Plan must return to the signed-in menu head.
        page.getView().findViewById(R.id.ib_back).performClick();
        Backend.awaitText(activity, "Demo User");
        assertNotNull(Backend.findText(activity.getWindow().getDecorView(), "user@example.com"));
        assertNotNull(Backend.findText(activity.getWindow().getDecorView(), "Log Out"));
    }
}
