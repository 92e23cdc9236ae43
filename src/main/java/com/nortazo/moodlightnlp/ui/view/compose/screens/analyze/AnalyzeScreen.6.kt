package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.InsightCardClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.AnalyzeViewModel

@Composable
private fun WeeklyMailCard(
    viewModel: AnalyzeViewModel = hiltViewModel()
) {

    // Keyed on Unit, so the weekly-letter data loads once when the card enters composition, not on
    // every recomposition; it loads again only if the card leaves and re-enters.
    LaunchedEffect(Unit) {
        viewModel.initWeeklyLetterData()
    }



    // A click always records the insight event and then navigates, whether or not a letter is
    // ready.
    CardContainer(
        title = stringResource(R.string.analyse_weekly_letter_title),
        onClick = {

            //统计埋点
            BurialPointController.saveBurialPointEvent(
                InsightCardClickEvent(
                    InsightCardClickEvent.InsightCardType.WEEKLY_MAIL
                )
            )

            //跳转到周记信件
            NavigationManager.navigate("/analyze/weekly_mail")


        },
        content = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A ready letter takes precedence; otherwise a nextWeeklyDays of zero means the
                // letter arrives today, and any other value is shown as the days still to wait.
                Text(
                    text = if (viewModel.haveWeeklyLetter){
                        // The friend's name is read from DataStoreController on each recomposition
                        // of this text, not kept in the view model.
                        stringResource(R.string.analyse_weekly_letter_tip_letter_have,DataStoreController.loadCurrentAIFriendName())
                    } else{
                        if (viewModel.nextWeeklyDays == 0){
                            stringResource(R.string.analyse_weekly_letter_tip_letter_come_today,viewModel.weeklyLetterCount)
                        } else{
                            stringResource(R.string.analyse_weekly_letter_tip_letter_come_future,viewModel.weeklyLetterCount,viewModel.nextWeeklyDays)
                        }
                    },
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // The tint follows the theme's primary color, so both icons match light and dark
                // schemes.
                Image(
                    painter = painterResource(
                        if (viewModel.haveWeeklyLetter) R.drawable.ic_analyze_weekly_letter_new_big
                        else R.drawable.ic_analyze_weekly_letter_open_big
                    ),
                    contentDescription = "weekly_letter",
                    modifier = Modifier
                        .padding(vertical = 10.dp),
                    colorFilter = ColorFilter.tint(
                        MaterialTheme.colorScheme.primary
                    )
                )
            }
        }
    )
}

@Composable
private fun ClassifiedFolderCard(){
    CardContainer(
        title = stringResource(R.string.analyze_classified_folder),
        onClick = {
        },
        content = {

        }
    )
}
