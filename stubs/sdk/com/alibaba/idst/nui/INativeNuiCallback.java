/*
 * Stand-in for the event callback of Aliyun's NUI speech-recognition SDK (nuisdk-release.aar, in
 * no Maven registry). Written from its caller, the app's
 * support/libsupport/alinui/SpeechRecognizerController.kt.
 */
package com.alibaba.idst.nui;

/**
 * Receives the recognizer's events (NativeNui.EVENT_*), on the main thread.
 */
public interface INativeNuiCallback {
    /**
     * @param event one of NativeNui.EVENT_*
     * @param resultCode NativeNui.SUCCESS or an error code
     * @param asrResult for result events, JSON {"header":{...},"payload":{"result":"text"}}
     */
    void onNuiEventCallback(int event, int resultCode, String asrResult);
}
