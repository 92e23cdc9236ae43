package com.nortazo.moodlightnlp.domain.event

/**
 * Asks the activity on screen to show [content] as a short toast.
 */
class ToastEvent(val content: String)
