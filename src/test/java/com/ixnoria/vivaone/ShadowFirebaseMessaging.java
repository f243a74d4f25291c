package com.ixnoria.vivaone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test only: the push topics the app joins and leaves, recorded in place of the messaging
 * stand-in (which keeps them to itself). A test reads them with
 * {@code @Config(shadows = ShadowFirebaseMessaging.class, instrumentedPackages = "com.google.firebase.messaging")}.
 */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {

    public static final Set<String> sTopics = new HashSet<>();

    @Implementation
    protected Task<Void> subscribeToTopic(String topic) {
        sTopics.add(topic);
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> unsubscribeFromTopic(String topic) {
        sTopics.remove(topic);
        return Tasks.forResult(null);
    }
}
