package com.ixnoria.vivaone.listener;

/**
 * Cast session callbacks that ChromeCastHelper hands to the screen playing the stream.
 */
public interface OnCastCallback {

    /** A cast session started: the screen hands playback to the receiver. */
    void onConnected();

    /** The cast session ended: the screen resumes local playback. */
    void onDisconnected();

    /** The receiver reported a new playback position, in milliseconds. */
    void onUpdated(long position);

    /** Casting needs a plan the user lacks: the screen shows its subscription prompt. */
    void OnSubscriptionDialogShow();
}
