/*
 * Shows short or long toasts through a context stored by init.
 */
package com.nortazo.moodlightnlp.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {

    private var sContext: Context? = null

    fun init(context: Context) {
        // Keeps the application context so this singleton does not hold a shorter-lived context.
        sContext = context.applicationContext
    }

    fun showShortToast(content: String) {
        Toast.makeText(sContext, content, Toast.LENGTH_SHORT).show()
    }

    fun showLongToast(content: String) {
        Toast.makeText(sContext, content, Toast.LENGTH_LONG).show()
    }
}
