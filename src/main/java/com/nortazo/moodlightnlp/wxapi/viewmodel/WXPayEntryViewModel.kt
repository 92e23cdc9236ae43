/*
 * An injectable view model, built with no arguments, that adds nothing to BaseViewModel.
 */
package com.nortazo.moodlightnlp.wxapi.viewmodel

import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import javax.inject.Inject

class WXPayEntryViewModel @Inject constructor() : BaseViewModel() {
}
