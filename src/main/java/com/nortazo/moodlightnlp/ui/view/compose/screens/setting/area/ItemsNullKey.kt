package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

// Default content type of a lazy list item: always null.
val ItemsNullKey: (Any?) -> Nothing? = { null }
