package com.nortazo.moodlightnlp.support.libsupport.wechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.ByteArrayOutputStream

object WeChatShareController {

    /**
     * 分享图片
     * @param image ByteArray 图片
     * @param transaction String 请求的唯一标识
     * @param scene Int 分享的场景
     */
    fun shareImage(
        image: ByteArray,
        transaction: String,
        scene: Int
    ) {
        val wePhat = WXImageObject(image)
        val msg = WXMediaMessage()
        msg.mediaObject = wePhat
        // The SDK refuses a thumbnail over 64 KB: a 150 px wide JPEG copy of the image serves as it.
        val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
        val thumb = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.height / bitmap.width, true)
        msg.thumbData = ByteArrayOutputStream().also { thumb.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()

        val req = SendMessageToWX.Req()
        // transaction lets the matching response be identified when it returns.
        req.transaction = transaction
        req.message = msg
        // scene selects the share target, such as a chat or moments, using the SendMessageToWX.Req
        // constants.
        req.scene = scene
        WeChatController.wxApi?.sendReq(req)
    }

    /**
     * 分享音乐、视频
     */
    fun shareMusic() {}

    fun shareMusicVideo() {}

    /**
     * 分享H5
     * @param url String 跳转的地址
     * @param title String 标题
     * @param description String 描述
     * @param image ByteArray 缩略图
     * @param transaction String 请求的唯一标识
     * @param scene Int 分享的场景
     */
    fun shareH5(
        url: String,
        title: String,
        description: String,
        image: ByteArray,
        transaction: String,
        scene: Int
    ) {
        val wePhat = WXWebpageObject()
        wePhat.webpageUrl = url
        val msg = WXMediaMessage(wePhat)
        msg.title = title
        msg.description = description
        msg.thumbData = image

        val req = SendMessageToWX.Req()
        req.transaction = transaction
        req.message = msg
        req.scene = scene
        WeChatController.wxApi?.sendReq(req)
    }

    /**
     * 分享小程序
     * @param weChatOriginalId String 微信小程序原始ID
     * @param url String 跳转的地址
     * @param title String 标题
     * @param description String 描述
     * @param image ByteArray 缩略图
     * @param transaction String 请求的唯一标识
     * @param scene Int 分享的场景
     */
    fun shareWeChatApp(
        weChatOriginalId: String,
        url: String,
        title: String,
        description: String,
        image: ByteArray,
        transaction: String,
        scene: Int
    ) {
        val wePhat = WXMiniProgramObject()
        // This page opens on clients that cannot launch mini programs. It is fixed and never uses
        // the url argument.
        wePhat.webpageUrl = "http://www.qq.com"
        wePhat.miniprogramType = 0 // 正式版:0，测试版:1，体验版:2
        wePhat.userName = weChatOriginalId
        wePhat.path = url //小程序页面路径
        // Asks WeChat to return a share ticket when the share goes to a group.
        wePhat.withShareTicket = true
        val msg = WXMediaMessage(wePhat)
        msg.title = title
        msg.description = description
        msg.thumbData = image

        val req = SendMessageToWX.Req()
        req.transaction = transaction
        req.message = msg
        req.scene = scene
        // As in the other shares, nothing is sent before WeChatController is registered.
        WeChatController.wxApi?.sendReq(req)
    }

    /**
     * 分享文字
     */
    fun shareText() {
    }

    /**
     * 分享视频
     */
    fun shareVideo() {}
}
