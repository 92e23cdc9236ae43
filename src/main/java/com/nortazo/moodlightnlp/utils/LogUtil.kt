/*
 * Wraps android.util.Log so every level, with or without an exception, passes through one switch
 * that can silence all output.
 */
package com.nortazo.moodlightnlp.utils

object LogUtil {

    /**
     * Global mutable flag read on every call; it starts true, so logging stays on until some code
     * sets it false, and the change applies to all callers at once.
     */
    var isOpenLog = true

    fun v(tag: String, content: String) {
        if (isOpenLog) {
            android.util.Log.v(tag, content)
        }
    }

    fun v(tag: String, content: String, exception: Exception) {
        if (isOpenLog) {
            android.util.Log.v(tag, content, exception)
        }
    }

    fun d(tag: String, content: String) {
        if (isOpenLog) {
            android.util.Log.d(tag, content)
        }
    }

    fun d(tag: String, content: String, exception: Exception) {
        if (isOpenLog) {
            android.util.Log.d(tag, content, exception)
        }
    }

    fun i(tag: String, content: String) {
        if (isOpenLog) {
            android.util.Log.i(tag, content)
        }
    }

    fun i(tag: String, content: String, exception: Exception) {
        if (isOpenLog) {
            android.util.Log.i(tag, content, exception)
        }
    }

    fun w(tag: String, content: String) {
        if (isOpenLog) {
            android.util.Log.w(tag, content)
        }
    }

    fun w(tag: String, content: String, exception: Exception) {
        if (isOpenLog) {
            android.util.Log.w(tag, content, exception)
        }
    }

    /**
     * Logs only the exception, with no message text.
     */
    fun w(tag: String, exception: Exception) {
        if (isOpenLog) {
            android.util.Log.w(tag, exception)
        }
    }

    fun e(tag: String, content: String) {
        if (isOpenLog) {
            android.util.Log.e(tag, content)
        }
    }

    fun e(tag: String, content: String, exception: Exception) {
        if (isOpenLog) {
            android.util.Log.e(tag, content, exception)
        }
    }
}
