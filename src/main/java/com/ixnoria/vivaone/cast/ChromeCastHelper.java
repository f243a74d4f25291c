package com.ixnoria.vivaone.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.ixnoria.vivaone.bean.ProfileSubscriptionBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.listener.OnCastCallback;
import com.ixnoria.vivaone.utils.SPUtils;

/**
 * Follows the app's cast session and tells the screen playing the stream (its OnCastCallback)
 * when one starts or ends, and where the receiver is in the stream. A session started by a user
 * whose plan has no casting is ended again and the screen shows its subscription prompt.
 */
public class ChromeCastHelper implements SessionManagerListener<CastSession>, RemoteMediaClient.ProgressListener {

    private static ChromeCastHelper sInstance;

    private final SessionManager mSessionManager;
    private OnCastCallback mCallback;

    private ChromeCastHelper(Context context) {
        mSessionManager = CastContext.getSharedInstance(context).getSessionManager();
        mSessionManager.addSessionManagerListener(this, CastSession.class);
    }

    public static synchronized ChromeCastHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChromeCastHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * One screen at a time hears the session: the last one set.
     */
    public void setOnConnectListener(OnCastCallback callback) {
        mCallback = callback;
    }

    /**
     * Whether one of the profile's active plans includes casting ("true" or "Yes").
     */
    public static boolean canCast(UserProfileResp profile) {
        if (profile == null || profile.getActiveSubscriptions() == null) {
            return false;
        }
        for (ProfileSubscriptionBean subscription : profile.getActiveSubscriptions()) {
            ProfileSubscriptionBean.PlanInfoBean planInfo = subscription.getPlanInfo();
            if (planInfo != null && ("true".equalsIgnoreCase(planInfo.getCast()) || "yes".equalsIgnoreCase(planInfo.getCast()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        onConnected(session);
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        onConnected(session);
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        if (mCallback != null) {
            mCallback.onDisconnected();
        }
    }

    @Override
    public void onProgressUpdated(long progressMs, long durationMs) {
        if (mCallback != null) {
            mCallback.onUpdated(progressMs);
        }
    }

    private void onConnected(CastSession session) {
        if (mCallback == null) {
            return;
        }
        if (!canCast((UserProfileResp) SPUtils.getObject("userprofileresp"))) {
            mSessionManager.endCurrentSession(true);
            mCallback.OnSubscriptionDialogShow();
            return;
        }
        session.getRemoteMediaClient().addProgressListener(this, 1000);
        mCallback.onConnected();
    }
}
