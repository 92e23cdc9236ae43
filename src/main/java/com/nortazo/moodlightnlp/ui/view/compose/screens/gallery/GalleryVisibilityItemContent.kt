/*
 * Draws one row of a tab list. The tab's icon and title are looked up from its tabId through
 * GalleryTab. A faded setting icon follows, then a clickable gone icon whose click handler is a
 * GalleryVisibilityTabAction built from the view model and the tab. Below the row, an indented
 * divider is drawn unless index is the last position of viewModel.tabVisibleList.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.GalleryTab
import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel
import com.nortazo.moodlightnlp.ui.theme.colorTabGone
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GallerySettingViewModel

@Composable
fun  GalleryVisibilityItemContent(
    index : Int,
    viewModel: GallerySettingViewModel,
    tab : GalleryTabModel,
) {
    Column(modifier = Modifier.fillMaxWidth(),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(50.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
            Image(painter = painterResource(GalleryTab.getIconRes(tab.tabId)), contentDescription ="icon", modifier = Modifier.padding(horizontal = 15.dp).width(25.dp), colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
            Text(text = stringResource(GalleryTab.getTitleRes(tab.tabId)), color = MaterialTheme.colorScheme.onBackground, fontSize = 14.sp)
            // The weighted spacer takes all leftover row width, so the two trailing icons are
            // pushed to the row's end edge.
            Spacer(modifier = Modifier.weight(1f))
            // This setting icon has no click handler in this row, and alpha 0.5f draws it at half
            // opacity.
            Image(painter = painterResource(R.drawable.ic_gallery_tab_setting), contentDescription ="icon", modifier = Modifier.alpha(0.5f), colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground))
            // remember keyed on viewModel and tab keeps one action object across recompositions.
            // It builds a new one only when either key changes, so the clickable modifier is not
            // handed a fresh lambda on every recomposition.
            Image(painter = painterResource(R.drawable.ic_gallery_tab_gone), contentDescription ="icon", modifier = Modifier.padding(horizontal = 15.dp).clickable(onClick = remember(viewModel,tab) {GalleryVisibilityTabAction(viewModel,tab)}), colorFilter = ColorFilter.tint(colorTabGone))
        }
        // No divider below the last visible tab
        if (index != viewModel.tabVisibleList.size - 1){
            // The 55 dp start inset equals the leading icon's 15 dp padding plus 25 dp width plus
            // 15 dp padding. The divider therefore starts under the title text, not under the
            // icon.
            HorizontalDivider(modifier = Modifier
                .padding(start = 55.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.outline))
        }
    }
}
