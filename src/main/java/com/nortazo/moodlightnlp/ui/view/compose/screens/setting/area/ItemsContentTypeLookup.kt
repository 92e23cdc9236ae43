package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

// Maps a lazy list index to the content type of the item at that index.
fun <T> ItemsContentTypeLookup(contentType: (T) -> Any?, items: List<T>): (Int) -> Any? = { index ->
    contentType(items[index])
}
