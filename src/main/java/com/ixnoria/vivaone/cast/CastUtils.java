package com.ixnoria.vivaone.cast;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.images.WebImage;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a DASH stream to the cast receiver of the current session.
 */
public class CastUtils {

    /**
     * The cast session connected now, or null when nothing is casting.
     */
    public static CastSession createCastSession(Context context) {
        return CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
    }

    /**
     * Plays a live channel on the receiver.
     */
    public static void startLiveCast(CastSession session, String title, String image,
                                     PlayBackDetailBean.MediaBean.DashBean dash, long position) {
        load(session, title, image, dash, position, MediaInfo.STREAM_TYPE_LIVE);
    }

    /**
     * Plays a movie or episode on the receiver from position (ms).
     */
    public static void startCast(CastSession session, String title, String image,
                                 PlayBackDetailBean.MediaBean.DashBean dash, long position) {
        load(session, title, image, dash, position, MediaInfo.STREAM_TYPE_BUFFERED);
    }

    /**
     * Does nothing without a connected session or a stream. The Widevine licence URL travels in
     * the custom data, for the receiver to fetch the key itself.
     */
    private static void load(CastSession session, String title, String image,
                             PlayBackDetailBean.MediaBean.DashBean dash, long position, int streamType) {
        if (session == null || !session.isConnected() || dash == null || TextUtils.isEmpty(dash.getUrl())) {
            return;
        }
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, title);
        if (!TextUtils.isEmpty(image)) {
            metadata.addImage(new WebImage(Uri.parse(image)));
        }
        JSONObject customData = new JSONObject();
        try {
            customData.put("licenseUrl", dash.getLicense());
        } catch (JSONException ignored) {
        }
        MediaInfo mediaInfo = new MediaInfo.Builder(dash.getUrl())
                .setStreamType(streamType)
                .setContentType("application/dash+xml")
                .setMetadata(metadata)
                .setCustomData(customData)
                .build();
        session.getRemoteMediaClient().load(mediaInfo, true, position);
    }
}
