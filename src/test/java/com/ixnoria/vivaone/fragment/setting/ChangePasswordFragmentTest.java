/*
 * Walks the Change Password screen from validation to saving. The tip line reports a too-short or
 * mismatched new password, and Save is marked selected only once both entries match. A wrong
 * current password leaves the old password working, while the right one saves, shows the saved
 * dialog and makes the new password the sign-in one. The teardown puts the old password back so
 * later sign-ins with it still work.
 */
package com.ixnoria.vivaone.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.dialog.ChangeSavedDialog;
import com.ixnoria.vivaone.fragment.main.MainSettingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sign-in password changes only after the current one is confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ChangePasswordFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Before
    public void setUp() {
    }

    @After
    public void tearDown() {
        // Restores the original password only when the new one signs in, meaning the test reached
        // its final step.
        if (FirebaseAuth.getInstance().signInWithEmailAndPassword("user@example.com", "newpass1").isSuccessful()) {
            FirebaseAuth.getInstance().getCurrentUser().updatePassword("secret123");
        }
    }

    @Test
    public void wrongCurrentPasswordIsRefusedTheRightOneChangesIt() {
        MainActivity activity = ProfileListFragmentTest.openRow("user@example.com", "Change Password");
        ChangePasswordFragment screen = activity.findFragment(MainSettingFragment.class)
                .findChildFragment(ChangePasswordFragment.class);
        EditText current = screen.getView().findViewById(R.id.et_current_password);
        EditText password = screen.getView().findViewById(R.id.et_new_password);
        EditText confirm = screen.getView().findViewById(R.id.et_confirm_password);
        TextView tip = screen.getView().findViewById(R.id.tv_pwd_tip);
        View save = screen.getView().findViewById(R.id.btn_continue);

        current.setText("wrong-password");
        password.setText("new");
        assertEquals(activity.getString(R.string.password_too_short), tip.getText().toString());
        password.setText("newpass1");
        confirm.setText("newpass2");
        assertEquals(activity.getString(R.string.password_not_match), tip.getText().toString());
        // Save stays unselected while the confirmation differs; its selected state is the screen's
        // signal that the form can be sent.
        assertFalse(save.isSelected());
        confirm.setText("newpass1");
        assertTrue(save.isSelected());

        save.performClick();
        Backend.pump(500);
        // After the server round trip, the wrong current password shows its message and the old
        // password still signs in, so nothing was changed.
        assertEquals(activity.getString(R.string.current_password_wrong), tip.getText().toString());
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("user@example.com", "secret123").isSuccessful());

        // Only the current password changes here; the matching new and confirm values stay, so
        // this click sends the same change with the right credential.
        current.setText("secret123");
        save.performClick();
        Backend.pump(500);
        assertTrue(screen.getChildFragmentManager().findFragmentByTag("") instanceof ChangeSavedDialog);
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("user@example.com", "newpass1").isSuccessful());
    }
}
