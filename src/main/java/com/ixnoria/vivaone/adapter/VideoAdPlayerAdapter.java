/*
 * Implements the IMA VideoAdPlayer over a VideoView. loadAd sets the media URI, and playAd
 * requests transient audio focus, starts the video and begins a progress loop on the main looper.
 * VideoView prepared, completion and error events become onLoaded, onEnded and onError for every
 * registered callback. mAdMediaInfo holds the most recently loaded ad and is what these events and
 * progress ticks report. stopTracking ends the loop and gives up focus, and it runs on completion,
 * error, stopAd and release.
 */
package com.ixnoria.vivaone.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * The IMA ad player of the pre-roll dialog: plays the ad media in its VideoView, holding the audio
 * focus while it plays, and reports load, play, pause, end, error and progress to the SDK.
 */
public class VideoAdPlayerAdapter implements VideoAdPlayer {

    /**
     * Milliseconds between progress ticks, so four updates per second.
     */
    private static final long PROGRESS_INTERVAL = 250;

    private final VideoView mVideoView;
    private final AudioManager mAudioManager;
    /**
     * Every dispatch loop iterates over a copy, so a callback can add or remove callbacks during
     * dispatch without a ConcurrentModificationException.
     */
    private final List<VideoAdPlayerCallback> mCallbacks = new ArrayList<>();
    /**
     * Uses the main looper, so the ticks read the VideoView on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Focus changes are ignored. The same instance is passed to requestAudioFocus and
     * abandonAudioFocus, which match the request by this listener.
     */
    private final AudioManager.OnAudioFocusChangeListener mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };
    private AdMediaInfo mAdMediaInfo;
    /**
     * Lets playAd tell a resume from a first play. pauseAd sets it; loadAd and playAd clear it.
     */
    private boolean mAdPaused;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            VideoProgressUpdate progress = getAdProgress();
            for (VideoAdPlayerCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onAdProgress(mAdMediaInfo, progress);
            }
            // Reschedules itself, so the loop runs until pauseAd or stopTracking removes it.
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public VideoAdPlayerAdapter(VideoView videoView, AudioManager audioManager) {
        mVideoView = videoView;
        mAudioManager = audioManager;
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                for (VideoAdPlayerCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onLoaded(mAdMediaInfo);
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopTracking();
                for (VideoAdPlayerCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onEnded(mAdMediaInfo);
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                stopTracking();
                for (VideoAdPlayerCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onError(mAdMediaInfo);
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not call the completion listener.
                return true;
            }
        });
    }

    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        mAdMediaInfo = adMediaInfo;
        mAdPaused = false;
        // Preparation runs asynchronously; when it finishes, onPrepared reports onLoaded.
        mVideoView.setVideoURI(Uri.parse(adMediaInfo.getUrl()));
    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mVideoView.start();
        for (VideoAdPlayerCallback callback : new ArrayList<>(mCallbacks)) {
            // After pauseAd the flag is true, so callbacks get onResume; after loadAd it is false,
            // so they get onPlay.
            if (mAdPaused) {
                callback.onResume(adMediaInfo);
            } else {
                callback.onPlay(adMediaInfo);
            }
        }
        mAdPaused = false;
        // Removes the runnable before posting it, so repeated playAd calls never run two progress
        // loops at once.
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        mVideoView.pause();
        mAdPaused = true;
        // Ticks stop while the ad is paused, but audio focus stays held until stopTracking.
        mHandler.removeCallbacks(mProgressRunnable);
        for (VideoAdPlayerCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPause(adMediaInfo);
        }
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        // Stops the ticks before stopping playback, so no tick reads the view after it is
        // released.
        stopTracking();
        mVideoView.stopPlayback();
    }

    @Override
    public void release() {
        stopTracking();
        mVideoView.stopPlayback();
        // After release, no callback receives events until addCallback is called again.
        mCallbacks.clear();
    }

    @Override
    public void addCallback(VideoAdPlayerCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        int duration = mVideoView.getDuration();
        // Before preparation the duration is not positive, and without a loaded ad there is
        // nothing to report; both cases return NOT_READY.
        if (mAdMediaInfo == null || duration <= 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        // Both values are in milliseconds; for example, 5000 of 15000 means a third of the ad has
        // played.
        return new VideoProgressUpdate(mVideoView.getCurrentPosition(), duration);
    }

    private void stopTracking() {
        mHandler.removeCallbacks(mProgressRunnable);
        mAudioManager.abandonAudioFocus(mFocusListener);
    }
}
