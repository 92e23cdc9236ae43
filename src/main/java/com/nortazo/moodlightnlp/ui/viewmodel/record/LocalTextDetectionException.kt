package com.nortazo.moodlightnlp.ui.viewmodel.record

/**
 * A record's text failed the local text check; [message] is shown to the user as it is.
 */
class LocalTextDetectionException(message: String) : Exception(message)
