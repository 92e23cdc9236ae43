/*
 * Walks the ContextWrapper chain through baseContext until an Activity appears, and returns null
 * if the chain ends without one.
 */
package com.nortazo.moodlightnlp.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
