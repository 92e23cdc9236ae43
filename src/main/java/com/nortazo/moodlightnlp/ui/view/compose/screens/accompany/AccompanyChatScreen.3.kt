package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel
import com.nortazo.moodlightnlp.utils.DateUtil

// Turns an ISO-like "date'T'time" string into a localized date followed by the time part.
private fun dealDate(date: String): String {
    val dates = date.split("T")
    // The input must contain a "T", or dates[1] throws; anything after a second "T" is dropped. A
    // "yyyy-MM-dd" part is reformatted and the time part is appended unchanged.
    return DateUtil.convertDateFormat(dates[0], "yyyy-MM-dd", "yyyy年MM月dd日") + " " + dates[1]
}

// Crystal ball that pulses its alpha while a reply is pending.
@Composable
private fun ThinkingArea() {
    val infiniteTransition= rememberInfiniteTransition(label = "")
    // Alpha runs from 0.2 to 1 in 1000 ms and back, a 2 s cycle, so the ball never fully
    // disappears.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        ), label = ""
    )

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Empty 30 dp pill with 20 dp above and below it, placed over the ball.
        Surface(
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.primaryContainer,
            modifier = Modifier
                .padding(vertical = 20.dp, horizontal = 0.dp)
                .height(30.dp)
        ){

        }
        Image(painter = painterResource(id = R.drawable.ic_accompany_crystal_ball),
            contentDescription = "accompany_crystal_ball",
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
            modifier = Modifier.graphicsLayer(alpha = alpha)
        )
    }
}

/**
 * The default hiltViewModel() comes from the nearest ViewModelStoreOwner, so it is shared with
 * other callers under that owner.
 */
@Composable
private fun CloseButton(
    viewModel: AccompanyChatViewModel = hiltViewModel(),
    onHideAccompanyChat: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(15.dp),
        color = MaterialTheme.colorScheme.primaryContainer,
        modifier = Modifier
            .height(30.dp)
            .clickable {
                // Runs before the hide callback, so the crystal id is already null when the parent
                // reacts.
                viewModel.setCurrentCrystalId(null)
                onHideAccompanyChat()
            },
    ){

    }
}
