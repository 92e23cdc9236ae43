/*
 * Wraps network calls that return Resp. judgeCode decides success, and for the not-authenticated
 * code it also clears stored user info and posts ReLoginEvent, so both isSuccess overloads have
 * side effects. responseCipherDeal turns a map into JSON and encrypts it and its key. It hands
 * both strings to the caller's request, then on SUCCESS decrypts message and data and strips one
 * pair of surrounding quotes.
 */
package com.nortazo.moodlightnlp.domain.remote.network.util

import android.content.Context
import com.google.gson.Gson
import com.nortazo.moodlightnlp.domain.event.ReLoginEvent
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import com.nortazo.moodlightnlp.domain.remote.network.data.RespResult
import com.nortazo.moodlightnlp.utils.CipherUtil
import org.greenrobot.eventbus.EventBus

object RespUtil {
    /**
     * Shared Gson instance, used here only to turn the request map into JSON.
     */
    private val gson = Gson()

    /**
     * 判断 Resp 对象的 code 是否为成功
     * @param baseResponse 传入的 Resp 对象
     * @return Boolean 是否成功
     */
    fun isSuccess(baseResponse: Resp<*>): Boolean {
        return judgeCode(baseResponse.code)
    }

    /**
     * 判断响应码是否成功
     * @param code 接口响应码
     * @return 是否成功
     */
    fun isSuccess(code: Int): Boolean {
        return judgeCode(code)
    }

    /**
     * 判断传入的 code 是否为成功
     * @param code 响应码
     * @return 返回一个 Boolean 表示判断结果
     */
    private fun judgeCode(code: Int): Boolean {
        // Checked before SUCCESS. Each call that sees this code clears user info and posts one
        // ReLoginEvent, so repeated checks post repeated events.
        if (code == RespResult.ERROR_CLIENT_NOT_AUTHENTICATION.code) {
            DataStoreController.clearUserInfo()
            EventBus.getDefault().post(ReLoginEvent())
            return false
        }
        return code == RespResult.SUCCESS.code
    }

    /**
     * Runs request once and returns its Resp as it is, with no code check.
     */
    suspend fun <D> responseDeal(
        application: Context,
        request: suspend () -> Resp<D>
    ): Resp<D> = request()

    /**
     * 用随机 AES 密钥加密请求体，并用 RSA 公钥加密该密钥后发起请求；
     * 成功时用本地 AES 密钥解密返回的 message 和 data
     */
    suspend fun responseCipherDeal(
        context: Context,
        map: HashMap<String, Any>,
        request: suspend (String, String) -> Resp<String>
    ): Resp<String> {
        // The same random key string gives both the AES key bytes for the body and the plaintext
        // that is RSA-encrypted with the stored public key.
        val aesKey = CipherUtil.getRandomAESKey(16)
        val body = gson.toJson(map).toByteArray()
        val aesPkg = CipherUtil.encryptWithAES(body, aesKey.toByteArray())
        val rsaKey = CipherUtil.encryptWithRSA(
            aesKey.toByteArray(),
            CipherUtil.stringToPublicKey(DataStoreController.loadRSAKey())
        )

        // Removes all whitespace, including line breaks, from the text of both ciphertexts, so the
        // strings passed to request contain none.
        val whiteSpaceRegex = Regex("\\s+")
        val rsaBase64 = String(rsaKey).replace(whiteSpaceRegex, "")
        val bodyBase64 = String(aesPkg).replace(whiteSpaceRegex, "")

        val respNet = request(rsaBase64, bodyBase64)

        // The code is compared directly, not through judgeCode, so an unauthenticated reply comes
        // back unchanged without clearing user info or posting ReLoginEvent.
        return when (respNet.code) {
            RespResult.SUCCESS.code -> {
                val msgBytes = respNet.message.encodeToByteArray()
                val msgDe = CipherUtil.decryptWithAES(
                    msgBytes,
                    DataStoreController.loadAESKey().toByteArray()
                )
                // Null data skips decryption and becomes "" in the copy, so a successful Resp from
                // here never has null data.
                val dataPkgBytes = respNet.data?.toByteArray()?.let {
                    CipherUtil.decryptWithAES(it, DataStoreController.loadAESKey().toByteArray())
                }

                respNet.copy(
                    message = msgDe.toString(Charsets.UTF_8).deleteFirstAndLastQuotation(),
                    data = dataPkgBytes?.toString(Charsets.UTF_8)?.deleteFirstAndLastQuotation()
                        ?: ""
                )
            }

            else -> respNet.copy(message = respNet.message, data = respNet.data)
        }
    }

    /**
     * Removes one quote from each end only when both ends have one. For example, "ok" with quotes
     * becomes ok, a string with a quote only at the start stays unchanged, and a lone quote
     * becomes empty.
     */
    private fun String.deleteFirstAndLastQuotation() =
        if (startsWith("\"") && endsWith("\"")) {
            drop(1).dropLast(1)
        } else {
            this
        }
}
