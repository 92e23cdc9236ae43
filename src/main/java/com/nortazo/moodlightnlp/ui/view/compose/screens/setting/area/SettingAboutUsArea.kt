/*
 * Builds the About Us block of the settings screen as one composable. It shows description text,
 * two QR code images, a box of selectable tips, a version line, two policy links and four small
 * notice lines, all passed as content to SettingArea. A remembered tap count and last-tap time are
 * used only by the version line's click handler, which sends the user to the extra settings route
 * through NavigationManager. Each link starts WebActivity with its own WebType under the "type"
 * extra.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.GrayOrigin
import com.nortazo.moodlightnlp.ui.theme.colorLink
import com.nortazo.moodlightnlp.ui.view.activity.WebActivity
import com.nortazo.moodlightnlp.ui.view.activity.WebType
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingArea

/**
 * Taps needed to open the extra settings. The count is compared with >=, so the fifth qualifying
 * tap triggers navigation.
 */
private const val CLICK_COUNT_THRESHOLD = 5
/**
 * Largest gap in milliseconds allowed between one version tap and the next. It is measured from
 * the previous tap, not the first, so five taps 1.9 s apart still add up, while one 2.1 s pause
 * restarts the count at 1.
 */
private const val CLICK_TIMEOUT_MS = 2000L

@Composable
fun SettingAboutUsArea() {
    val context = LocalContext.current
    // Kept with remember, so it survives recomposition but restarts at 0 whenever this area leaves
    // the composition.
    var clickCount by remember { mutableIntStateOf(0) }
    // Starting at 0 makes the first tap's gap far larger than the timeout, so that tap always sets
    // the count to 1.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    SettingArea(title = stringResource(R.string.setting_about_us_title)) {
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.setting_about_us_describe_one),
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.onBackground,
            )
            Text(
                text = stringResource(R.string.setting_about_us_describe_two),
                modifier = Modifier.padding(top = 10.dp),
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.onBackground,
            )
            // Both images have weight 1f, so the row's width is split evenly between the two QR
            // codes whatever their intrinsic sizes.
            Row(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    modifier = Modifier.weight(1f),
                    painter = painterResource(R.drawable.image_qrcode_customer_server),
                    contentDescription = "qrcode_customer_server",
                )
                Image(
                    modifier = Modifier.weight(1f),
                    painter = painterResource(R.drawable.image_qrcode_store_commit),
                    contentDescription = "qrcode_customer_server",
                )
            }
            Surface(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.background,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
                content = {
                    SelectionContainer {
                        // heightIn caps the tips at 200 dp, and verticalScroll lets longer text
                        // scroll inside the bordered box. SelectionContainer lets the user select
                        // and copy it.
                        Text(
                            modifier = Modifier
                                .padding(horizontal = 15.dp, vertical = 7.dp)
                                .fillMaxWidth()
                                .heightIn(max = 200.dp)
                                .verticalScroll(
                                    rememberScrollState()
                                ),
                            text = stringResource(R.string.setting_about_us_tips),
                            fontSize = 12.sp,
                            color = GrayOrigin,
                        )
                    }

                },
            )
            Text(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .clickable {
                        // Tapping the version repeatedly within the timeout opens the extra settings
                        val now = System.currentTimeMillis()
                        // For example, taps at 0, 0.5, 1.0, 1.4 and 1.8 s after a long idle give
                        // counts 1 to 5. A tap arriving 2.5 s after the previous one drops the
                        // count back to 1. Because the test is strict >, a gap of exactly 2000 ms
                        // still counts.
                        clickCount =
                            if (now - lastClickTime > CLICK_TIMEOUT_MS) 1 else clickCount + 1
                        // Stored on every tap, including resetting ones, so each gap is measured
                        // from the most recent tap.
                        lastClickTime = now

                        if (clickCount >= CLICK_COUNT_THRESHOLD) {
                            // Resetting before navigating means a sixth quick tap computes 0 + 1 =
                            // 1 rather than navigating again.
                            clickCount = 0
                            // Runs inside the click handler, not during composition, so navigation
                            // happens once per qualifying tap.
                            NavigationManager.navigate("/setting/setting_extra")
                        }
                    },
                text = stringResource(R.string.setting_about_us_version, "1.5.4"),
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onBackground,
            )
            // This row has no fillMaxWidth, so it wraps its content and the Column's
            // CenterHorizontally alignment centers both links and the divider as one group.
            Row(
                modifier = Modifier
                    .padding(bottom = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier.clickable {
                        // An explicit Intent to WebActivity whose only extra, "type", selects the
                        // privacy policy. The service agreement link below differs only in that
                        // value.
                        val intent = Intent(context, WebActivity::class.java).apply {
                            putExtra("type", WebType.PRIVACY_POLICY)
                        }
                        // Uses the LocalContext read at the top of the composable, so the activity
                        // is started from whatever context hosts this composition.
                        context.startActivity(intent)
                    },
                    text = stringResource(R.string.common_privacy_policy_with_mark),
                    fontSize = 14.sp,
                    color = colorLink,
                )
                // The divider is fixed at 20 dp tall with 15 dp of padding on each side. Its
                // background uses the outline color, the same as the tips box border.
                VerticalDivider(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .height(20.dp)
                        .background(color = MaterialTheme.colorScheme.outline),
                )
                Text(
                    modifier = Modifier.clickable {
                        val intent = Intent(context, WebActivity::class.java).apply {
                            putExtra("type", WebType.SERVICE_AGREEMENT)
                        }
                        context.startActivity(intent)
                    },
                    text = stringResource(R.string.common_service_agreement_with_mark),
                    fontSize = 14.sp,
                    color = colorLink,
                )
            }
            // The four notice lines use 10 sp text with a matching 10 sp line height, so wrapped
            // lines sit tightly together.
            Text(
                modifier = Modifier.padding(bottom = 5.dp),
                text = stringResource(R.string.setting_about_us_ai_model_name),
                fontSize = 10.sp,
                lineHeight = 10.sp,
                color = MaterialTheme.colorScheme.onBackground,
            )
            // This is the only notice line that sets TextAlign.Center. The other three keep start
            // alignment when their text wraps.
            Text(
                modifier = Modifier.padding(bottom = 5.dp),
                text = stringResource(R.string.setting_about_us_algorithm_filing),
                fontSize = 10.sp,
                lineHeight = 10.sp,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onBackground,
            )
            Text(
                modifier = Modifier.padding(bottom = 5.dp),
                text = stringResource(R.string.setting_about_us_app_filing),
                fontSize = 10.sp,
                lineHeight = 10.sp,
                color = MaterialTheme.colorScheme.onBackground,
            )
            Text(
                modifier = Modifier.padding(bottom = 5.dp),
                text = stringResource(R.string.setting_about_us_ai_tip),
                fontSize = 10.sp,
                lineHeight = 10.sp,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}
