/*
 * Stand-in for the recognizer engine of Aliyun's NUI speech-recognition SDK (nuisdk-release.aar,
 * in no Maven registry). Written from its caller, the app's
 * support/libsupport/alinui/SpeechRecognizerController.kt.
 */
package com.alibaba.idst.nui;

import android.os.Handler;
import android.os.Looper;

/**
 * Speech is recognized by Aliyun's cloud service, which can't be reached here, and there is no
 * recognizer on the device: each dialog ends at once with EVENT_ASR_ERROR (ERROR_SERVICE_UNAVAILABLE),
 * and no partial or final result is ever reported.
 */
public class NativeNui {
    public static final int SUCCESS = 0;
    /** Not initialized, or initialize was given no token. */
    public static final int ERROR_NOT_INITIALIZED = 240001;
    /** The recognition service can't be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 240002;

    /** Text recognized so far in the running dialog. */
    public static final int EVENT_ASR_PARTIAL_RESULT = 1;
    /** The final text of a dialog. */
    public static final int EVENT_ASR_RESULT = 2;
    /** The dialog ended with an error. */
    public static final int EVENT_ASR_ERROR = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private INativeNuiCallback callback;

    /**
     * @param parameters JSON with the app key and the service token
     * @return SUCCESS, or ERROR_NOT_INITIALIZED without a callback or parameters
     */
    public int initialize(INativeNuiCallback callback, String parameters) {
        if (callback == null || parameters == null || parameters.isEmpty()) {
            return ERROR_NOT_INITIALIZED;
        }
        this.callback = callback;
        return SUCCESS;
    }

    /**
     * Starts recognizing the microphone's speech.
     *
     * @param parameters JSON dialog settings, among them the file to save the audio to
     * @return SUCCESS when the dialog started (its end comes through the callback)
     */
    public int startDialog(String parameters) {
        final INativeNuiCallback target = callback;
        if (target == null) {
            return ERROR_NOT_INITIALIZED;
        }
        mainHandler.post(() -> target.onNuiEventCallback(EVENT_ASR_ERROR, ERROR_SERVICE_UNAVAILABLE, null));
        return SUCCESS;
    }

    /** Ends the running dialog; its final result (if any) comes through the callback. */
    public int stopDialog() {
        return SUCCESS;
    }

    public int release() {
        callback = null;
        mainHandler.removeCallbacksAndMessages(null);
        return SUCCESS;
    }
}
