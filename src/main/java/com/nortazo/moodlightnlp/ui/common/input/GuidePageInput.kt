/*
 * Draws a rounded, outlined text input that shows a faded hint behind a controlled BasicTextField.
 * The caller owns the text: it passes value in and gets each edit back through onValueChange.
 * Keyboard options and actions go to the field unchanged. The hint and the field share the same
 * start alignment and 20dp horizontal padding, so the hint sits where typed text begins.
 */
package com.nortazo.moodlightnlp.ui.common.input

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller's modifier applies only to the outer Surface, so size limits set by the caller bound
 * the outline. The inner Box always fills the Surface's width.
 */
@Composable
fun GuidePageInput(
    modifier: Modifier = Modifier,
    hint: String,
    value: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
) {

    // Draws the 1dp outline-colored border and the 20dp corner radius around the input area.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
    ) {

        // The fixed 44dp height keeps the box the same size whether the hint or the text is
        // showing. CenterStart alignment then centers both vertically within it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
        ) {

            // The hint shows only while value is empty. It is placed before the field so the
            // field stacks on top of it in the Box and still gets the taps.
            if ((value.isEmpty())) {
                // The hint uses the same onBackground color and 14sp size as typed text, and the
                // 0.5 alpha is what sets it apart.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(horizontal = 20.dp)
                        .alpha(0.5f),
                    text = hint,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
            }

            // This style matches the hint's color and size, so the first typed character replaces
            // the hint without a change in size or color.
            val style = TextStyle.Default.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )
            // The field is controlled: it always shows value, so typed text appears only if the
            // caller feeds the new value back through onValueChange.
            BasicTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterStart)
                    .padding(horizontal = 20.dp),
                value = value,
                onValueChange = { onValueChange(it) },
                textStyle = style,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,

            )
        }
    }
}
