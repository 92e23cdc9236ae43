package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.AppStateMonitor
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.InsightCardClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.AnalyzeViewModel

// Insight card showing a random record; the next record is loaded whenever the app is not in the foreground.
@Composable
private fun RandomShowCard(model: AnalyzeViewModel = hiltViewModel()) {
   val isAppInForeground by AppStateMonitor.isAppInForeground()
   // Keyed on the foreground flag, so this reruns on every change. Loading when the app leaves the
   // foreground means a fresh record is ready on return. It also runs on first composition.
   LaunchedEffect(isAppInForeground) {
      if (!isAppInForeground) {
         model.loadNextRandomShowRecord()
      }
   }
   // Runs once each time this card enters composition, to give the first record.
   LaunchedEffect(Unit) {
      model.loadRandomShowRecord()
   }
   val title = stringResource(id = R.string.analyse_random_show_title)
   // With no keys, the same lambda is kept across recompositions. The click event is saved before
   // navigating.
   val onClick = remember {
      {
         BurialPointController.saveBurialPointEvent(
            InsightCardClickEvent(
               InsightCardClickEvent.InsightCardType.RANDOM_SHOW
            )
         )
         NavigationManager.navigate("/analyze/random_show")
      }
   }
   CardContainer(
      title = title,
      onClick = onClick
   ) {
      Column(
         modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
         horizontalAlignment = Alignment.CenterHorizontally
      ) {
         Image(
            painter = painterResource(id = R.drawable.ic_analyze_random_show_quotation_open),
            contentDescription = "analyze_random_show_quotation_open",
            modifier = Modifier.padding(vertical = 5.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
         )
         // The quotation marks are always drawn, even when no record is loaded yet.
         if (model.randomShowRecord != null) {
            Row(
               modifier = Modifier,
               horizontalArrangement = Arrangement.SpaceBetween,
               verticalAlignment = Alignment.CenterVertically
            ) {
               // The weight gives the text whatever width the 60dp image strip leaves; longer
               // content is cut at four lines.
               Text(
                  text = model.randomShowRecord?.content ?: "",
                  modifier = Modifier
                     .padding(end = 5.dp)
                     .weight(1f),
                  color = MaterialTheme.colorScheme.onBackground,
                  textAlign = TextAlign.Center,
                  maxLines = 4,
               )
               // A null image list is handled like an empty one: no strip is shown.
               model.randomShowRecord?.imageList?.let { imageList ->
                  if (imageList.isNotEmpty()) {
                     LazyRow(
                        modifier = Modifier
                           .width(60.dp)
                     ) {
                        // The record is read again here and falls back to an empty list if it has
                        // become null.
                        val images = model.randomShowRecord?.imageList ?: ArrayList()
                        items(images) { image ->
                           RandomShowImageItem(
                              image = image
                           )
                        }
                     }
                  }
               }
            }
         }
         Image(
            painter = painterResource(id = R.drawable.ic_analyze_random_show_quotation_close),
            contentDescription = "analyze_random_show_quotation_close",
            modifier = Modifier.padding(vertical = 5.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
         )
      }
   }
}
