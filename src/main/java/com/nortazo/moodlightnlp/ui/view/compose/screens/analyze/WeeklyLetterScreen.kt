/*
 * Renders the weekly-letter screen. It shows either the newest letter's text panel or a scrolling
 * list of past letters, plus a pop-up with one past letter's full text. All three composables get
 * the same WeeklyLetterViewModel through hiltViewModel(), so they share its state. The letter icon
 * in the header is the only control that changes the mode. A tap sets uiState.isShowLetter, then
 * either starts streaming a new letter, sends gated non-members to settings, or loads recent
 * letters. Tapping a list card sets the dialog flag and loads that letter by id, which makes
 * WeeklyLetterScreen compose WeeklyLetterDialog over everything.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.UserMode
import com.nortazo.moodlightnlp.data.model.analyze.WeeklyLetterModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.friend.CrystalWeeklyMailClickEvent
import com.nortazo.moodlightnlp.ui.common.HorizontalDashedDivider
import com.nortazo.moodlightnlp.ui.common.PopDialog
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.WeeklyLetterViewModel
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil

/**
 * Entry composable for the screen. It reads isShowLetter and isShowWeeklyLetterDialog from uiState
 * and reads the letter text, dates and list directly from view-model properties.
 */
@Composable
fun WeeklyLetterScreen(viewModel: WeeklyLetterViewModel = hiltViewModel()) {
    // Collected as State, so any new uiState emission recomposes the screen and re-evaluates both
    // mode switches below.
    val uiState by viewModel.uiState.collectAsState()

    // Hoisted to screen level rather than inside the letter panel, so the panel keeps its scroll
    // offset when the user hides it and shows it again. The offset is kept only across
    // recompositions.
    val scrollState = remember { ScrollState(0) }

    // The Unit key makes initWeeklyLetterData run once when the screen enters composition, not on
    // each recomposition. It runs again only if the screen leaves composition and returns.
    LaunchedEffect(Unit) {
        viewModel.initWeeklyLetterData()
    }

    MoodLightNLPTheme {
        Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            StatusBar()
            // The 15.dp padding applies to the header and the content area alike. The content area
            // fills the remaining height through weight(1f).
            Column(modifier = Modifier.padding(15.dp).fillMaxSize()) {
                // A circular back button that pops the navigation back stack. The shadow uses the
                // same CircleShape so it follows the round outline.
                Surface(
                    modifier = Modifier
                        .size(40.dp)
                        .shadow(4.dp, shape = CircleShape)
                        .clickable { NavigationManager.popBackStack() },
                    shape = CircleShape,
                    color = MaterialTheme.colorScheme.surface,
                    border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant),
                ) {
                    Icon(
                        imageVector = Icons.Rounded.KeyboardArrowLeft,
                        contentDescription = "left",
                        modifier = Modifier.alpha(0.5f),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
                // Title on the left and letter icon on the right, pushed apart by SpaceBetween and
                // aligned to the bottom edge.
                Row(
                    modifier = Modifier.padding(vertical = 5.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        text = stringResource(R.string.weekly_letter_title),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The drawable depends on haveWeeklyLetter. The icon drops to 0.5 alpha while
                    // the letter panel is open to show that the next tap closes it.
                    Image(
                        painter = painterResource(
                            if (viewModel.haveWeeklyLetter) R.drawable.ic_analyze_weekly_letter_new
                            else R.drawable.ic_analyze_weekly_letter_wait
                        ),
                        contentDescription = "letter",
                        modifier = Modifier.clickable {
                            // Works as a toggle. When the panel is open, a tap only hides it; no
                            // data is reloaded or streamed.
                            if (uiState.isShowLetter) {
                                viewModel.showLetter(false)
                            } else {
                                // The panel flag is set before the branching below, so it is
                                // already true when the settings navigation happens. On return the
                                // screen is still in letter mode.
                                viewModel.showLetter(true)
                                // 有新周记信时，依次判断订阅状态->权限，再流式输出周记信或跳转设置页
                                if (viewModel.haveWeeklyLetter) {
                                    // All three checks must hold to redirect: not a valid VIP, a
                                    // user mode whose type sets isLimitWeeklyLetter, and the
                                    // letter already opened once. The VIP check comes first and
                                    // short-circuits, so the user mode is never loaded for valid
                                    // VIPs. For example, a non-VIP limited user who opened a
                                    // letter before goes to settings, while the same user's first
                                    // open streams the letter.
                                    if (!DataStoreController.isVipValid() && UserMode.judgeType(
                                            DataStoreController.loadUserMode()
                                        ).isLimitWeeklyLetter
                                        && DataStoreController.loadIsOpenWeeklyLetterOnce()
                                    ) {
                                        // 受限的非会员用户已打开过一次周记信，跳转到设置页
                                        NavigationManager.navigate(
                                            NavigationPathManager.Setting.settingPath(
                                                true,
                                                NavigationPathManager.Setting.FromWhichPlace.OPEN_WEEKLY_LETTER.place
                                            )
                                        )
                                    } else {
                                        // 会员用户、不受限用户或还没打开过周记信的用户，流式输出周记信
                                        BurialPointController.saveBurialPointEvent(CrystalWeeklyMailClickEvent())
                                        // The click event is saved before streaming starts, so it
                                        // is recorded even if the stream later fails.
                                        viewModel.aiWeeklyLetterByStream()
                                    }
                                } else {
                                    // 没有新来的周记信，直接显示最近的几封往日信件
                                    viewModel.loadRecentlyWeeklyLetter()
                                }
                            }
                        },
                        alpha = if (uiState.isShowLetter) 0.5f else 1f,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                    )
                }
                // The subtitle follows the same haveWeeklyLetter flag as the icon. With a new
                // letter, the current AI friend's name is formatted into the message.
                Text(
                    text = if (viewModel.haveWeeklyLetter) {
                        stringResource(
                            R.string.weekly_letter_describe_letter_come,
                            DataStoreController.loadCurrentAIFriendName()
                        )
                    } else {
                        stringResource(R.string.weekly_letter_describe_letter_history)
                    },
                    modifier = Modifier.alpha(0.5f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Picks one of two bodies for the area below the header. Both take the remaining
                // height through weight(1f), so the panel and the list scroll inside that space
                // and the header stays fixed.
                if (uiState.isShowLetter) {
                    Surface(
                        modifier = Modifier
                            .padding(top = 5.dp)
                            .weight(1f)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(10.dp),
                        color = MaterialTheme.colorScheme.background,
                        shadowElevation = 4.dp,
                    ) {
                        // Scrolls with the hoisted scrollState, so long streamed content can be
                        // read without the surrounding Surface growing past the screen.
                        Column(
                            modifier = Modifier
                                .padding(10.dp)
                                .verticalScroll(scrollState)
                        ) {
                            Text(
                                text = stringResource(R.string.weekly_letter_letter_recently_title),
                                modifier = Modifier.alpha(0.5f),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 10.sp,
                                lineHeight = 12.sp,
                            )
                            // The arrival and next-arrival dates come from view-model properties
                            // as preformatted values placed into string resources.
                            Text(
                                text = stringResource(
                                    R.string.weekly_letter_letter_recently_time_arrived,
                                    viewModel.openWeeklyLetterDate
                                ),
                                modifier = Modifier.alpha(0.5f),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 10.sp,
                                lineHeight = 12.sp,
                            )
                            Text(
                                text = stringResource(
                                    R.string.weekly_letter_letter_recently_time_next,
                                    viewModel.nextWeeklyLetterDate
                                ),
                                modifier = Modifier.alpha(0.5f),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 10.sp,
                                lineHeight = 12.sp,
                            )
                            HorizontalDashedDivider(
                                modifier = Modifier
                                    .padding(top = 5.dp, bottom = 15.dp)
                                    .width(60.dp),
                                color = MaterialTheme.colorScheme.outline
                            )
                            // Shows letterContent as the view model supplies it. Text that arrives
                            // during aiWeeklyLetterByStream appears here as the property changes.
                            Text(
                                text = viewModel.letterContent,
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 14.sp,
                                lineHeight = 16.sp,
                            )
                            HorizontalDashedDivider(
                                modifier = Modifier
                                    .padding(top = 5.dp, bottom = 15.dp)
                                    .width(60.dp),
                                color = MaterialTheme.colorScheme.outline
                            )
                        }
                    }
                } else {
                    // History mode. Each entry of letterList becomes one LetterItem card. No item
                    // key is given, so items are tracked by position.
                    LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        items(viewModel.letterList) {
                            LetterItem(letter = it)
                        }
                    }
                }
            }
        }

        // Composed after the main Column inside the theme, so the dialog draws on top of the
        // screen. It leaves composition once the flag is cleared.
        if (uiState.isShowWeeklyLetterDialog) {
            WeeklyLetterDialog()
        }
    }
}

/**
 * A fixed-height card for one past letter. It gets the screen's view model through
 * hiltViewModel(), and tapping it opens the detail dialog for that letter.
 */
@Composable
private fun LetterItem(
    viewModel: WeeklyLetterViewModel = hiltViewModel(),
    letter: WeeklyLetterModel,
) {
    Surface(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
            .height(120.dp)
            .shadow(4.dp, shape = RoundedCornerShape(15.dp))
            .clickable {
                // The dialog flag is set first and the letter's details are then loaded by id into
                // the shared view model. The dialog reads time, fromName and content from there.
                viewModel.showWeeklyLetterDialog(true)
                viewModel.loadWeeklyLetterInfo(letter.id)
            },
        shape = RoundedCornerShape(15.dp),
        color = MaterialTheme.colorScheme.surfaceContainer
    ) {
        // Weights 2 and 3 split the card's inner width 2:3. For example, 300.dp of inner width
        // gives a 120.dp info column and a 180.dp preview.
        Row {
            Column(modifier = Modifier.padding(10.dp).weight(2f)) {
                // Shows only the four-digit year taken from the letter's timestamp.
                Text(
                    text = LocalDateUtil.getDateFromTimestamp(
                        timestamp = letter.timestamp,
                        format = "yyyy"
                    ),
                    modifier = Modifier.alpha(0.5f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                )
                // An abbreviated month name and the week-in-month value from LocalDateUtil, joined
                // by one space. Both are derived from the same timestamp.
                Text(
                    text = LocalDateUtil.getDateFromTimestamp(
                        timestamp = letter.timestamp,
                        true,
                        format = "MMM"
                    ) + " " + LocalDateUtil.getWeekInMonthFromTimestamp(timestamp = letter.timestamp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 16.sp,
                )
                // A month-day date and an HH:mm time from the same timestamp, joined by one space.
                Text(
                    text = LocalDateUtil.getDateFromTimestamp(
                        timestamp = letter.timestamp,
                        true,
                        true,
                        format = "MMMdd"
                    ) + " " + LocalDateUtil.getDateFromTimestamp(
                        timestamp = letter.timestamp,
                        true,
                        format = "HH:mm"
                    ),
                    modifier = Modifier.alpha(0.5f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                )
                // Takes up the leftover height in the 120.dp card, which pushes the sender row
                // down to the bottom edge.
                Spacer(Modifier.weight(1f))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = letter.fromName,
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 12.sp,
                    )
                    Text(
                        text = "\uD83D\uDC8C",
                        modifier = Modifier.padding(start = 5.dp),
                        fontSize = 40.sp,
                        lineHeight = 40.sp,
                    )
                }
            }
            // The letter preview fills the card's full height beside the info column.
            Surface(
                modifier = Modifier.weight(3f).fillMaxHeight(),
                shape = RoundedCornerShape(15.dp),
                color = MaterialTheme.colorScheme.background,
                shadowElevation = 4.dp,
            ) {
                // The preview is cut at six lines with an ellipsis, so long letters never grow the
                // fixed-height card. The full text appears only in the dialog.
                Text(
                    text = letter.content,
                    modifier = Modifier.padding(15.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    lineHeight = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 6,
                )
            }
        }
    }
}

/**
 * The pop-up for one past letter, opened by LetterItem. It reads the fields that
 * loadWeeklyLetterInfo filled in on the shared view model.
 */
@Composable
private fun WeeklyLetterDialog(viewModel: WeeklyLetterViewModel = hiltViewModel()) {
    // Kept locally, so each opening of the dialog starts scrolled to the top.
    val scrollState = remember { ScrollState(0) }

    // Dismissing clears the dialog flag, which removes this composable through the check in
    // WeeklyLetterScreen.
    PopDialog(
        onDismissRequest = { viewModel.showWeeklyLetterDialog(false) }
    ) {
        // Fixed at 500.dp tall with only the top corners rounded. Longer content scrolls inside
        // the Column below.
        Surface(
            modifier = Modifier.height(500.dp).fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            color = MaterialTheme.colorScheme.background,
        ) {
            // There is no bottom padding, so the last divider sits at the scroll end with only its
            // own 15.dp bottom spacing.
            Column(
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                    .verticalScroll(scrollState)
            ) {
                Text(
                    text = stringResource(
                        R.string.weekly_letter_letter_history_time_come,
                        viewModel.time
                    ),
                    modifier = Modifier.alpha(0.5f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                )
                Text(
                    text = stringResource(
                        R.string.weekly_letter_letter_history_from,
                        viewModel.fromName
                    ),
                    modifier = Modifier.alpha(0.5f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                )
                HorizontalDashedDivider(
                    modifier = Modifier.padding(top = 5.dp, bottom = 15.dp).width(60.dp),
                    color = MaterialTheme.colorScheme.outline
                )
                Text(
                    text = viewModel.content,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 18.sp,
                )
                HorizontalDashedDivider(
                    modifier = Modifier.padding(top = 5.dp, bottom = 15.dp).width(60.dp),
                    color = MaterialTheme.colorScheme.outline
                )
            }
        }
    }
}
