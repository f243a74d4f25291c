/*
 * Logs out from the Profile tab. It then checks that the session token and profile are cleared,
 * that the log-out row disappears, that the messaging topics move from the subscriber topic to the
 * unregistered one, and that the server answers the old token with 401. Topics are read from the
 * static set kept by ShadowFirebaseMessaging.
 */
package com.ixnoria.vivaone.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.ShadowFirebaseMessaging;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.SPUtils;

import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.HttpException;

/** Logging out from the Profile tab ends the session on the server and on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = ShadowFirebaseMessaging.class, instrumentedPackages = "com.google.firebase.messaging")
public class LogOutDialogFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void logOutReleasesTheDeviceAndClearsTheSession() {
        // The shadow keeps topics in a static set shared across tests, so it is cleared and seeded
        // here.
        Set<String> topics = ShadowFirebaseMessaging.sTopics;
        topics.clear();
        topics.add("VIVAONE_SUB_USER");
        // Logs in with the device id the app itself computes, so the session belongs to this
        // device.
        String token = Backend.logIn("user@example.com", DownloadRequestUtil.getUniqueId(RuntimeEnvironment.getApplication())).getSessionToken();
        MainActivity activity = Backend.launch().get();
        // The Profile tab shows the log-out row only once the profile has loaded.
        Backend.await(() -> SPUtils.getObject("profile") != null);
        Backend.tap(activity, "Profile");
        Backend.tap(activity, activity.getString(R.string.log_out));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> "".equals(SPUtils.get("session_token", "")));

        assertNull(SPUtils.getObject("profile"));
        Backend.await(() -> Backend.findText(activity.getWindow().getDecorView(), activity.getString(R.string.log_out)) == null);
        // Logging out must unsubscribe the subscriber topic and subscribe the unregistered-user
        // topic.
        assertTrue(topics.contains("NONREG_USER") && !topics.contains("VIVAONE_SUB_USER"));
        try {
            new LoginModel().getUserProfile(token).blockingFirst();
            // Thrown only if the request succeeds; an AssertionError is not an HttpException, so
            // it is not caught below.
            throw new AssertionError("the session still works");
        } catch (HttpException e) {
            // A 401 shows that the server ended the session, not that the request failed for
            // another reason.
            assertEquals(401, e.code());
        }
    }
}
