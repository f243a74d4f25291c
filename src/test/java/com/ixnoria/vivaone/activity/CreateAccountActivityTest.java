package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign up from the Profile tab's Sign Up link; the new account is signed in and asked for more information. */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountActivityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void signUpRegistersAndSignsInTheNewAccount() {
        String email = "new" + System.nanoTime() + "@example.com";
        signUp(email);
        // Reaching this screen means sign-up succeeded and the session token was stored, which
        // profile() reads next.
        LogInActivityTest.awaitNext(InformationFieldsActivity.class);
        UserProfileResp profile = profile();
        assertEquals(email, profile.getEmail());
        assertEquals("Nina", profile.getDisplayName());
    }

    @Test
    public void aShortPasswordOrATakenEmailIsRefused() {
        CreateAccountActivity create = openSignUp();
        View go = create.findViewById(R.id.btn_continue);
        LogInActivityTest.type(create, R.id.et_first_name, "Nina");
        LogInActivityTest.type(create, R.id.et_email, "user@example.com");
        // Five characters is one short of what the form accepts, so the tip shows and Continue
        // stays unselected.
        LogInActivityTest.type(create, R.id.et_password, "12345");
        assertTrue(create.findViewById(R.id.tv_pwd_tip).isShown());
        assertFalse(go.isSelected());

        // Six characters passes the local check, so the click reaches the backend, which refuses
        // the taken email.
        LogInActivityTest.type(create, R.id.et_password, "123456");
        go.performClick();
        TextView error = create.findViewById(R.id.tv_error_tip);
        // The error appears only after the network answer, so the looper must run until it shows.
        Backend.await(error::isShown);
        assertEquals("The email address is already used by another account.", error.getText().toString());
        // A refused sign-up stores no session, so the default "" comes back.
        assertEquals("", SPUtils.get("session_token", ""));
    }

    /** Fills in the sign-up form for this email and sends it. */
    static void signUp(String email) {
        CreateAccountActivity create = openSignUp();
        LogInActivityTest.type(create, R.id.et_first_name, "Nina");
        LogInActivityTest.type(create, R.id.et_email, email);
        LogInActivityTest.type(create, R.id.et_password, "secret123");
        create.findViewById(R.id.btn_continue).performClick();
    }

    /** The signed-in account's profile, as the backend keeps it. */
    static UserProfileResp profile() {
        // blockingFirst makes the request synchronous, so the test reads the answer directly.
        return new LoginModel().getUserProfile((String) SPUtils.get("session_token", "")).blockingFirst();
    }

    private static CreateAccountActivity openSignUp() {
        // Profile, then the Sign Up link, then the activity that link opened, each waited for in
        // turn.
        MainActivity main = Backend.launch().get();
        Backend.tap(main, "Profile");
        LogInActivityTest.tapLink(main, main.getString(R.string.sign_up));
        return LogInActivityTest.start(CreateAccountActivity.class, LogInActivityTest.awaitNext(CreateAccountActivity.class));
    }
}
