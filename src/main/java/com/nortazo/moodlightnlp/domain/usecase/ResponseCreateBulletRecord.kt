/*
 * Creates a bullet record from a caller-built parameter map and returns the processed response.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil

suspend fun BulletUseCase.responseCreateBulletRecord(params: HashMap<String, Any>) = RespUtil.responseDeal(application) {
    bulletService.createRecord(params)
}
