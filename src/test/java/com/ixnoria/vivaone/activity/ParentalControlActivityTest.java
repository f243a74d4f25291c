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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import vn.luongvo.widget.iosswitchview.SwitchView;

/** A4: the parental-control PIN is set up from the switch, asked for to turn it off, and changed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ParentalControlActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static void enterPin(Activity screen, String pin, String confirm) {
        ((EditText) screen.findViewById(R.id.et_pin)).setText(pin);
        ((EditText) screen.findViewById(R.id.et_confirm_pin)).setText(confirm);
        screen.findViewById(R.id.btn_continue).performClick();
        Backend.pump(300);
    }

    private static String serverPin() {
        return new LoginModel().getUserProfile((String) SPUtils.get("session_token", "")).blockingFirst().getParentalControlPin();
    }

    private static void confirmPin(ParentalControlActivity screen, String pin) {
        Backend.pump(200);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("confirm_pin");
        ((EditText) dialog.getView().findViewById(R.id.et_pin)).setText(pin);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        Backend.pump(300);
    }

    @Test
    public void switchSetsUpThePinTurningOffTakesItAndChangeReplacesIt() {
        MainActivity main = ProfileListFragmentTest.openRow("user@example.com", "Parental Control PIN");
        ActivityController<ParentalControlActivity> controller = Robolectric.buildActivity(
                ParentalControlActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ParentalControlActivity parental = controller.get();
        SwitchView toggle = parental.findViewById(R.id.switch_parental_control);
        assertFalse(toggle.isChecked());
        assertEquals(View.GONE, parental.findViewById(R.id.tv_change_pin).getVisibility());

        toggle.performClick();
        assertFalse(toggle.isChecked());
        Intent setUp = shadowOf(parental).getNextStartedActivityForResult().intent;
        PINControlActivity pin = Robolectric.buildActivity(PINControlActivity.class, setUp).setup().get();
        TextView error = pin.findViewById(R.id.tv_error_tip);
        enterPin(pin, "12", "12");
        assertEquals(pin.getString(R.string.pin_four_digits), error.getText().toString());
        enterPin(pin, "1234", "4321");
        assertEquals(pin.getString(R.string.pin_not_match), error.getText().toString());
        assertEquals(null, serverPin());
        enterPin(pin, "1234", "1234");
        assertTrue(pin.isFinishing());
        assertEquals("1234", serverPin());

        controller.pause();
        shadowOf(parental).receiveResult(setUp, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        controller.resume();
        assertTrue(toggle.isChecked());
        assertEquals(View.VISIBLE, parental.findViewById(R.id.tv_change_pin).getVisibility());

        toggle.performClick();
        confirmPin(parental, "0000");
        assertTrue(toggle.isChecked());
        confirmPin(parental, "1234");
        assertFalse(toggle.isChecked());
        assertEquals("1234", SPUtils.get("pin", ""));

        parental.findViewById(R.id.tv_change_pin).performClick();
        confirmPin(parental, "1234");
        Intent change = shadowOf(parental).getNextStartedActivity();
        assertEquals(parental.getString(R.string.change_pin), change.getStringExtra("title"));
        PINControlActivity changePin = Robolectric.buildActivity(ChangeOrResetPinActivity.class, change).setup().get();
        enterPin(changePin, "5678", "5678");
        assertEquals("5678", serverPin());
    }
}
