package com.nortazo.moodlightnlp.ui.common

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview on a white background, for components that draw nothing behind themselves.
 */
@Preview(showBackground = true)
annotation class WithBackgroundPreview
