package com.evmebex.im.listener;

/**
 * Callbacks of VoiceRecorder for one recording.
 */
public interface StatusCallback {

    /**
     * The recording was shorter than one second and was deleted.
     */
    void onTooShort();

    /**
     * No maximum duration was set, so recording did not start.
     */
    void onMaxDurationUnset();

    /**
     * Receives the seconds left before the maximum duration is reached.
     */
    void onCountdown(int seconds);

    void onRecorded(String path, long duration);

    void onMaxDurationTooShort();
}
