/*
 * Wraps ShadowCornerShapeButton around a row holding a drawable icon followed by a label, both
 * looked up from resource ids, so callers only pass ids and a click handler.
 */
package com.nortazo.moodlightnlp.ui.common.button.shadowbutton

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ShadowCornerShapeImageTextButton(
    modifier: Modifier = Modifier,
    imageResId: Int,
    textResId: Int,
    onClick: () -> Unit,
) {
    // The caller's modifier and onClick pass straight through, so size, shadow and click handling
    // stay those of the base button.
    ShadowCornerShapeButton(modifier = modifier,
        onClick = onClick,
        content = {
            Row(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 10 dp end padding is the gap between icon and label, and the row's 20 dp
                // horizontal padding insets both from the rounded edges.
                Image(
                    painter = painterResource(id = imageResId),
                    contentDescription = "image",
                    modifier = Modifier
                        .padding(end = 10.dp)
                )
                Text(
                    text = stringResource(id = textResId),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
            }
        })
}
