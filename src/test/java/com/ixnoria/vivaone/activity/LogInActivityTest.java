/*
 * Tests the login screen reached from the Profile tab and holds helpers that other activity tests
 * share. openLogIn launches Home, taps Profile, fires the Log In span through tapLink and runs the
 * LogInActivity that the app started. awaitNext and start together turn each activity the app asks
 * for into a running one. Results are checked through the session token and profile kept in
 * SPUtils, and through the next activity started: the channel choice for a free account, or Home
 * for an account with a plan or after the country block.
 */
package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log in from the Profile tab's Log In link; forgot password; restore a store purchase. */
@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void wrongPasswordShowsTheMessageThenAFreeAccountGoesOnToChooseAChannel() {
        LogInActivity login = openLogIn();
        View go = login.findViewById(R.id.btn_continue);
        // An address with no dot in its domain must bring up the email tip.
        type(login, R.id.et_email, "free@example");
        assertTrue(login.findViewById(R.id.tv_email_tip).isShown());
        type(login, R.id.et_email, "free@example.com");
        type(login, R.id.et_password, "wrong-one");
        // Continue is already marked selected with a well-formed email and this wrong password, so
        // the server answer decides the outcome.
        assertTrue(go.isSelected());
        go.performClick();
        TextView error = login.findViewById(R.id.tv_error_tip);
        // The error comes from the server answer after the click, so the test waits for it instead
        // of asserting at once.
        Backend.await(error::isShown);
        assertEquals("The password is invalid or the user does not have a password.", error.getText().toString());
        // A failed login stores no token, so the default "" comes back.
        assertEquals("", SPUtils.get("session_token", ""));

        type(login, R.id.et_password, "secret123");
        // Typing a new password hides the earlier error.
        assertFalse(error.isShown());
        go.performClick();
        Intent next = awaitNext(SubscriptionChooseChannelActivity.class);
        // The fromLogin extra tells the channel choice it was reached from login.
        assertTrue(next.getBooleanExtra("fromLogin", false));
        assertFalse(((String) SPUtils.get("session_token", "")).isEmpty());
        assertEquals("free@example.com", ((ProfileBean) SPUtils.getObject("profile")).getEmail());
    }

    @Test
    public void anAccountWithAPlanGoesHome() {
        logIn("user@example.com");
        awaitNext(MainActivity.class);
        assertEquals("vivaone_prime_monthly",
                ((ProfileBean) SPUtils.getObject("profile")).getSubscription().getSubscriptionId());
    }

    @Test
    public void outsideTheServedCountriesTheLoginSaysSoAndGoesHome() {
        // Restarts the backend with checkvpn set and the country SG, so the login answer reports a
        // country outside the served ones.
        Backend.stop();
        Backend.start(data -> {
            data.addProperty("checkvpn", true);
            data.addProperty("country", "SG");
        });
        logIn("free@example.com");
        awaitDialogText(RuntimeEnvironment.getApplication().getString(R.string.block_error_title));
        // After OK on the block dialog the app goes Home, and the session token stays stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        awaitNext(MainActivity.class);
        assertFalse(((String) SPUtils.get("session_token", "")).isEmpty());
    }

    @Test
    public void forgotPasswordOpensTheHelpCenter() {
        LogInActivity login = openLogIn();
        Backend.tap(login, login.getString(R.string.login_forgot_password));
        Intent help = awaitNext(SettingOtherActivity.class);
        assertEquals(login.getString(R.string.help_center), help.getStringExtra("title"));
    }

    @Test
    public void restoreWithoutAStorePurchaseSaysSo() {
        LogInActivity login = openLogIn();
        Backend.tap(login, login.getString(R.string.login_restore));
        // With no store purchase the restore ends in this dialog, and no session is stored.
        awaitDialogText(login.getString(R.string.login_restore_none));
        assertEquals("", SPUtils.get("session_token", ""));
    }

    /** Logs in with the seeded password from the Profile tab. */
    public static void logIn(String email) {
        LogInActivity login = openLogIn();
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, "secret123");
        // Does not wait for the result, so each caller awaits the activity it expects next.
        login.findViewById(R.id.btn_continue).performClick();
    }

    /** Home → Profile tab → the Log In link. */
    static LogInActivity openLogIn() {
        MainActivity main = Backend.launch().get();
        Backend.tap(main, "Profile");
        tapLink(main, main.getString(R.string.log_in));
        // The intent is consumed here, so a later awaitNext sees the activity started after the
        // login screen.
        return start(LogInActivity.class, awaitNext(LogInActivity.class));
    }

    /** Waits until the dialog shown last shows this text. */
    static void awaitDialogText(String text) {
        // The null and isShowing checks come first, because before any dialog appears the latest
        // dialog is null.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    /** Taps the link (a clickable span) with this text in a shown text. */
    static void tapLink(Activity activity, String link) {
        // findLink also clicks the matching span, so the click happens inside the wait as soon as
        // the link is on screen, and the pump lets its effects run.
        Backend.await(() -> findLink(activity.getWindow().getDecorView(), link));
        Backend.pump(300);
    }

    private static boolean findLink(View view, String link) {
        // Only shown TextViews with Spanned text are searched, and a span matches only if the text
        // between its start and end equals the link exactly.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (link.contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))) {
                    // A span has no view of its own to click, so its onClick is called directly
                    // with the TextView that holds it.
                    span.onClick(view);
                    return true;
                }
            }
        }
        // Searches depth first and stops at the first child whose subtree returns true, so only
        // the first matching link is clicked.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findLink(((ViewGroup) view).getChildAt(i), link)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until the app starts an activity, checks it is of this type and returns its intent. */
    public static Intent awaitNext(Class<? extends Activity> type) {
        Intent intent = awaitNext();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static Intent awaitNext() {
        // peek leaves the intent queued so the wait can poll it, and get then removes it, so each
        // call returns the next started activity in order.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the started activity as the system would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, and the pump lets the work it
        // posts run before the caller touches its views.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Backend.pump(500);
        return activity;
    }
}
