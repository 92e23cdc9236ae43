/*
 * Shows a modal tip with a bold title, a message and one centred confirm button, built from the
 * Compose Dialog and Material 3 parts. The caller controls whether it is shown by keeping it in or
 * out of composition. The dialog asks to close only through onDismissRequest, whether on a back
 * press, a tap outside, or after the confirm button has run onConfirmClick.
 */
package com.nortazo.moodlightnlp.ui.common.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.nortazo.moodlightnlp.R

/**
 * stringResource can serve as a default here because the function is composable. The empty
 * onConfirmClick default means the button simply closes the dialog.
 */
@Composable
fun CommonTipDialog(
    title: String,
    content: String,
    buttonConfirmText: String = stringResource(R.string.common_dialog_button_confirm),
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit = {}
) {
    // Dialog calls this on a back press or a tap outside, but it does not hide itself; the caller
    // must stop composing CommonTipDialog.
    Dialog(onDismissRequest = { onDismissRequest() }) {
        // Padding comes before fillMaxWidth, so the surface spans the window width less 30dp on
        // each side instead of touching the edges.
        Surface(
            modifier = Modifier
                .padding(
                    horizontal = 30.dp
                )
                .fillMaxWidth(),
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(
                            vertical = 10.dp
                        ),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                // fillMaxWidth makes the text block as wide as the column, so the message lines
                // start at the left padding rather than being centred by the Column's
                // CenterHorizontally alignment.
                Text(
                    text = content,
                    modifier = Modifier
                        .padding(
                            horizontal = 15.dp,
                        )
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )

                Row(
                    modifier = Modifier.padding(
                        horizontal = 15.dp,
                        vertical = 10.dp
                    ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Weights 1:2:1 across the two spacers and the button give the button half the
                    // row and keep it centred; a 240dp row gives 60, 120 and 60dp.
                    Spacer(modifier = Modifier.weight(1f))
                    // onConfirmClick runs first, while the dialog is still shown, and every click
                    // then requests dismissal.
                    Button(
                        onClick = {
                            onConfirmClick()
                            onDismissRequest()
                        },
                        modifier = Modifier.weight(2f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer
                        )
                    ) {
                        Text(
                            text = buttonConfirmText,
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 14.sp
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
