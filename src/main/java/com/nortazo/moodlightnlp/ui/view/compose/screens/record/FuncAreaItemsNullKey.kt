/*
 * Ignores its argument and always returns null, for use as a null key.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

val FuncAreaItemsNullKey = { _: Any? -> null }
