package com.nortazo.moodlightnlp.support.libsupport.alinui

import android.app.Application
import android.os.SystemClock
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.NativeNui
import com.google.gson.Gson
import com.nortazo.moodlightnlp.utils.LogUtil
import org.json.JSONObject
import java.io.File

/**
 * 阿里云 NUI 语音识别. init must run first (it needs the service token the app's server hands
 * out); until then startRecognizer reports an error at once.
 */
object SpeechRecognizerController {

    private const val NUI_APP_KEY = "YOUR_NUI_APP_KEY"

    private val gson = Gson()

    private var application: Application? = null
    private var nativeNui: NativeNui? = null
    private var listener: OnSpeechRecognizerListener? = null
    private var audioFilePath: String? = null
    private var startTime = 0L

    /**
     * Result callbacks of one recognition, on the main thread.
     */
    interface OnSpeechRecognizerListener {
        /** Text recognized so far. */
        fun onRecognizerProcess(result: String?)

        /** Final text, the recorded audio file and its length in seconds. */
        fun onRecognizerComplete(result: String?, audioFilePath: String?, audioDuration: Int?)

        /** Recognition failed; nothing more comes for it. */
        fun onRecognizerError()
    }

    private val nuiCallback = INativeNuiCallback { event, resultCode, asrResult ->
        when (event) {
            NativeNui.EVENT_ASR_PARTIAL_RESULT -> listener?.onRecognizerProcess(parseResult(asrResult))
            NativeNui.EVENT_ASR_RESULT -> listener?.onRecognizerComplete(
                parseResult(asrResult),
                audioFilePath,
                ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
            )
            NativeNui.EVENT_ASR_ERROR -> {
                LogUtil.e("语音识别", "error:$resultCode")
                listener?.onRecognizerError()
            }
        }
    }

    /**
     * 初始化识别引擎
     * @param token 服务端下发的语音识别Token
     */
    fun init(application: Application, token: String) {
        this.application = application
        nativeNui?.release()
        val nui = NativeNui()
        val params = JSONObject().put("app_key", NUI_APP_KEY).put("token", token).toString()
        val code = nui.initialize(nuiCallback, params)
        LogUtil.d("语音识别", "init:$code")
        nativeNui = if (code == NativeNui.SUCCESS) nui else null
    }

    /**
     * 开始识别. The audio is saved to a new file under filesDir, handed back on completion.
     */
    fun startRecognizer(listener: OnSpeechRecognizerListener) {
        this.listener = listener
        val nui = nativeNui
        val app = application
        if (nui == null || app == null) {
            listener.onRecognizerError()
            return
        }
        audioFilePath = File(app.filesDir, "audio-${System.currentTimeMillis()}.wav").path
        startTime = SystemClock.elapsedRealtime()
        val params = JSONObject().put("audio_file", audioFilePath).toString()
        if (nui.startDialog(params) != NativeNui.SUCCESS) {
            listener.onRecognizerError()
        }
    }

    /**
     * 结束识别: the final result then comes through onRecognizerComplete.
     */
    fun stopRecognizer() {
        nativeNui?.stopDialog()
    }

    private fun parseResult(asrResult: String?): String? =
        asrResult?.let { gson.fromJson(it, AudioResultModel::class.java)?.payload?.result }
}
