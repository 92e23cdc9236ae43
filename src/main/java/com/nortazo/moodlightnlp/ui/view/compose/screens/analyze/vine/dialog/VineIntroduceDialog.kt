/*
 * Shows a dialog that introduces three kinds of vine elements, each as a card with an icon, a
 * title and a description, and logs an exposure event when it opens. VineIntroduceDialog builds
 * the three VineIntroduceModel entries from string resources, then lays out a header row and a
 * LazyColumn that hands each entry to VineIntroduceItem. Whether the dialog is shown is decided by
 * the caller: both the system dismiss request and the close image only call onDismissRequest.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailIntroduceDialogExposureEvent

@Composable
fun VineIntroduceDialog(onDismissRequest: () -> Unit) {
    // Record that the introduction dialog was shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the event is saved once each time the dialog enters composition;
        // recompositions while it stays open do not log again.
        BurialPointController.saveBurialPointEvent(VineMemoryDetailIntroduceDialogExposureEvent())
    }
    // The list is rebuilt on every recomposition because stringResource can only be read inside a
    // composable; the order of the add calls is the order the cards appear.
    val list = mutableListOf<VineIntroduceModel>().apply {
        add(
            VineIntroduceModel(
                icon = "\uD83C\uDF3F",
                title = stringResource(id = R.string.memory_vine_detail_introduce_dialog_leaf_title),
                content = stringResource(id = R.string.memory_vine_detail_introduce_dialog_leaf_description)
            )
        )
        add(
            VineIntroduceModel(
                icon = "\uD83C\uDF38",
                title = stringResource(id = R.string.memory_vine_detail_introduce_dialog_flower_title),
                content = stringResource(id = R.string.memory_vine_detail_introduce_dialog_flower_description)
            )
        )
        add(
            VineIntroduceModel(
                icon = "\uD83C\uDF4E",
                title = stringResource(id = R.string.memory_vine_detail_introduce_dialog_fruit_title),
                content = stringResource(id = R.string.memory_vine_detail_introduce_dialog_fruit_description)
            )
        )
    }
    // A back press or an outside tap calls onDismissRequest, and the dialog stays visible until
    // the caller stops composing it.
    Dialog(onDismissRequest = onDismissRequest) {
        val shape = RoundedCornerShape(15.dp)
        Surface(
            color = MaterialTheme.colorScheme.background,
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            shape = shape
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp),
            ) {
                // The title and the close image share one full-width Box so the title can be
                // centred across the whole width while the image sits at the end; each child sets
                // its own align, so contentAlignment does not affect where they are placed.
                Box(
                    modifier = Modifier
                        .padding(top = 15.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center),
                        text = stringResource(id = R.string.memory_vine_detail_introduce_dialog_title),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // The shadow comes before clickable in the modifier chain, so it is drawn
                    // around the image bounds, and the tap area is the same image; a tap runs the
                    // same callback as dismissing from outside.
                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .shadow(4.dp, shape = CircleShape)
                            .clickable { onDismissRequest.invoke() },
                        painter = painterResource(id = R.drawable.ic_close_cycle),
                        contentDescription = "close_cycle"
                    )
                }
                LazyColumn(
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                ) {
                    // Items are not given keys, so each card is identified by its position in the
                    // list.
                    items(list) {
                        VineIntroduceItem(it)
                    }
                }
            }
        }
    }
}

/**
 * Draws one entry as an elevated rounded card, with the icon on the left and the title and
 * description stacked to its right.
 */
@Composable
private fun VineIntroduceItem(model: VineIntroduceModel) {
    Surface(
        color = MaterialTheme.colorScheme.background,
        shape = RoundedCornerShape(15.dp),
        modifier = Modifier
            .padding(vertical = 10.dp)
            .fillMaxWidth(),
        shadowElevation = 4.dp
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(15.dp)
                .fillMaxWidth()
        ) {
            // The line height equals the font size, so the icon line adds no extra leading and
            // stays centred in the Row.
            Text(
                text = model.icon,
                fontSize = 30.sp,
                lineHeight = 30.sp,
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Text(
                    text = model.title,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // The description is indented 10dp under the title and drawn at half opacity in a
                // smaller size, which sets it apart from the title.
                Text(
                    text = model.content,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 5.dp)
                        .alpha(0.5f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                )
            }
        }
    }
}
