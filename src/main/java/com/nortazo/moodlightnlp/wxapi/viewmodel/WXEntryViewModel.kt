/*
 * An injectable view model that takes a Retrofit instance when created and adds nothing to
 * BaseViewModel.
 */
package com.nortazo.moodlightnlp.wxapi.viewmodel

import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import javax.inject.Inject
import retrofit2.Retrofit

class WXEntryViewModel @Inject constructor(retrofit: Retrofit) : BaseViewModel() {
}
