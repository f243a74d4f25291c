package com.ixnoria.vivaone.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixnoria.vivaone.activity.SplashActivity;

/**
 * Receives the tap on a push notification and starts the app afresh at its start (SplashActivity,
 * which hands its extras on to MainActivity). The pushed contentId and contentType are handed on as
 * extras, so the home screen opens that title; a push without content only opens the app.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mainIntent = new Intent(context, SplashActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String contentId = intent.getStringExtra("contentId");
        if (!TextUtils.isEmpty(contentId)) {
            mainIntent.putExtra("contentId", contentId);
            mainIntent.putExtra("contentType", intent.getStringExtra("contentType"));
        }
        context.startActivity(mainIntent);
    }
}
