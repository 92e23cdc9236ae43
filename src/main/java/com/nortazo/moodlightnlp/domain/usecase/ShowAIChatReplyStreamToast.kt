/*
 * Displays the message of a RespWithoutData result as a short ToastUtil toast, and does nothing
 * else.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.nortazo.moodlightnlp.domain.remote.network.data.RespWithoutData
import com.nortazo.moodlightnlp.utils.ToastUtil

internal fun showAIChatReplyStreamToast(result: RespWithoutData) {
    ToastUtil.showShortToast(result.message)
}
