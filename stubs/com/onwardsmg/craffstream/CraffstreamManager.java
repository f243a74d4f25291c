/* Stand-in for the unserved Craffstream playback-quality reporting SDK (com.onwardsmg.craffstream):
 * there is no reporting service here, so the manager takes the session and playback details and
 * sends nothing. */
package com.onwardsmg.craffstream;

import android.content.Context;

import com.google.android.exoplayer2.Player;

public final class CraffstreamManager {

    private CraffstreamManager() {
    }

    public static CraffstreamManager buildOkHttpFactory(Context context, String appKey, String appName) {
        return new CraffstreamManager();
    }

    public void setUserInfo(String sessionToken, String userId, String email) {
    }

    public void setInfo(String playerVersion, String appVersion) {
    }

    public void setPlayVideoMessage(boolean isLive, boolean isTrailer, boolean isDownload, String contentId,
                                    String seriesId, String seasonId, String title, String episodeTitle,
                                    int episodeNumber, int seasonNumber, String genre, String type) {
    }

    public void startReport(Player player) {
    }

    public void stopCraffstream() {
    }

    public void destroy() {
    }
}
