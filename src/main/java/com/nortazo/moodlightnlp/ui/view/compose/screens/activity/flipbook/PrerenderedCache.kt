/*
 * Stores page bitmaps per PageImageKey in a concurrent map, so several threads can write and read
 * them; markComplete sets the completion flag and clear resets it.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentHashMap

/**
 * Cache for pre-rendered page bitmaps, backed by a concurrent map.
 */
class PrerenderedCache {
    private val cache = ConcurrentHashMap<PageImageKey, Bitmap>()
    var isComplete: Boolean = false
        private set

    fun store(image: Bitmap, key: PageImageKey) {
        cache[key] = image
    }

    fun get(key: PageImageKey): Bitmap? = cache[key]

    fun markComplete() {
        isComplete = true
    }

    fun clear() {
        // Every bitmap is recycled before its entry is dropped, so one returned earlier by get
        // must not be drawn after clear.
        cache.values.forEach { it.recycle() }
        cache.clear()
        isComplete = false
    }
}
