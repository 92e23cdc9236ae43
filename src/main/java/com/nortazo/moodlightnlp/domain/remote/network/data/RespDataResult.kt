/*
 * A single-entry enum whose SUCCESS code is 200, matching RespResult.SUCCESS.
 */
package com.nortazo.moodlightnlp.domain.remote.network.data

enum class RespDataResult(val code: Int) {
    SUCCESS(200)
}
