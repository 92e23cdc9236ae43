/*
 * Checks under Robolectric that AppUtil.haveForbiddenWord flags text containing an entry of the
 * app's forbidden_word array, and rejects ordinary text and null.
 */
package com.nortazo.moodlightnlp.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The AI-friend and user-friend forms refuse a name that holds a word of R.array.forbidden_word. */
@RunWith(RobolectricTestRunner::class)
class AppUtilTest {

    @Test
    fun haveForbiddenWord_refusesListedWordsOnly() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val words = context.resources.getStringArray(com.nortazo.moodlightnlp.R.array.forbidden_word)
        // Guards the index below, since words[1] needs at least two entries.
        assertTrue(words.size > 1)
        // The word sits inside a longer phrase, so a match anywhere in the text must count.
        assertTrue(AppUtil.haveForbiddenWord(context, "my ${words[1]} friend"))
        assertFalse(AppUtil.haveForbiddenWord(context, "Sunny walk in the park"))
        // Null text must give false rather than throw.
        assertFalse(AppUtil.haveForbiddenWord(context, null))
    }
}
