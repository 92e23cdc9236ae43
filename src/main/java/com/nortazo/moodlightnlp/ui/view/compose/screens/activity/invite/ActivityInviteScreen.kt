/*
 * Renders the invite page: the user's own invite code with a copy button, the invite rules, a
 * field for binding another user's code, and the list of invited users with their rewards. All
 * data comes from ActivityInviteViewModel, obtained through Hilt. Its inviteCode, inputInviteCode
 * and inviteUserList values are read directly during composition, with no local copies kept here.
 * Loading starts once from a LaunchedEffect. After that, pull-to-refresh, load-more, the bind
 * button and text edits all call back into the view model, passing the remembered refresh and list
 * states so it can drive the indicators. The back arrow pops NavigationManager's stack, and the
 * copy button hands the current inviteCode and the composition's Context to
 * SystemUtil.copyTextToClipboard.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.invite

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshFooter
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshHeader
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.theme.colorInviteAward
import com.nortazo.moodlightnlp.ui.viewmodel.activity.ActivityInviteViewModel
import com.nortazo.moodlightnlp.utils.SystemUtil

/**
 * Activity Invite Screen Page
 *
 */
@Composable
fun ActivityInviteScreen(
    viewModel: ActivityInviteViewModel = hiltViewModel(),
) {
    // Retrieve Context
    val context = LocalContext.current

    // Refresh State & List State
    val refreshState = rememberUltraSwipeRefreshState()
    // The lazy list state is remembered so the same instance survives recomposition and every view
    // model call gets the same object. On this screen it is not attached to any list. It is only
    // handed to refreshInviteList, from both the LaunchedEffect and onRefreshAction, and to
    // useInviteCode from the bind button. Actual scrolling of the page, including the invited-user
    // cards, is driven by scrollState below. A change that moves the cards into a lazy list should
    // attach this state there, so the view model's calls act on the list the user sees.
    val listState = rememberLazyListState()
    // Scroll state for the single Column that UltraSwipeRefresh wraps. The whole page lives in
    // that one verticalScroll Column: the descriptions, the invite card, the bind form and every
    // reward card. So this is the only scroll position on the screen, and the refresh container's
    // header and footer work from the content's scrolling at its top and bottom edges. It is
    // remembered so the position survives recomposition. For example, the position stays put when
    // inputInviteCode changes on each keystroke, or when new entries are appended to
    // inviteUserList.
    val scrollState = rememberScrollState()
    // Keyed on Unit, the effect runs once when the screen enters composition and is not restarted
    // by recomposition. It runs again only if the screen leaves composition and is composed anew.
    // The invite code request is issued before the list refresh, so both loads begin on first
    // display. The false argument marks this automatic first load, while onRefreshAction passes
    // true for a user-driven pull, so the view model can tell the two apart. Both calls take
    // refreshState, and the refresh also takes listState, so the view model can drive the same
    // indicator the user sees.
    LaunchedEffect(Unit) {
        // Load Invite Code
        viewModel.loadInviteCode()
        // Refresh Invite List
        viewModel.refreshInviteList(false, refreshState, listState)
    }

    // Main Theme
    MoodLightNLPTheme {

        // Content Data
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Status Bar
            StatusBar()

            // Title Bar
            TitleBar(
                title = stringResource(R.string.setting_invite_title),
                onBackPressed = {
                    NavigationManager.popBackStack()
                },
            )

            // Refresh Action & Load More Action
            val onRefreshAction: () -> Unit = { viewModel.refreshInviteList(true, refreshState, listState) }
            // Both lambdas are created inside the composition and capture the same refreshState
            // and listState instances remembered above. As a result, whatever the view model does
            // to those states is reflected by this UltraSwipeRefresh's header and footer. The
            // refresh callback repeats the LaunchedEffect's refreshInviteList call, with true
            // instead of false, and passes listState as well. Load-more receives only
            // refreshState. The bind button further down also passes both states, to
            // useInviteCode, so all four entry points into the view model share one indicator
            // state.
            val onLoadMoreAction: () -> Unit = { viewModel.loadMoreInviteList(refreshState) }

            // Data
            UltraSwipeRefresh(
                state = refreshState,
                onRefresh = onRefreshAction,
                onLoadMore = onLoadMoreAction,
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                headerScrollMode = NestedScrollMode.Translate,
                footerScrollMode = NestedScrollMode.Translate,
                headerIndicator = {
                    ClassicRefreshHeader(it)
                },
                footerIndicator = {
                    ClassicRefreshFooter(it)
                }
            ) {
                // Content
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Description
                    Column(
                        modifier = Modifier
                            .padding(20.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Description One
                        Text(
                            text = stringResource(R.string.setting_invite_description_one),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 30.sp,
                            fontWeight = FontWeight.Medium
                        )

                        // Description Two
                        Text(
                            text = stringResource(R.string.setting_invite_description_two),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 14.sp
                        )
                    }

                    // Invite Code
                    Surface(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(20.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.outline
                        )
                    ) {
                        // Content
                        Column(
                            modifier = Modifier
                                .padding(20.dp)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Invite Card
                            Surface(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                shape = RoundedCornerShape(20.dp),
                                color = MaterialTheme.colorScheme.surfaceContainer
                            ) {
                                // Content
                                Column(
                                    modifier = Modifier
                                        .padding(vertical = 20.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Invite Mine
                                    Text(
                                        text = stringResource(R.string.setting_invite_invite_mine),
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 16.sp
                                    )

                                    // Invite Number
                                    Surface(
                                        modifier = Modifier
                                            .padding(vertical = 15.dp),
                                        shape = RoundedCornerShape(15.dp),
                                        color = MaterialTheme.colorScheme.primaryContainer
                                    ) {
                                        // Content
                                        Box(
                                            modifier = Modifier
                                                .padding(20.dp),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            // Invite Number
                                            Text(
                                                text = viewModel.inviteCode,
                                                color = MaterialTheme.colorScheme.primary,
                                                fontSize = 30.sp,
                                                fontWeight = FontWeight.Medium
                                            )
                                        }
                                    }

                                    // Copy Button
                                    Surface(
                                        modifier = Modifier
                                            .padding(horizontal = 15.dp)
                                            .height(50.dp)
                                            .shadow(4.dp, RoundedCornerShape(25.dp))
                                            .clickable {
                                                // Copy To Clipboard
                                                SystemUtil.copyTextToClipboard(
                                                    context,
                                                    viewModel.inviteCode
                                                )
                                            },
                                        shape = RoundedCornerShape(25.dp),
                                        color = MaterialTheme.colorScheme.surface,
                                        border = BorderStroke(
                                            width = 2.dp,
                                            color = MaterialTheme.colorScheme.outlineVariant
                                        ),
                                    ) {
                                        // Content
                                        Box(
                                            modifier = Modifier
                                                .padding(horizontal = 30.dp)
                                                .fillMaxHeight(),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            // Copy Share Text
                                            Text(
                                                text = stringResource(R.string.setting_invite_copy_text),
                                                color = MaterialTheme.colorScheme.primary,
                                                fontSize = 14.sp
                                            )
                                        }
                                    }
                                }
                            }

                            // Rule Title
                            Text(
                                text = stringResource(R.string.setting_invite_rule_title),
                                modifier = Modifier.padding(top = 20.dp),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )

                            // Rule One
                            Text(
                                text = stringResource(R.string.setting_invite_rule_one),
                                modifier = Modifier.padding(top = 5.dp),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )

                            // Rule Two
                            Text(
                                text = stringResource(R.string.setting_invite_rule_two),
                                modifier = Modifier.padding(top = 5.dp),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )

                            // Rule Three
                            Text(
                                text = stringResource(R.string.setting_invite_rule_three),
                                modifier = Modifier.padding(top = 5.dp),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                        }
                    }

                    // Bind Code
                    Surface(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 20.dp),
                        shape = RoundedCornerShape(20.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.outline
                        )
                    ) {
                        // Content
                        Column(
                            modifier = Modifier
                                .padding(20.dp)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Title
                            Text(
                                text = stringResource(R.string.setting_invite_bind_title),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )

                            // Bind Content
                            Row(
                                modifier = Modifier
                                    .padding(top = 15.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Bind Input Card
                                Surface(
                                    modifier = Modifier.weight(1f),
                                    shape = RoundedCornerShape(15.dp),
                                    color = MaterialTheme.colorScheme.surfaceContainer
                                ) {
                                    // Input Content
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(50.dp),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // Hint
                                        if (viewModel.inputInviteCode.isEmpty()) {
                                            // The hint is composed only while inputInviteCode is
                                            // empty. It disappears on the recomposition after
                                            // updateInputInviteCode stores a non-empty value and
                                            // returns if the value is cleared again. It sits in
                                            // the same Box before the BasicTextField, so the field
                                            // draws over it. Both use CenterStart alignment with
                                            // 20dp horizontal padding, so the hint starts exactly
                                            // where typed text begins. The field shows
                                            // viewModel.inputInviteCode rather than its own state,
                                            // so a keystroke appears only if updateInputInviteCode
                                            // actually changes that value. Whatever the view model
                                            // stores is what the field displays.
                                            Text(
                                                text = stringResource(R.string.setting_invite_bind_hint),
                                                modifier = Modifier
                                                    .align(Alignment.CenterStart)
                                                    .padding(horizontal = 20.dp)
                                                    .alpha(0.5f),
                                                color = MaterialTheme.colorScheme.onBackground,
                                                fontSize = 14.sp
                                            )
                                        }

                                        // Input Field
                                        BasicTextField(
                                            value = viewModel.inputInviteCode,
                                            onValueChange = {
                                                // Update Input Invite Code
                                                viewModel.updateInputInviteCode(it)
                                            },
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .wrapContentHeight()
                                                .align(Alignment.CenterStart)
                                                .padding(horizontal = 20.dp),
                                            textStyle = TextStyle.Default.copy(
                                                color = MaterialTheme.colorScheme.onBackground,
                                                fontSize = 14.sp
                                            )
                                        )
                                    }
                                }

                                // Bind Button
                                Surface(
                                    modifier = Modifier
                                        .padding(start = 10.dp)
                                        .height(50.dp)
                                        .width(100.dp)
                                        .clickable {
                                            // Use Invite Code
                                            viewModel.useInviteCode(refreshState, listState)
                                        },
                                    shape = RoundedCornerShape(15.dp),
                                    color = MaterialTheme.colorScheme.primary
                                ) {
                                    // Content
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // Confirm Text
                                        Text(
                                            text = stringResource(R.string.setting_invite_confirm_text),
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Medium
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Bind Reward
                    Surface(
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                        shape = RoundedCornerShape(20.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.outline
                        )
                    ) {
                        // Content
                        Column(
                            modifier = Modifier
                                .padding(20.dp)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Title
                            Text(
                                text = stringResource(R.string.setting_invite_reward_title),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )

                            // No Data
                            if (viewModel.inviteUserList.isEmpty()) {
                                // Content
                                Column(
                                    modifier = Modifier
                                        .padding(vertical = 30.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Empty Icon
                                    Image(
                                        painter = painterResource(R.drawable.ic_setting_invite_empty),
                                        contentDescription = "setting_invite_empty",
                                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f))
                                    )

                                    // Description
                                    Text(
                                        text = stringResource(R.string.setting_invite_reward_empty_description_one),
                                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                                        fontSize = 18.sp
                                    )

                                    // This is the second line of the empty state. It is smaller,
                                    // at 12sp, but uses the same half-transparent onBackground
                                    // color as the first line and the icon tint above. The icon,
                                    // the first line and this line are centered horizontally
                                    // inside a Column with 30dp of vertical padding. The whole
                                    // block is composed only while inviteUserList has no entries.
                                    // It is replaced by the cards in the else branch on the first
                                    // recomposition after the list gains an entry, and comes back
                                    // if the list is emptied again.
                                    Text(
                                        text = stringResource(R.string.setting_invite_reward_empty_description_two),
                                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                                        fontSize = 12.sp
                                    )
                                }
                            }
                            // Show Data
                            else {
                                // Every entry is composed at once by a plain forEach inside the
                                // scrolling Column, not by a lazy list. A longer inviteUserList
                                // therefore means more cards composed and laid out together, and
                                // the cards appear in exactly the list's order. Each card gets 5dp
                                // vertical padding on both sides, so two neighbours are 10dp apart
                                // and the first card sits 5dp below the reward title. The card
                                // color is primary at half alpha. The inner Row fills the width
                                // and has 10dp of padding, so the award text on its end sits 10dp
                                // from the card edge.
                                viewModel.inviteUserList.forEach { inviteUser ->
                                    // Card
                                    Surface(
                                        modifier = Modifier
                                            .padding(vertical = 5.dp),
                                        shape = RoundedCornerShape(10.dp),
                                        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
                                    ) {
                                        // Content
                                        Row(
                                            modifier = Modifier
                                                .padding(10.dp)
                                                .fillMaxWidth(),
                                            horizontalArrangement = Arrangement.Start,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // Left Content
                                            Column(
                                                verticalArrangement = Arrangement.Top,
                                                horizontalAlignment = Alignment.Start
                                            ) {
                                                // Invite User
                                                if (TextUtils.isEmpty(inviteUser.nickname)) {
                                                    // TextUtils.isEmpty returns true for both null and a
                                                    // zero-length string. When nickname is null or
                                                    // empty, only the content text is shown, in
                                                    // onBackground at 14sp. When a nickname is present,
                                                    // the Row below shows it in primary color ahead of
                                                    // the content. In both cases the bind time follows
                                                    // underneath in a smaller, half-transparent line
                                                    // with 5dp of top padding. All of this sits in the
                                                    // left Column, which is measured at its natural
                                                    // width before the Spacer takes the remaining width
                                                    // of the card.
                                                    Text(
                                                        text = inviteUser.content,
                                                        color = MaterialTheme.colorScheme.onBackground,
                                                        fontSize = 14.sp
                                                    )
                                                } else {
                                                    // The nickname, in primary color, and the content,
                                                    // in onBackground, sit side by side with no spacer
                                                    // or padding between them. Any gap between the two
                                                    // words must come from the strings themselves. Both
                                                    // are 14sp and centered vertically within the Row,
                                                    // so they share a baseline area even when a glyph's
                                                    // height differs. The color difference is the only
                                                    // visual mark separating the nickname from the rest
                                                    // of the sentence, which keeps this layout matching
                                                    // the nickname-less branch above except for the
                                                    // extra colored prefix.
                                                    Row(
                                                        horizontalArrangement = Arrangement.Start,
                                                        verticalAlignment = Alignment.CenterVertically
                                                    ) {
                                                        // Nickname
                                                        Text(
                                                            text = inviteUser.nickname,
                                                            color = MaterialTheme.colorScheme.primary,
                                                            fontSize = 14.sp
                                                        )

                                                        // Content
                                                        Text(
                                                            text = inviteUser.content,
                                                            color = MaterialTheme.colorScheme.onBackground,
                                                            fontSize = 14.sp
                                                        )
                                                    }
                                                }

                                                // Invite Time
                                                Text(
                                                    text = inviteUser.bindTime,
                                                    modifier = Modifier.padding(top = 5.dp),
                                                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                                                    fontSize = 12.sp
                                                )
                                            }

                                            // The left Column has no weight, so the Row measures
                                            // it and the award text at their natural widths first.
                                            // This weighted Spacer then takes all the width that
                                            // remains, which pushes the award text to the card's
                                            // end edge. Example: the Row has 300dp of inner width,
                                            // the left column measures 180dp and the award label
                                            // 70dp, so the spacer receives 300 - 180 - 70 = 50dp.
                                            // If the left content grows wide enough, the spacer's
                                            // share shrinks toward zero and the award text sits
                                            // right against it.
                                            Spacer(modifier = Modifier.weight(1f))

                                            // Award Count
                                            if (inviteUser.awardType == "vip") {
                                                // This branch is taken only when awardType is
                                                // exactly equal to "vip" under Kotlin's
                                                // case-sensitive String equality. awardCount is
                                                // passed as the format argument to stringResource,
                                                // which substitutes it into the VIP resource's
                                                // placeholder. Any other awardType, including an
                                                // empty string or a differently cased value, falls
                                                // through to the crystal string in the else branch.
                                                // Both branches use colorInviteAward at 16sp and
                                                // medium weight, so the two reward kinds look the
                                                // same in the card and differ only in the wording
                                                // their format strings produce.
                                                Text(
                                                    text = stringResource(
                                                        R.string.setting_invite_reward_result_vip,
                                                        inviteUser.awardCount
                                                    ),
                                                    color = colorInviteAward,
                                                    fontSize = 16.sp,
                                                    fontWeight = FontWeight.Medium
                                                )
                                            } else {
                                                // This is the default branch for every award type
                                                // other than "vip". It has the same color, size and
                                                // weight as the VIP text, so only the format string
                                                // changes, and awardCount is substituted the same
                                                // way. A new award type added to the data would
                                                // currently be shown with this crystal wording.
                                                // Giving it its own label means adding a comparison
                                                // before this else. The label's width feeds into the
                                                // Spacer calculation above, so a longer format
                                                // string takes width from the Spacer first.
                                                Text(
                                                    text = stringResource(
                                                        R.string.setting_invite_reward_result_crystal,
                                                        inviteUser.awardCount
                                                    ),
                                                    color = colorInviteAward,
                                                    fontSize = 16.sp,
                                                    fontWeight = FontWeight.Medium
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
