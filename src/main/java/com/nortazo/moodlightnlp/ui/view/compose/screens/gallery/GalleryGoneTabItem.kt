package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.GalleryTab
import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel
import com.nortazo.moodlightnlp.ui.theme.colorTabVisibility
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GallerySettingViewModel

internal class GalleryGoneTabItem(
    private val items: List<GalleryTabModel>,
    private val viewModel: GallerySettingViewModel
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this throws.
        val item = items[index]
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = GalleryTab.getIconRes(item.tabId)),
                    contentDescription = "icon",
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .width(25.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                )
                Text(
                    text = stringResource(id = GalleryTab.getTitleRes(item.tabId)),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
                // Pushes the visibility icon to the row's right end.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.drawable.ic_gallery_tab_visibility),
                    contentDescription = "icon",
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .clickable {
                            // Tapping the visibility icon asks the view model to show this tab
                            // again.
                            viewModel.setTabVisible(item)
                        },
                    colorFilter = ColorFilter.tint(colorTabVisibility)
                )
            }
            // Leaves the divider off the last row, counted by viewModel.tabGoneList rather than
            // items.
            if (index != viewModel.tabGoneList.size - 1) {
                // Start padding of 55.dp equals the icon's 15 + 25 + 15, so the divider lines up
                // with the title text.
                HorizontalDivider(
                    modifier = Modifier
                        .padding(start = 55.dp)
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.outline)
                )
            }
        }
    }
}
