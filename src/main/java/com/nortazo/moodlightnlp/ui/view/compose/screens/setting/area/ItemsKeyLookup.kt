package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

// Maps a lazy list index to the key of the item at that index.
fun <T> ItemsKeyLookup(key: (T) -> Any?, items: List<T>): (Int) -> Any? = { index ->
    key(items[index])
}
