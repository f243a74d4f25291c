/*
 * Deletes the account from the Edit Account settings row and confirms the dialog. It then checks
 * that the session token and profile are cleared, that MainActivity is started again, and that the
 * server now refuses the old token.
 */
package com.ixnoria.vivaone.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.fragment.main.MainSettingFragment;
import com.ixnoria.vivaone.fragment.setting.EditAccountFragment;
import com.ixnoria.vivaone.fragment.setting.ProfileListFragmentTest;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Deleting the account from Edit Account removes it on the server and signs the app out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DeleteAccountDialogTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void confirmDeletesTheAccountAndClearsTheSession() {
        MainActivity activity = ProfileListFragmentTest.openRow("user@example.com", "Edit Account");
        // The token is read before deleting, so the server can be asked afterwards about the
        // session it belonged to.
        String token = (String) SPUtils.get("session_token", "");
        Backend.tap(activity, activity.getString(R.string.delete_account));
        // The confirm dialog is found by its "Manage Account" tag in the fragment manager that
        // holds EditAccountFragment.
        Fragment dialog = activity.findFragment(MainSettingFragment.class).findChildFragment(EditAccountFragment.class)
                .getParentFragmentManager().findFragmentByTag("Manage Account");
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        // Gives the delete request and the sign-out a second of app time.
        Backend.pump(1000);

        assertEquals("", SPUtils.get("session_token", ""));
        assertNull(SPUtils.getObject("profile"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Any RuntimeException counts: blockingFirst rethrows the request's failure unchecked, so
        // a refused old token shows up here.
        Throwable refused = null;
        try {
            new LoginModel().getUserProfile(token).blockingFirst();
        } catch (RuntimeException e) {
            refused = e;
        }
        assertNotNull(refused);
    }
}
