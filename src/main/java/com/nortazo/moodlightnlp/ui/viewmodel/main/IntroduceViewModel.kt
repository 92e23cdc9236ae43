/*
 * Builds the fixed list of introduction pages shown to the user. Each page pairs an icon drawable
 * with a title and body text resolved from the application's resources. The list is assembled once
 * in init, so the text reflects the resources when the view model is created. It does not change
 * for the view model's lifetime.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main

import android.app.Application

import androidx.annotation.DrawableRes

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel

import javax.inject.Inject

class IntroduceViewModel @Inject constructor(private val application: Application) :
    BaseAndroidViewModel(application) {
    val introduceList: List<IntroduceModel>

    init {
        // Holds four entries in display order; it is built as a mutable list but exposed through
        // the read-only List type.
        introduceList = mutableListOf(
            IntroduceModel(
                icon = R.drawable.ic_welcome_accompany,
                title = application.resources.getString(R.string.guide_introduce_item_one_title),
                content = application.resources.getString(R.string.guide_introduce_item_one_content)
            ),
            IntroduceModel(
                icon = R.drawable.ic_welcome_letter,
                title = application.resources.getString(R.string.guide_introduce_item_two_title),
                content = application.resources.getString(R.string.guide_introduce_item_two_content)
            ),
            IntroduceModel(
                icon = R.drawable.ic_welcome_chart,
                title = application.resources.getString(R.string.guide_introduce_item_three_title),
                content = application.resources.getString(R.string.guide_introduce_item_three_content)
            ),
            IntroduceModel(
                icon = R.drawable.ic_welcome_brain,
                title = application.resources.getString(R.string.guide_introduce_item_four_title),
                content = application.resources.getString(R.string.guide_introduce_item_four_content)
            )
        )
    }

    /**
     * One introduction page: icon must be a drawable resource ID, and title and content hold text
     * that has already been resolved.
     */
    data class IntroduceModel(
        @DrawableRes val icon: Int,
        val title: String,
        val content: String,
    )
}
