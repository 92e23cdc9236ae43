/*
 * Renders the theme colour picker and turns a tap into a stored colour plus a route change. Each
 * of the five CircleComponent calls passes the same Long literal both to Color for drawing and to
 * DataStoreController.saveThemeColor. Each then calls NavigationManager.navigate to the record
 * route, popping the selection route. Inside every click handler the save call is made before the
 * navigate call. The nickname is read through DataStoreController.loadNickname during composition,
 * so it is read again whenever that Text recomposes.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.main

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.common.CircleComponent
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme

/**
 * Must be called from another composable; it draws inside MoodLightNLPTheme.
 *
 * Full theme select screen: status bar on top, then a centred column with the nickname, a guide
 * text and a bordered box holding the row of theme colour circles; picking one saves it and moves
 * on to the record screen.
 */
@Composable
fun ThemeSelectScreen() {
    // Every MaterialTheme.colorScheme read below (background, primary, onBackground, outline)
    // resolves against this theme's scheme, not whatever theme the caller has.
    MoodLightNLPTheme {
        // StatusBar is measured first, so the inner Box's fillMaxSize only gets the height the
        // Column has left. Centring therefore happens in the area below the status bar, not across
        // the whole screen.
        Column(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)
        ) {
            // 최상단 StatusBar
            StatusBar()

            // 가운데 정렬을 위한 Box
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // 텍스트 포함하는 Column
                Column(
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .fillMaxWidth()
                ) {
                    // 닉네임명
                    Text(
                        text = "@" + DataStoreController.loadNickname(),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp
                    )
                    // Vertical padding of 20dp adds 20dp above and below the guide text. That
                    // padding is the only spacing between the nickname line and the colour box.
                    Text(
                        text = stringResource(R.string.guide_theme_select_describe),
                        modifier = Modifier.padding(vertical = 20.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )

                    // Surface passes its minimum constraints down to its content. So the Row is
                    // held to the full width and the 50dp height even though its own modifier is
                    // empty.
                    Surface(
                        modifier = Modifier.fillMaxWidth().height(50.dp),
                        shape = RoundedCornerShape(10.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                    ) {
                        // With the width filled, SpaceAround gives the five circles equal slots
                        // with half-size gaps at both ends. CenterVertically puts each 10dp circle
                        // in the middle of the 50dp height, leaving 20dp above and 20dp below.
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The literal given to Color and to saveThemeColor must stay
                            // identical, or the circle would show one value and store another. The
                            // leading FF byte is the alpha of the ARGB value, so the colour is
                            // fully opaque.
                            CircleComponent(
                                componentSize = 10.dp,
                                color = Color(0xFFEB8C00),
                                onClick = {
                                    DataStoreController.saveThemeColor(0xFFEB8C00)
                                    NavigationManager.navigate("/main/welcome/record"){
                                        // With the Navigation popUpTo option, inclusive=true
                                        // removes the selection destination itself as well as
                                        // anything above it. Back from the record screen then does
                                        // not reopen this picker.
                                        popUpTo("/main/welcome/select_theme"){
                                            inclusive=true
                                        }
                                    }
                                }
                            )
                            // Same save-then-navigate handler as the first circle; only the colour
                            // literal differs, and it must match in both places.
                            CircleComponent(
                                componentSize = 10.dp,
                                color = Color(0xFFE16E7A),
                                onClick = {
                                    DataStoreController.saveThemeColor(0xFFE16E7A)

                                    NavigationManager.navigate("/main/welcome/record"){
                                        // The record route and the popped route string are
                                        // repeated in every handler, so a route rename has to
                                        // touch all five.
                                        popUpTo("/main/welcome/select_theme"){
                                            inclusive=true
                                        }
                                    }
                                }
                            )
                            // The third option follows the same pattern: the drawn Color and the
                            // saved Long come from one literal.
                            CircleComponent(
                                componentSize = 10.dp,
                                color = Color(0xFF00AFB9),
                                onClick = {
                                    DataStoreController.saveThemeColor(0xFF00AFB9)

                                    NavigationManager.navigate("/main/welcome/record"){
                                        popUpTo("/main/welcome/select_theme"){
                                            inclusive=true
                                        }
                                    }
                                }
                            )
                            // The fourth option follows the same pattern as the others. A tap
                            // stores its value before the navigation request is issued.
                            CircleComponent(
                                componentSize = 10.dp,
                                color = Color(0xFF7A63E0),
                                onClick = {
                                    DataStoreController.saveThemeColor(0xFF7A63E0)

                                    NavigationManager.navigate("/main/welcome/record"){
                                        popUpTo("/main/welcome/select_theme"){
                                            inclusive=true
                                        }
                                    }
                                }
                            )
                            // The fifth and last option. Adding a colour means copying one whole
                            // CircleComponent block, with its literal written twice.
                            CircleComponent(
                                componentSize = 10.dp,
                                color = Color(0xFF937A57),
                                onClick = {
                                    DataStoreController.saveThemeColor(0xFF937A57)

                                    NavigationManager.navigate("/main/welcome/record"){
                                        // Same inclusive pop as the other handlers, so whichever
                                        // circle is tapped, the back stack ends up the same apart
                                        // from the stored colour.
                                        popUpTo("/main/welcome/select_theme"){
                                            inclusive=true
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
