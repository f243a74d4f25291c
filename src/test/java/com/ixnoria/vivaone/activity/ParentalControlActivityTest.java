/*
 * Drives the parental-control switch, its PIN screens and the confirm-PIN dialog against the
 * backend. open runs the PIN activity that ParentalControlActivity started for a result, and
 * handBack hands that screen's result back while the parent is paused, then resumes it. The PIN is
 * read back from the server profile through serverPin, and confirmPin fills the dialog found under
 * the "confirm_pin" tag. The class-wide h1600dp qualifier gives every test a tall screen.
 */
package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.fragment.setting.ProfileListFragmentTest;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import vn.luongvo.widget.iosswitchview.SwitchView;

/** The parental-control PIN is set up from the switch, asked for to turn it off, and changed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ParentalControlActivityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    private static void enterPin(Activity screen, String pin, String confirm) {
        ((EditText) screen.findViewById(R.id.et_pin)).setText(pin);
        ((EditText) screen.findViewById(R.id.et_confirm_pin)).setText(confirm);
        screen.findViewById(R.id.btn_continue).performClick();
        // The pump lets the check or save that Continue starts finish before the caller asserts.
        Backend.pump(300);
    }

    private static String serverPin() {
        // Fetches the profile with the stored session and returns its PIN, which is null while
        // none is set.
        return new LoginModel().getUserProfile((String) SPUtils.get("session_token", "")).blockingFirst().getParentalControlPin();
    }

    private static void confirmPin(ParentalControlActivity screen, String pin) {
        Backend.pump(200);
        // The confirm dialog is a DialogFragment under the "confirm_pin" tag, and its title must
        // be the PIN title before the PIN is typed.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("confirm_pin");
        assertEquals(screen.getString(R.string.parental_control_pin),
                ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        ((EditText) dialog.getView().findViewById(R.id.et_pin)).setText(pin);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        Backend.pump(300);
    }

    /** Runs the PIN screen that parental control started for a result, as the system would. */
    private static <T extends PINControlActivity> T open(ParentalControlActivity parental, Class<T> type) {
        // Takes the intent that was started for a result off the queue and runs it, so each call
        // opens the most recent PIN screen.
        return Robolectric.buildActivity(type, shadowOf(parental).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the finished PIN screen's result back to parental control, which then resumes. */
    private static void handBack(ActivityController<ParentalControlActivity> controller, PINControlActivity screen) {
        // The parent is paused before receiveResult and resumed after it, so the result arrives
        // before the screen resumes.
        controller.pause();
        shadowOf(controller.get()).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.resume();
    }

    @Test
    public void switchSetsUpThePinChangeKeepsItOnAndTurningOffTakesIt() {
        MainActivity main = ProfileListFragmentTest.openRow("user@example.com", "Parental Control PIN");
        ActivityController<ParentalControlActivity> controller = Robolectric.buildActivity(
                ParentalControlActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ParentalControlActivity parental = controller.get();
        SwitchView toggle = parental.findViewById(R.id.switch_parental_control);
        // With no PIN set the switch starts off and the change link is hidden.
        assertFalse(toggle.isChecked());
        assertEquals(View.GONE, parental.findViewById(R.id.tv_change_pin).getVisibility());

        toggle.performClick();
        // The tap does not flip the switch; it starts PIN setup, and the switch turns on only when
        // the result comes back.
        assertFalse(toggle.isChecked());
        PINControlActivity pin = open(parental, PINControlActivity.class);
        TextView error = pin.findViewById(R.id.tv_error_tip);
        // Two digits give the four-digit error, and a mismatch gives the not-match error; neither
        // stores a PIN on the server.
        enterPin(pin, "12", "12");
        assertEquals(pin.getString(R.string.pin_four_digits), error.getText().toString());
        enterPin(pin, "1234", "4321");
        assertEquals(pin.getString(R.string.pin_not_match), error.getText().toString());
        assertEquals(null, serverPin());
        enterPin(pin, "1234", "1234");
        // A matching four-digit pair closes the PIN screen and saves 1234 on the server.
        assertTrue(pin.isFinishing());
        assertEquals("1234", serverPin());
        handBack(controller, pin);
        assertTrue(toggle.isChecked());
        assertEquals(View.VISIBLE, parental.findViewById(R.id.tv_change_pin).getVisibility());

        parental.findViewById(R.id.tv_change_pin).performClick();
        // Changing the PIN first asks for the current one.
        confirmPin(parental, "1234");
        ChangeOrResetPinActivity change = open(parental, ChangeOrResetPinActivity.class);
        // The change screen gets its title through the intent extra.
        assertEquals(parental.getString(R.string.change_pin), change.getIntent().getStringExtra("title"));
        enterPin(change, "5678", "5678");
        assertEquals("5678", serverPin());
        handBack(controller, change);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        // After the change the old PIN 1234 leaves the switch on, and only the new 5678 turns it
        // off.
        confirmPin(parental, "1234");
        assertTrue(toggle.isChecked());
        confirmPin(parental, "5678");
        assertFalse(toggle.isChecked());
        // Turning control off leaves the last PIN stored locally under "pin".
        assertEquals("5678", SPUtils.get("pin", ""));
    }

    @Test
    public void thePinDialogKeepsItsTitleWhenTheScreenIsRecreated() {
        MainActivity main = ProfileListFragmentTest.openRow("user@example.com", "Parental Control PIN");
        ActivityController<ParentalControlActivity> controller = Robolectric.buildActivity(
                ParentalControlActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.switch_parental_control).performClick();
        PINControlActivity pin = open(controller.get(), PINControlActivity.class);
        enterPin(pin, "1234", "1234");
        handBack(controller, pin);
        controller.get().findViewById(R.id.tv_change_pin).performClick();
        Backend.pump(200);
        // recreate rebuilds the activity while the dialog is open, and confirmPin then checks that
        // the restored dialog still shows the PIN title.
        controller.recreate();
        confirmPin(controller.get(), "1234");
    }
}
