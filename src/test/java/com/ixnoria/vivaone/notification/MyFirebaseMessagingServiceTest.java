/*
 * Feeds two push messages through MyFirebaseMessagingService.onMessageReceived and follows the
 * result through Robolectric's notification manager and application shadows up to the app's
 * launch. The first message carries only a title. The second carries a full data set, including an
 * image URL on the Backend server. Exactly one notification must result, with the description as
 * its text and a big picture. Sending its content intent must start SplashActivity with the
 * content id, and launching that intent must end with a movie detail page inside the home
 * fragment.
 */
package com.ixnoria.vivaone.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.SplashActivity;
import com.ixnoria.vivaone.fragment.detail.MovieDetailFragment;
import com.ixnoria.vivaone.fragment.main.MainHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push with a title shows a notification with its picture; its tap starts the app at its start and opens that title. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void aPushShowsANotificationWhoseTapOpensTheTitle() throws PendingIntent.CanceledException {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A title alone is expected to give no notification; the count check after the pump is
        // what proves it.
        service.onMessageReceived(new RemoteMessage.Builder("vivaone").addData("title", "Harbor Lights").build());
        service.onMessageReceived(new RemoteMessage.Builder("vivaone").addData("title", "Harbor Lights")
                .addData("description", "Now streaming").addData("contentId", "MV1001").addData("contentType", "Movie")
                .addData("imageLandscape", mApp.getString(R.string.api_base_url) + "images/MV1001-landscape.png").build());
        NotificationManager manager = mApp.getSystemService(NotificationManager.class);
        // The notification is posted asynchronously, so the test polls for it, then pumps a while
        // longer so that a late second notification would still be counted.
        Backend.await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Backend.pump(300);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Now streaming", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));

        notification.contentIntent.send();
        Backend.await(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        Intent open = shadowOf(mApp).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("MV1001", open.getStringExtra("contentId"));
        MainActivity main = Backend.launch(open).get();
        Backend.await(() -> main.findFragment(MainHomeFragment.class).findChildFragment(MovieDetailFragment.class) != null);
    }
}
