/*
 * Turns each incoming Firebase data message into a system notification. The data pairs are logged,
 * and a content record is built when a contentId key is present. If that record has a landscape
 * image, Glide loads it on the main thread and the notification is built with it as a big picture;
 * otherwise, or if loading fails, the notification is built without an image. Tapping the
 * notification sends a broadcast to NotificationReceiver with the content id and type. Nothing is
 * posted when the title or description is missing.
 */
package com.ixnoria.vivaone.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.broadcast.NotificationReceiver;
import com.ixnoria.vivaone.utils.ChangeLanguageHelper;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.LogUtils;

import java.util.Map;

public class MyFirebaseMessagingService  extends FirebaseMessagingService {
    private final String TAG = "FCMService";
    /**
     * Used both to create the channel and to build each notification; on Android O and later the
     * two must match or the notification is not shown.
     */
    private final String NOTIFICATION_CHANNEL_ID = "com.ixnoria.vivaone";
    private boolean isFromBraze;

    /**
     * Called when FCM generates a new registration token
     *
     * @param s token
     */
    @Override
    public void onNewToken(String s) {
        // Only defers to the superclass; the new token is not stored or sent anywhere from this
        // class.
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        initNotification(remoteMessage);
    }

    private void initNotification(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            LogUtils.d(TAG, "key: " + entry.getKey() + "   value: " + entry.getValue());
        }
        ContentBean contentBean = buildContentBean(data);
        checkThumbnail(contentBean, data);
    }

    private ContentBean buildContentBean(Map<String, String> data) {
        ContentBean contentBean = null;
        // Without a contentId the result is null. Any other key missing from the payload is set as
        // null.
        if (data.get("contentId") != null) {
            contentBean = new ContentBean();
            contentBean.setContentId(data.get("contentId"));
            contentBean.setTitle(data.get("title"));
            contentBean.setDescription(data.get("description"));
            contentBean.setImageLandscape(data.get("imageLandscape"));
            contentBean.setImagePortrait(data.get("imagePortrait"));
            contentBean.setContentType(data.get("contentType"));
        }
        return contentBean;
    }

    private void checkThumbnail(final ContentBean contentBean, final Map<String, String> data) {
        // Title and description are read from the data map in buildNotification, not from this
        // record, so a null record still yields a notification.
        if (contentBean == null || TextUtils.isEmpty(contentBean.getImageLandscape())) {
            buildNotification(contentBean, data, null);
        } else {
            // Glide's into() must run on the main thread, and Firebase delivers messages on a
            // worker thread, so the load is posted to the main looper.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both callbacks end in buildNotification, so a failed image load still
                    // produces a text-only notification.
                    Glide.with(getBaseContext()).load(contentBean.getImageLandscape()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            buildNotification(contentBean, data, GlideUtils.drawableToBitmap(resource));
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            buildNotification(contentBean, data, null);
                        }
                    });
                }
            });
        }
    }

    private void buildNotification(ContentBean contentBean, Map<String, String> data, Bitmap bitmap) {
        String title = data.get("title");
        String content = data.get("description");
        // Both keys must be non-empty; otherwise nothing is posted, even after an image has been
        // loaded.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        // 生成分发给接受的类的requestCode值，此值必须保证唯一性，否则所有的intent都会跟最开始的那个一样
        int requestCode = (int) System.currentTimeMillis();
        // Both extras are set even when no content record exists, falling back to empty strings;
        // contentType can still be null when the payload lacks it.
        Intent intent = new Intent(this, NotificationReceiver.class); // 此处intent的对象是广播接受者
        // 将推送的内容id和内容类型添加到数据中
        intent.putExtra("contentId", contentBean == null ? "" : contentBean.getContentId());
        intent.putExtra("contentType", contentBean == null ? "" : contentBean.getContentType());
        PendingIntent contentIntent;
        // Android 12 and later require an explicit mutability flag on PendingIntents, so IMMUTABLE
        // is used there; earlier versions replace the extras of any matching pending intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        //Vibration pattern: wait 0s, vibrate for 1s, sleep for 1s, vibrate for 1s.
        long[] pattern = {0, 1000, 1000, 1000};
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Re-creating an existing channel id leaves its importance, lights and vibration
        // unchanged, so repeating this on every message is harmless. On O and later, the channel's
        // pattern here, not the builder's, governs vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "channel_name", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(getColor(R.color.colorGray6));
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .setSound(defaultSoundUri)
                        .setVibrate(pattern);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setColor(getResources().getColor(R.color.colorGray9));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }

        // With a bitmap, the expanded view shows the picture together with the title and
        // description.
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle picStylt = new NotificationCompat.BigPictureStyle();
            picStylt.setBigContentTitle(title);
            picStylt.setSummaryText(content);
            picStylt.bigPicture(bitmap);
            notificationBuilder.setStyle(picStylt);
        }

        Notification notifications = notificationBuilder.build();

        if (notificationManager != null) {
            try {
                // The requestCode also serves as the notification id, so each message gets its own
                // entry instead of replacing the previous one. A failure to post is printed and
                // otherwise ignored.
                notificationManager.notify(requestCode /* ID of notification */, notifications);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        ChangeLanguageHelper.attach(newBase);
    }
}
