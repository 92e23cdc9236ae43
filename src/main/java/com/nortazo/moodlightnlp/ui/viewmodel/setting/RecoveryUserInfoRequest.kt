/*
 * Suspend request object that fetches user info through the view model's userService and returns
 * that Resp as it is.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting

import com.nortazo.moodlightnlp.data.bean.UserInfoBean
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp

private class RecoveryUserInfoRequest(
    private val viewModel: SettingExtraViewModel
) : suspend () -> Resp<UserInfoBean> {
    override suspend fun invoke(): Resp<UserInfoBean> {
        return viewModel.userService.getUserInfo()
    }
}
