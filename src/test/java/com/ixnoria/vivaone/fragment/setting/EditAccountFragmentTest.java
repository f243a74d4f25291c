/*
 * Exercises the Edit Account screen for a signed-in user, opened from the Profile menu before each
 * test. Helpers read its views, answer the password dialog, pick a birthday and fetch the profile
 * straight from the server. The tests cover saving name, mobile, gender and an adult birthday
 * after a wrong and then a right password, which edits make Save available, and an email change
 * that must also change the sign-in email.
 */
package com.ixnoria.vivaone.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.dialog.ChangeSavedDialog;
import com.ixnoria.vivaone.fragment.main.MainSettingFragment;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Account changes are saved after the password is confirmed; a wrong password asks again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EditAccountFragmentTest {

    private MainActivity mActivity;
    private EditAccountFragment mScreen;

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Before
    public void setUp() {
        mActivity = ProfileListFragmentTest.openRow("user@example.com", "Edit Account");
        mScreen = mActivity.findFragment(MainSettingFragment.class).findChildFragment(EditAccountFragment.class);
    }

    @After
    public void tearDown() {
        // The email test changes the sign-in email, so it is put back whenever a user is still
        // signed in.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseAuth.getInstance().getCurrentUser().updateEmail("user@example.com");
        }
    }

    private View view(int id) {
        return mScreen.getView().findViewById(id);
    }

    private void setText(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Taps Save and answers the password dialog; returns whether it was shown with its error. */
    private boolean saveWithPassword(String password) {
        Backend.pump(200);
        Fragment dialog = mScreen.getParentFragmentManager().findFragmentByTag("password_verification");
        // Read before the password is entered, so the flag tells whether the dialog came up
        // already showing an error: a first attempt returns false, and a retry after a wrong
        // password returns true.
        boolean invalid = dialog.getView().findViewById(R.id.tv_error).getVisibility() == View.VISIBLE;
        ((EditText) dialog.getView().findViewById(R.id.et_password)).setText(password);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        // The long pump lets the password check and the save reach the server before the caller
        // reads anything.
        Backend.pump(1000);
        return invalid;
    }

    private void pickBirthday(Calendar date) {
        view(R.id.et_date_of_birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.pump(200);
    }

    private UserProfileResp serverProfile() {
        return new LoginModel().getUserProfile((String) SPUtils.get("session_token", "")).blockingFirst();
    }

    @Test
    public void savesNameMobileBirthdayAndGenderAfterTheRightPassword() {
        assertEquals("Demo User", ((EditText) view(R.id.et_first_name)).getText().toString());
        setText(R.id.et_first_name, "Dana Cruz");
        setText(R.id.et_mobile, "9181234567");
        view(R.id.cb_female).performClick();
        // Seventeen years back from today is under the age limit, so the tip shows and Save is not
        // selected.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -17);
        pickBirthday(birth);
        assertEquals(View.VISIBLE, view(R.id.tv_date_of_birth_tip).getVisibility());
        assertFalse(view(R.id.btn_continue).isSelected());
        // Moves one more year and one month back and sets day 28, which exists in every month and
        // so never rolls over. For example, from the 15th of March in year Y-17 this gives the
        // 28th of February in Y-18, more than 18 years before today.
        birth.add(Calendar.YEAR, -1);
        birth.add(Calendar.MONTH, -1);
        birth.set(Calendar.DAY_OF_MONTH, 28);
        pickBirthday(birth);
        assertEquals(View.GONE, view(R.id.tv_date_of_birth_tip).getVisibility());
        assertTrue(view(R.id.btn_continue).isSelected());

        view(R.id.btn_continue).performClick();
        // Save was tapped once above. The first call enters a wrong password; the second finds the
        // dialog showing its error and enters the right one.
        assertFalse(saveWithPassword("wrong-password"));
        assertTrue(saveWithPassword("secret123"));
        UserProfileResp profile = serverProfile();
        assertEquals("Dana Cruz", profile.getDisplayName());
        // The server keeps the mobile number with a prefix added in front of the ten digits typed.
        assertEquals("+639181234567", profile.getMobileNumber());
        assertEquals("F", profile.getGender());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birth.getTime()), profile.getBirthday());

        ((ChangeSavedDialog) mScreen.getChildFragmentManager().findFragmentByTag("")).getView()
                .findViewById(R.id.btn_ok).performClick();
        // After the saved dialog is closed, the birthday shows in day/month/year form and can no
        // longer be edited.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(birth.getTime()),
                ((EditText) view(R.id.et_date_of_birth)).getText().toString());
        assertFalse(view(R.id.et_date_of_birth).isEnabled());
    }

    @Test
    public void saveIsOfferedOnlyForAValidChange() {
        assertEquals("9171234567", ((EditText) view(R.id.et_mobile)).getText().toString());
        setText(R.id.et_first_name, "Dana Cruz");
        // Save is selected only while something differs from the loaded profile, so restoring the
        // original name deselects it.
        assertTrue(view(R.id.btn_continue).isSelected());
        setText(R.id.et_first_name, "Demo User");
        assertFalse(view(R.id.btn_continue).isSelected());
        // A five-digit mobile number shows the mobile tip. Clearing it before the email check
        // keeps that tip from being the reason Save stays unselected.
        setText(R.id.et_mobile, "91812");
        assertEquals(View.VISIBLE, view(R.id.tv_mobile_tip).getVisibility());
        assertFalse(view(R.id.btn_continue).isSelected());
        setText(R.id.et_mobile, "");
        setText(R.id.et_email, "dana@");
        assertEquals(View.VISIBLE, view(R.id.tv_email_tip).getVisibility());
        assertFalse(view(R.id.btn_continue).isSelected());
    }

    @Test
    public void aNewEmailIsChangedInTheSignInFirst() {
        setText(R.id.et_email, "dana@example.com");
        view(R.id.btn_continue).performClick();
        saveWithPassword("secret123");
        // Both the server profile and the sign-in accept the new email, which the teardown later
        // reverts.
        assertEquals("dana@example.com", serverProfile().getEmail());
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("dana@example.com", "secret123").isSuccessful());
    }
}
