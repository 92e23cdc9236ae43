/*
 * Adds fixed Version and channel headers, a lang header and, when a stored token exists, a Bearer
 * Authorization header to each request before passing it on.
 */
package com.nortazo.moodlightnlp.domain.remote.network.interceptor

import android.text.TextUtils
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.utils.local.LocalLanUtil
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // runBlocking holds the calling OkHttp thread until the token load finishes, since
        // intercept is not a suspend function.
        runBlocking {
            builder.addHeader("Version", "1.5.4")
            builder.addHeader("channel", "default")
            builder.addHeader("lang", LocalLanUtil.transformLanguage())
            val token = DataStoreController.loadToken()
            // TextUtils.isEmpty is true for null or "", so either case leaves Authorization off; a
            // token abc goes out as "Bearer abc".
            if (!TextUtils.isEmpty(token)) {
                builder.addHeader("Authorization", "Bearer $token")
            }
        }
        return chain.proceed(builder.build())
    }

}
