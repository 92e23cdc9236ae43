/*
 * Draws a fixed 40 dp tall rounded surface with a 4 dp shadow and a 2 dp outline in the theme's
 * outlineVariant colour, clickable over its whole area, and centres any caller-supplied content
 * inside it. Other buttons in this package build on it by passing their own content.
 */
package com.nortazo.moodlightnlp.ui.common.button.shadowbutton

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

/**
 * call example:
 * import:
 *     import com.nortazo.moodlightnlp.ui.common.button.shadowbutton.ShadowCornerShapeButton
 *     import com.nortazo.moodlightnlp.ui.common.button.shadowbutton.ShadowCornerShapeImageTextButton
 *
 * usage:
 *     ShadowCornerShapeButton(
 *         modifier = Modifier.padding( all = 10.dp ),
 *         onClick = {
 *             Toast.makeText(context, "On Button 1 Click", Toast.LENGTH_SHORT).show()
 *         },
 *         content = {
 *             Text(
 *                 text = "Auto",
 *                 modifier = Modifier.padding(horizontal = 20.dp),
 *                 color = MaterialTheme.colorScheme.onBackground,
 *                 fontSize = 14.sp
 *             )
 *         }
 *     )
 */
@Composable
fun ShadowCornerShapeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // The 20 dp radius is repeated in the shadow call below, so change both together or the shadow
    // corners will stop matching the outline.
    val shape = RoundedCornerShape(20.dp)
    val border = BorderStroke(
        width = 2.dp,
        color = MaterialTheme.colorScheme.outlineVariant
    )

    // The caller's modifier comes first in the chain, so any padding it adds sits outside the 40
    // dp height and outside the clickable area.
    Surface(
        modifier = modifier
            .height(40.dp)
            .shadow(4.dp, RoundedCornerShape(20.dp)) // 添加 shadow 屬性
            .clickable(
                onClick = { onClick() },
            ),
        shape = shape,
        color = MaterialTheme.colorScheme.surface,
        border = border
    ) {
        // Filling the 40 dp height lets Center align the content vertically, while the width still
        // wraps the content.
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}
