/*
 * A content-type lambda that returns null for every item.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

internal val chatListNullContentType: (Any?) -> Nothing? = { null }
