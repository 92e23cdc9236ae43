package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyCommunicationViewModel

// One entry of the communication function menu: a title with an icon, tinted red when it deletes.
@Composable
private fun CommunicationItemFuncItem(title: String, iconRes: Int,
                                      isDelete: Boolean = false,
                                      onClick: () -> Unit) {
    // clickable comes before padding, so the horizontal padding is part of the 40.dp touch area
    // too.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(40.dp)
        .clickable { onClick() }
        .padding(horizontal = 15.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Text(text = title, color = if(isDelete) MaterialTheme.colorScheme.error
        else MaterialTheme.colorScheme.onBackground, fontSize = 14.sp)
        // The tint follows the same isDelete rule as the title, so the icon and text always share
        // one color.
        Image(painter = painterResource(iconRes),
            contentDescription = iconRes.toString(),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(
                if(isDelete) MaterialTheme.colorScheme.error
                else MaterialTheme.colorScheme.onBackground)
        )
    }
}

// Collapses the full communication list back to the latest entry.
@Composable
private fun CloseButton(modifier: Modifier,
                        model: AccompanyCommunicationViewModel = hiltViewModel()) {
    // Corner radius 15.dp is half the 30.dp height, so the button has fully rounded ends. The
    // click is applied after the caller's modifier and the height, so the whole 30.dp surface
    // reacts.
    Surface(modifier = modifier
        .height(30.dp)
        .clickable {
            // hiltViewModel() resolves from the nearest ViewModelStoreOwner, so this shares the
            // instance that other composables under that owner get.
            model.showAllCommunication(isShowAll = false)
        },
        shape = RoundedCornerShape(15.dp),
        color = MaterialTheme.colorScheme.primaryContainer
    ) {
        Row(horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 10.dp)) {
            Text(text = stringResource(R.string.close),
                color = MaterialTheme.colorScheme.onPrimaryContainer)
            // Tinted onPrimaryContainer to match the label against the primaryContainer surface.
            Image(painter = painterResource(id = R.drawable.close),
                contentDescription = stringResource(id = R.string.close),
                colorFilter =
                ColorFilter.tint(MaterialTheme.colorScheme.onPrimaryContainer),
                modifier = Modifier.size(18.dp)
            )
        }
    }
}
