package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel

// Crystal ball area: a surface holding a crystal ball image and a line of text with the current reading.
@Composable
private fun CrystalBallArea(
    model: AccompanyInfoViewModel = hiltViewModel()
) {
    // The background is primary at half alpha, so the full-primary image and text stand out
    // against it.
    Surface(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .height(50.dp),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
    ) {
        // SpaceBetween with two children puts the image at the start and the text at the far end
        // whenever the row is wider than its content.
        Row(
            modifier = Modifier.padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tint replaces the drawable's own colours with primary, matching the text colour.
            Image(
                painter = painterResource(id = R.drawable.ic_accompany_crystal_ball),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                contentDescription = "accompany_crystal_ball"
            )
            // -2 means loading failed, -1 means still loading
            val resultString: String = when(model.crystalBallNumber) {
                -2 -> {
                    stringResource(id = R.string.accompany_crystal_load_fail)
                }

                -1 -> stringResource(id = R.string.accompany_crystal_loading)

                else -> {
                    // Every value other than -1 and -2 is printed as a plain number, so 0 and any
                    // other negative value such as -3 show as digits.
                    model.crystalBallNumber.toString()
                }
            }
            Text(
                modifier = Modifier.padding(start = 10.dp),
                text = resultString,
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp
            )
        }
    }
}
