/*
 * Pairs an optional header with an optional payload into one result.
 */
package com.nortazo.moodlightnlp.support.libsupport.alinui

data class AudioResultModel(val header: AudioResultHeaderModel?, val payload: AudioResultPayLoadModel?)
