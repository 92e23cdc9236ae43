/*
 * Shows a centred confirmation dialog: a rounded card holding a bold title, bold body text and a
 * row with a cancel button and a confirm button. The default button labels come from string
 * resources. The colours come from `MaterialTheme`, so the card and its text follow the app's
 * colour scheme.
 */
package com.nortazo.moodlightnlp.ui.common.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
 * A dialog with a title, a text and two buttons. Neither button closes the dialog by itself: the
 * cancel button runs [onCancelButtonClick], which is [onDismissRequest] unless the caller gives
 * another, and the confirm button runs only [onConfirmButtonClick]. The dialog stays on screen
 * until the caller stops composing it.
 */
@Composable
fun CommonSelectDialog(
    title: String,
    text: String,
    cancelText: String = stringResource(R.string.common_dialog_button_cancel),
    confirmText: String = stringResource(R.string.common_dialog_button_confirm),
    onDismissRequest: () -> Unit,
    onCancelButtonClick: () -> Unit = onDismissRequest,
    onConfirmButtonClick: () -> Unit
) {
    // Back press and outside taps only call onDismissRequest.
    Dialog(onDismissRequest = { onDismissRequest() }) {
        // The card spans the dialog's platform-default width, minus 30dp on each side. The 15dp
        // rounded shape clips its corners.
        Surface(
            modifier = Modifier
                .padding(
                    horizontal = 30.dp
                )
                .fillMaxWidth(),
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.background
        ) {
            // The column's background repeats the card colour. Its height follows its children,
            // and it centres each child horizontally, which centres the title.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title has only vertical padding. A long title wraps against the card's
                // edges, with no side margin.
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
                // This text fills the width, so it lines up at the start edge inside the 15dp
                // padding instead of being centred like the title.
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(
                            horizontal = 15.dp,
                        )
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )

                // Both buttons carry weight, so the row takes the card's full width minus its 15dp
                // side padding. That leaves no spare space for SpaceBetween to spread.
                Row(
                    modifier = Modifier.padding(
                        horizontal = 15.dp,
                        vertical = 10.dp
                    ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The two buttons share the row equally, cancel first.
                    Button(
                        onClick = { onCancelButtonClick() },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.surfaceContainer
                        )
                    ) {
                        // The cancel label uses `onBackground` over the `surfaceContainer` fill,
                        // which keeps it less prominent than the confirm button.
                        Text(
                            text = cancelText,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 14.sp
                        )
                    }
                    // The fixed gap is measured before the weights split the remaining width. For
                    // example, a 300dp row gives each button (300 − 15) / 2 = 142.5dp.
                    Spacer(modifier = Modifier.width(15.dp))
                    // The confirm button is filled with `primaryContainer`, which makes it the
                    // emphasised choice.
                    Button(
                        onClick = { onConfirmButtonClick() },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer
                        )
                    ) {
                        // `onPrimaryContainer` is the theme's colour for text on the confirm
                        // button's `primaryContainer` fill.
                        Text(
                            text = confirmText,
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}
