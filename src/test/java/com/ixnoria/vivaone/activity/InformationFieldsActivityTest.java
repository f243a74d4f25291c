/*
 * Drives the screen that follows sign-up, end to end against the backend. Each test first calls
 * open, which signs up a new account and runs the InformationFieldsActivity that the app then
 * starts. pickDate enters a birth date through the real DatePickerDialog, and each result is read
 * back from the server profile. One test saves a date and gender with Continue; the other picks a
 * date ten years back, sees the tip, and skips to the channel choice with no birthday stored.
 */
package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.UserProfileResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** After sign-up the date of birth and gender are saved to the profile, or skipped; then the plans follow. */
@RunWith(RobolectricTestRunner.class)
public class InformationFieldsActivityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void dateOfBirthAndGenderAreSaved() {
        InformationFieldsActivity info = open();
        // Calendar months count from zero, so Calendar.MAY is 4, and the profile must still show
        // it as month 05 in 1990-05-17.
        pickDate(info, 1990, Calendar.MAY, 17);
        info.findViewById(R.id.cb_female).performClick();
        info.findViewById(R.id.btn_continue).performClick();
        LogInActivityTest.awaitNext(SubscriptionChooseChannelActivity.class);
        UserProfileResp profile = CreateAccountActivityTest.profile();
        assertEquals("1990-05-17", profile.getBirthday());
        assertEquals("F", profile.getGender());
    }

    @Test
    public void anUnderageDateIsNotSavedAndSkipGoesOn() {
        InformationFieldsActivity info = open();
        // Ten years before the current year, so the age stays about ten on whatever day the test
        // runs.
        pickDate(info, Calendar.getInstance().get(Calendar.YEAR) - 10, Calendar.JANUARY, 1);
        assertTrue(info.findViewById(R.id.tv_date_of_birth_tip).isShown());
        info.findViewById(R.id.btn_continue).performClick();
        // Gives the Continue click time to act before Skip, so a birthday saved by Continue would
        // show in the profile checked below.
        Backend.pump(500);
        info.findViewById(R.id.tv_skip).performClick();
        LogInActivityTest.awaitNext(SubscriptionChooseChannelActivity.class);
        assertNull(CreateAccountActivityTest.profile().getBirthday());
    }

    private static InformationFieldsActivity open() {
        // nanoTime makes the address differ on every call, so each test signs up its own account.
        CreateAccountActivityTest.signUp("new" + System.nanoTime() + "@example.com");
        // awaitNext asserts that the next activity the app started is this screen and hands its
        // intent to start, which runs it.
        return LogInActivityTest.start(InformationFieldsActivity.class,
                LogInActivityTest.awaitNext(InformationFieldsActivity.class));
    }

    private static void pickDate(InformationFieldsActivity info, int year, int month, int day) {
        info.findViewById(R.id.et_date_of_birth).performClick();
        // Tapping the field opens the picker, which is the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button applies the date as a user's OK would, and the pump lets the screen
        // react before the caller checks the tip or continues.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.pump(200);
    }
}
