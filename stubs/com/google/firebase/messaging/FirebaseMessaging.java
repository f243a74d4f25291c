/* Stand-in for Firebase Cloud Messaging's topic API (com.google.firebase.messaging.FirebaseMessaging):
 * the push service can't be reached from here, so topic membership is kept in this process only.
 * It replaces the class of the same name in the firebase-messaging AAR (compiled after it is
 * unpacked); the rest of that library, FirebaseMessagingService and RemoteMessage, is the real one. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> mTopics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        mTopics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        mTopics.remove(topic);
        return Tasks.forResult(null);
    }
}
