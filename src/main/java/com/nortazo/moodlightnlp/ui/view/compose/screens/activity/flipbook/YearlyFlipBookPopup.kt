package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.utils.DateUtil

import java.util.Calendar

// ============================================================================
// HELPER FUNCTIONS
// ============================================================================

/**
 * Check if user is eligible for flip book view
 * User registered before December 29, 2025 00:00:00
 */
fun isEligibleForYearlyFlipBook(): Boolean {
    // An empty string means no registration time has been saved. Every missing or unreadable value
    // below resolves to eligible, so the feature is shown rather than hidden.
    val registrationTimeString = DataStoreController.loadRegistrationTime()

    if (registrationTimeString.isEmpty()) {
        // No registration time saved, show flip book
        return true
    }

    // Any exception thrown while parsing or building the cutoff falls through to the catch and
    // returns true.
    try {
        // The stored string must match this pattern exactly, e.g. "2025-12-28 23:59:59", which is
        // before the cutoff and so eligible.
        val registrationTime = DateUtil.getTimeFromString(
            registrationTimeString,
            "yyyy-MM-dd HH:mm:ss"
        )

        // A result of 0 is treated as a failed parse. A stored time that really equals epoch zero
        // is also reported as eligible.
        if (registrationTime == 0L) {
            return true // If parsing fails, assume eligible
        }

        // Target date: December 29, 2025 00:00:00
        val calendar = Calendar.getInstance()
        // The cutoff is midnight in the device's default time zone, so the same stored string can
        // compare differently on devices set to different zones.
        calendar.set(2025, Calendar.DECEMBER, 29, 0, 0, 0)
        // Calendar.set leaves the milliseconds from getInstance untouched, so without this line
        // the cutoff would drift by up to 999 ms.
        calendar.set(Calendar.MILLISECOND, 0)
        // The comparison below is strict, so a registration at exactly 2025-12-29 00:00:00 is not
        // eligible.
        val targetTime = calendar.timeInMillis

        // User is eligible if registered BEFORE target date
        return registrationTime < targetTime

    } catch (e: Exception) {
        // If any error occurs, assume eligible (show feature)
        return true
    }
}


// ============================================================================
// POPUP COMPONENT
// ============================================================================

/**
 * Yearly FlipBook Popup
 *
 * @param userName - Name shown in the greeting (a default name is used when empty)
 * @param themeColor - Current theme color
 * @param onViewFlipBook - Callback when "View Flip Book" button is clicked
 * @param onDismiss - Callback when popup is dismissed
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YearlyFlipBookPopup(
    userName: String,
    themeColor: Color,
    onViewFlipBook: () -> Unit,
    onDismiss: () -> Unit
) {
    // This skips the half-height state, so the sheet opens fully expanded and a swipe down
    // dismisses it.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Only an empty name gets the default. A blank name such as "  " is shown as it is.
    val displayName = if (userName.isEmpty())
        stringResource(R.string.activity_filpbook_popup_default_name)
    else userName

    // The sheet does not remove itself. onDismiss must stop composing this popup, or the sheet
    // stays on screen after a swipe or scrim tap.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = {
            Box(
                modifier = Modifier
                    .padding(top = 18.dp, bottom = 8.dp)
                    .size(width = 40.dp, height = 5.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)),
            )
        }
    ) {
        // The 40 dp bottom padding adds to the 16 dp spacer at the end, giving 56 dp below the
        // button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(bottom = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Top spacing
            Spacer(modifier = Modifier.height(16.dp))

            // Welcome Image with Stars and Date Decoration
            WelcomeImageWithStars(themeColor = themeColor)

            // Spacing between image and text
            Spacer(modifier = Modifier.height(14.dp))

            // Message
            Text(
                text = "Hi $displayName, ${stringResource(R.string.activity_filpbook_popup_message)}",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 26.sp
            )

            // Spacing before button
            Spacer(modifier = Modifier.height(36.dp))

            // "Viewing Flip Book" Button
            Button(
                onClick = onViewFlipBook,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                shape = RoundedCornerShape(32.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = themeColor,
                    contentColor = Color.White
                )
            ) {
                Text(text = stringResource(R.string.activity_filpbook_popup_button), fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold)
            }

            // Bottom spacing
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}


// ============================================================================
// HELPER COMPOSABLE FUNCTIONS
// ============================================================================

/**
 * Welcome Image with Decorative Stars and Date Numbers
 * - Base image from drawable
 * - Stars decoration on sides with pastel colors
 * - Faint year numbers "20" and "26" in background
 * - Image cropped to fill its square
 */
@Composable
private fun WelcomeImageWithStars(themeColor: Color) {
    // Pastel colors for stars decoration
    val pastelColors = listOf(
        Color(0xFFFFB3CC),  // Pink
        Color(0xFFB3F2E6),  // Mint
        Color(0xFFD9BFF5),  // Lavender
        Color(0xFFFFF2B3),  // Yellow
        Color(0xFFBFD9FF)   // Sky Blue
    )

    // This size matches the box in StarsDecoration, so the star offsets line up with the year
    // numbers and the image.
    Box(
        modifier = Modifier
            .size(280.dp, 200.dp), // Container size
        contentAlignment = Alignment.Center
    ) {

        // Layer 1: Faint background date numbers (center)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Left number: 20
            Text(
                text = "20",
                color = themeColor.copy(alpha = 0.15f),
                fontSize = 75.sp,
                fontWeight = FontWeight.Black
            )

            // Middle spacing (behind main image area)
            Spacer(modifier = Modifier.width(85.dp))

            // Right number: 26
            Text(
                text = "26",
                color = themeColor.copy(alpha = 0.15f),
                fontSize = 75.sp,
                fontWeight = FontWeight.Black
            )
        }

        // Layer 2: Stars decoration (sides)
        StarsDecoration(pastelColors = pastelColors)

        // Layer 3: Main welcome image from drawable
        Image(
            painter = painterResource(id = R.drawable.image_flipbook_welcome),
            contentDescription = "flipbook_welcome",
            modifier = Modifier
                .size(110.dp)
                .offset(x = (-6).dp),
            contentScale = ContentScale.Crop // Crop to fill
        )
    }
}

/**
 * Stars Decoration around the welcome image
 * Placed on both sides with pastel rainbow colors
 */
@Composable
private fun StarsDecoration(pastelColors: List<Color>) {
    // Offsets are measured from the top-left of a 280×200 dp area. A star at x = 240 dp leaves
    // about 40 dp for its glyph before it reaches the right edge. pastelColors needs at least five
    // entries, because indices 0 to 4 are read below.
    Box(
        modifier = Modifier.size(280.dp, 200.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Top left star (largest)
        Text(
            text = "✦",
            modifier = Modifier
                .offset(x = 25.dp, y = 25.dp),
            color = pastelColors[0].copy(alpha = 0.9f),
            fontSize = 28.sp
        )

        // Left side stars
        Text(
            text = "✦",
            modifier = Modifier.offset(x = 10.dp, y = 65.dp),
            color = pastelColors[2].copy(alpha = 0.7f),
            fontSize = 18.sp
        )

        // Right side stars
        Text(
            text = "✦",
            modifier = Modifier.offset(x = 230.dp, y = 30.dp),
            color = pastelColors[1].copy(alpha = 0.85f),
            fontSize = 24.sp
        )

        // This is the smallest star, placed just above the larger right-side star at y = 30 dp.
        Text(
            text = "✦",
            modifier = Modifier.offset(x = 215.dp, y = 5.dp),
            color = pastelColors[3].copy(alpha = 0.75f),
            fontSize = 16.sp
        )

        // Bottom left stars
        Text(
            text = "✦",
            modifier = Modifier.offset(x = 15.dp, y = 145.dp),
            color = pastelColors[4].copy(alpha = 0.8f),
            fontSize = 20.sp
        )

        // Bottom right stars
        Text(
            text = "✦",
            modifier = Modifier.offset(x = 240.dp, y = 135.dp),
            color = pastelColors[0].copy(alpha = 0.7f),
            fontSize = 18.sp
        )

        // At y = 165 dp with a 26 sp glyph, this star sits close to the 200 dp bottom edge.
        Text(
            text = "✦",
            modifier = Modifier.offset(x = 225.dp, y = 165.dp),
            color = pastelColors[2].copy(alpha = 0.85f),
            fontSize = 26.sp
        )
    }
}
