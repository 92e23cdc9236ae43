/*
 * Wraps the Xhs share SDK. init registers the app with a global config, and only after
 * registration succeeds does it install one SDK-wide share callback that logs errors and shows a
 * toast on success. The two share methods run the same gate: installed app, supported version and
 * a non-empty image list. They then wrap each image as an XhsImageResourceBean, build an XhsNote
 * with title, content and images, and pass it to XhsShareSdk.shareNote. init must run first for
 * results to reach the callback, and removeShareCallback detaches it again.
 */
package com.nortazo.moodlightnlp.support.libsupport.xhsshare

import android.content.Context
import android.net.Uri
import com.nortazo.moodlightnlp.utils.LogUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.xingin.xhssharesdk.XhsShareSdkTools
import com.xingin.xhssharesdk.callback.XhsShareCallback
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig
import com.xingin.xhssharesdk.model.other.VersionCheckResult
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import java.io.File

object XhsShareController {

    private const val XHS_APP_KEY = "YOUR_XHS_APP_KEY"

    fun init(context: Context) {
        LogUtil.d("小红书分享", "init")
        // The FileProvider authority comes from the running package name, so package
        // com.example.app gives com.example.app.fileprovider.
        val xhsShareGlobalConfig = XhsShareGlobalConfig()
            //开启SDK内部日志系统
            .setEnableLog(true)
            //分享后清除缓存
            .setClearCacheWhenShareComplete(true)
            //本工程的FileProvider
            .setFileProviderAuthority("${context.packageName}.fileprovider")
        LogUtil.d("小红书分享", "registerApp")
        XhsShareSdk.registerApp(
            context,
            XHS_APP_KEY,
            xhsShareGlobalConfig,
            object : XhsShareRegisterCallback {
                override fun onSuccess() {
                    LogUtil.d("小红书分享", "registerApp:onSuccess")
                    // The share callback is attached only on registration success, so if
                    // registerApp fails, no share result is logged or toasted here.
                    XhsShareSdk.setShareCallback(object : XhsShareCallback {

                        // Logs each error field on its own line; this callback shows no toast on
                        // failure.
                        override fun onError2(
                            sessionId: String,
                            newErrorCode: Int,
                            oldErrorCode: Int,
                            errorMessage: String,
                            throwable: Throwable?
                        ) {
                            LogUtil.d("小红书分享", "shareCallback:onError")
                            LogUtil.d("小红书分享", "shareCallback:onError:sessionId:${sessionId}")
                            LogUtil.d("小红书分享", "shareCallback:onError:newErrorCode:${newErrorCode}")
                            LogUtil.d("小红书分享", "shareCallback:onError:oldErrorCode:${oldErrorCode}")
                            LogUtil.d(
                                "小红书分享",
                                "shareCallback:onError:errorMessage:${errorMessage}"
                            )
                            LogUtil.d("小红书分享", "shareCallback:onError:throwable:${throwable}")
                        }

                        @Deprecated("Deprecated in Java")
                        override fun onError(
                            sessionId: String,
                            errorCode: Int,
                            errorMessage: String,
                            throwable: Throwable?
                        ) {
                        }

                        // Shows the toast for any session; sessionId is not compared with the
                        // value shareNote returned.
                        override fun onSuccess(sessionId: String?) {
                            LogUtil.d("小红书分享", "shareCallback:onSuccess")
                            ToastUtil.showShortToast("分享成功")
                        }
                    })
                }

                // A registration failure is only logged; init does not retry it or report it to
                // its caller.
                override fun onError(errorCode: Int, errorMessage: String?, exception: Exception?) {
                    LogUtil.d("小红书分享", "registerApp:onError")
                    LogUtil.d("小红书分享", "registerApp:onError:errorCode:${errorCode}")
                    LogUtil.d("小红书分享", "registerApp:onError:errorMessage:${errorMessage}")
                    LogUtil.d("小红书分享", "registerApp:onError:exception:${exception}")
                }
            }
        )
    }

    /**
     * 使用图片Uri列表分享图文笔记
     */
    fun shareImageNoteByUri(
        context: Context,
        title: String,
        content: String,
        imageUriList: List<Uri>
    ) {
        LogUtil.d("小红书分享", "share")
        // The install and version check runs before anything is built. Code -1 is handled as app
        // not installed and -2 as a version that is too old, each with a toast, and any other code
        // goes on to sharing.
        val versionCheckResult: VersionCheckResult = XhsShareSdkTools.isSupportShareNote(context)
        if (versionCheckResult.checkResultCode == -1) {
            ToastUtil.showShortToast("请先安装小红书APP")
            return
        }
        if (versionCheckResult.checkResultCode == -2) {
            ToastUtil.showShortToast("小红书版本号不满足要求")
            return
        }

        // An empty list stops here with a toast, so no note without images is sent.
        if (imageUriList.isEmpty()) {
            ToastUtil.showShortToast("请至少选择一张图片")
            return
        }

        val imgList = mutableListOf<XhsImageResourceBean>()
        // Each Uri becomes one image bean in list order, so three Uris give a three-image note in
        // the same order.
        imageUriList.forEach {
            imgList += XhsImageResourceBean(it)
        }

        val xhsNote = XhsNote()
        xhsNote.title = title
        xhsNote.content = content
        val xhsImageInfo = XhsImageInfo(imgList)
        xhsNote.imageInfo = xhsImageInfo
        // The returned session id is only logged; the outcome arrives later through the callback
        // set in init.
        val sessionId: String = XhsShareSdk.shareNote(context, xhsNote)
        LogUtil.d("小红书分享", "share:sessionId:$sessionId")
    }

    /**
     * 使用File文件对应的路径列表
     */
    fun shareImageNoteByFile(
        context: Context,
        title: String,
        content: String,
        imageFilePathList: List<String>
    ) {
        LogUtil.d("小红书分享", "share")
        // Same gate as shareImageNoteByUri, with the same codes and toasts.
        val versionCheckResult: VersionCheckResult = XhsShareSdkTools.isSupportShareNote(context)
        if (versionCheckResult.checkResultCode == -1) {
            ToastUtil.showShortToast("请先安装小红书APP")
            return
        }
        if (versionCheckResult.checkResultCode == -2) {
            ToastUtil.showShortToast("小红书版本号不满足要求")
            return
        }

        if (imageFilePathList.isEmpty()) {
            ToastUtil.showShortToast("请至少选择一张图片")
            return
        }

        val imgList = mutableListOf<XhsImageResourceBean>()
        // Each path string is wrapped as a File, giving one bean per path in list order.
        imageFilePathList.forEach {
            imgList += XhsImageResourceBean(File(it))
        }

        val xhsNote = XhsNote()
        xhsNote.title = title
        xhsNote.content = content
        val xhsImageInfo = XhsImageInfo(imgList)
        xhsNote.imageInfo = xhsImageInfo
        val sessionId: String = XhsShareSdk.shareNote(context, xhsNote)
        LogUtil.d("小红书分享", "share:sessionId:$sessionId")
    }

    /**
     * Passing null detaches the callback set in init, so later shares get no success toast until
     * init runs again.
     */
    fun removeShareCallback() {
        LogUtil.d("小红书分享", "shareCallback:remove")
        XhsShareSdk.setShareCallback(null)
    }
}
