/*
 * Pairs each page kind with its title string resource and a URL read from DataStoreController
 * once, when the enum is first initialized.
 */
package com.nortazo.moodlightnlp.ui.view.activity

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController

enum class WebType(val titleStringResId: Int, val url: String) {
    PRIVACY_POLICY (R.string.common_privacy_policy_without_mark, DataStoreController.loadPrivacyPolicy()),
    SERVICE_AGREEMENT (R.string.common_service_agreement_without_mark,  DataStoreController.loadServiceAgreement()),
}
