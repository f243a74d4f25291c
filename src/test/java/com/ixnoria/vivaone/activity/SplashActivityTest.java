/*
 * Starts the app through its launcher in several ways and checks where each start lands. A VIEW
 * link is checked to resolve to SplashActivity and to open a MovieDetailFragment under the home
 * fragment. Push extras reach the winback screen, and a start with the backend stopped still
 * reaches MainActivity without storing country or ads. A tag-manager event is read back from the
 * collect endpoint. openLinkReachesMovie is public so other tests can check links they obtain.
 */
package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.fragment.detail.MovieDetailFragment;
import com.ixnoria.vivaone.fragment.main.MainHomeFragment;
import com.ixnoria.vivaone.proviode.GTMTagManager;
import com.ixnoria.vivaone.utils.SPUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher hands a shared link and a push's extras on to home; a failed start still goes on; the tag reports. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    /** Opens the link as a VIEW intent, which the manifest's filter gives the launcher, and checks it reaches this movie. */
    public static void openLinkReachesMovie(String link, String contentId) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving through the package manager checks that the manifest routes this link to
        // SplashActivity, not only that SplashActivity handles it when started directly.
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        MainActivity activity = Backend.launch(view).get();
        // The detail fragment is nested under the home fragment; once it exists, the content id it
        // was given is read from its arguments.
        Backend.await(() -> activity.findFragment(MainHomeFragment.class).findChildFragment(MovieDetailFragment.class) != null);
        assertEquals(contentId, activity.findFragment(MainHomeFragment.class).findChildFragment(MovieDetailFragment.class)
                .getArguments().getString("content_id"));
    }

    @Test
    public void aSharedLinkOpensItsTitle() {
        openLinkReachesMovie("https://share.streaming-one.example/vivaone?contentType=movie&contentId=MV1001&action=share", "MV1001");
    }

    @Test
    public void aPushsLaunchExtrasReachTheWinbackScreen() {
        // Logged in first, so the winback extras lead straight to the winback screen instead of to
        // a login as in WinbackActivityTest.
        Backend.logIn("free@example.com", "phone-1");
        Intent push = new Intent();
        push.putExtra("action", "winback");
        push.putExtra("utm_source", "push");
        // An intent with no action or component still carries its extras into the launch, as a
        // tapped push would.
        Backend.launch(push);
        assertEquals("push", LogInActivityTest.awaitNext(WinbackActivity.class).getStringExtra("utm_source"));
    }

    @Test
    public void aFailedStartStillOpensHome() {
        // Stopping the backend before the splash is built makes its startup requests fail.
        Backend.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LogInActivityTest.awaitNext(MainActivity.class);
        assertTrue(splash.isFinishing());
        // Nothing from the failed start is stored: country stays at the empty default and no ads
        // object is saved.
        assertEquals("", SPUtils.get("country", ""));
        assertNull(SPUtils.getObject("gam_ads"));
    }

    @Test
    public void theTagProviderReportsToTheEndpointTheStartAskedFor() {
        // Launched first so that the startup has run and stored the cv_id the report is compared
        // with.
        Backend.launch();
        Map<String, Object> variables = new HashMap<>();
        variables.put("event_name", "home_view");
        variables.put("Platform", "web");
        // An empty user_id is given so the test can check it is left out of the report.
        variables.put("user_id", "");
        new GTMTagManager().execute(variables);
        // The report is sent off the calling thread, so the test polls until exactly one has been
        // collected.
        Backend.await(() -> collected().size() == 1);
        JsonObject report = collected().get(0).getAsJsonObject();
        assertEquals("home_view", report.get("event_name").getAsString());
        // The caller passed web; the report must carry android instead.
        assertEquals("android", report.get("Platform").getAsString());
        assertFalse(report.has("user_id"));
        assertEquals(SPUtils.get("cv_id", ""), report.get("cv_id").getAsString());
    }

    /** The reports the stand-in's collect endpoint has taken. */
    private static JsonArray collected() {
        // Uses the same api_base_url resource as the app and reads gtm/collect with a plain GET.
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "gtm/collect";
        try (InputStream in = new URL(url).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("results");
        } catch (IOException e) {
            // Rethrown unchecked so the helper can be called inside the lambda given to
            // Backend.await.
            throw new UncheckedIOException(e);
        }
    }
}
