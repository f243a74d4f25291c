/* Stand-in for the unserved Google Cast framework (com.google.android.gms.cast): the description of
 * the media a receiver is asked to play; the stand-in receiver keeps it and plays nothing. */
package com.google.android.gms.cast;

import org.json.JSONObject;

/**
 * Holds what Builder sets, but only content ID and stream type can be read back, unlike the Cast
 * SDK's MediaInfo, which also offers getContentType, getMetadata and getCustomData.
 */
public class MediaInfo {

    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String mContentId;
    private int mStreamType;
    private String mContentType;
    private MediaMetadata mMetadata;
    private JSONObject mCustomData;

    private MediaInfo(String contentId) {
        mContentId = contentId;
    }

    public String getContentId() {
        return mContentId;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public static class Builder {

        private final MediaInfo mMediaInfo;

        public Builder(String contentId) {
            mMediaInfo = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            mMediaInfo.mStreamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            mMediaInfo.mContentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            mMediaInfo.mMetadata = metadata;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            mMediaInfo.mCustomData = customData;
            return this;
        }

        public MediaInfo build() {
            return mMediaInfo;
        }
    }
}
