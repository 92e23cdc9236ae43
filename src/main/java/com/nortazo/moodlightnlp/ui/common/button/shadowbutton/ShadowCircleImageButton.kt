/*
 * Wraps ShadowCircleButton around a single drawable resource drawn at 20dp, passing the modifier
 * and click handler straight through.
 */
package com.nortazo.moodlightnlp.ui.common.button.shadowbutton

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun ShadowCircleImageButton(
    modifier: Modifier = Modifier,
    @DrawableRes imageResId: Int,
    onClick: () -> Unit
) {
    ShadowCircleButton(
        modifier = modifier,
        onClick = onClick,
    ) {
        // Every image gets the same fixed contentDescription, so screen readers announce each of
        // these buttons the same way.
        Image(
            painter = painterResource(id = imageResId),
            contentDescription = "image",
            modifier = Modifier.size(20.dp)
        )
    }
}
