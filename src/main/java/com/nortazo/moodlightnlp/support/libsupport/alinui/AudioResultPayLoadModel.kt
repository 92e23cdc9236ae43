/*
 * Wraps the payload's single nullable result string.
 */
package com.nortazo.moodlightnlp.support.libsupport.alinui

data class AudioResultPayLoadModel(val result: String?)
