/*
 * Defines the app's fixed palette: paired OfLight/OfDark values, single colors for moods, timbres,
 * buttons, tabs and vine states, and raw ARGB Long constants for selectable theme colors. Most
 * values are Compose Color objects built from 0xAARRGGBB literals, while the colorTheme constants
 * stay plain Long so they can be const and wrapped with Color() where needed.
 * switchButtonColorsConfig reads the current MaterialTheme primary, so it only works inside a
 * composition. toHexString turns any Color back into a #RRGGBB or #AARRGGBB string.
 */
package com.nortazo.moodlightnlp.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.util.Locale

/**
 * Each literal is 0xAARRGGBB; the leading FF byte makes the color fully opaque.
 */
val colorOnPrimary = Color(0xFFFFFFFF)
val colorBackgroundOfLight = Color(0xFFFEFEFE)
val colorBackgroundOfDark = Color(0xFF2F2F2F)
val colorOnBackgroundOfLight = Color(0xFF000000)
val colorOnBackgroundOfDark = Color(0xFFFFFFFF)
val colorSurfaceOfLight = Color(0xFFF9F9F9)
val colorSurfaceOfDark = Color(0xFF262626)
val colorOutline = Color(0xFFECECEC)
val colorOutlineVariantOfLight = Color(0xFFFAFAFA)
val colorOutlineVariantOfDark = Color(0xFF151515)
val colorSurfaceDimOfLight = Color(0xFF2D2D2D)
val colorSurfaceDimOfDark = Color(0xFF868686)
val colorSurfaceBrightOfLight = Color(0xFFF1F1F1)
val colorSurfaceBrightOfDark = Color(0xFF2F2F2F)
val colorSurfaceContainerOfLight = Color(0xFFECECEE)
val colorSurfaceContainerOfDark = Color(0xFF565656)
val colorSurfaceContainerHighOfLight = Color(0xFFF8F8F8)
val colorSurfaceContainerHighOfDark = Color(0xFF727272)
val colorSurfaceContainerLowOfLight = Color(0xFF969696)
val colorSurfaceContainerLowOfDark = Color(0xFF565656)

// Tip
val colorTransparent = Color(0x00FFFFFF)
val colorError = Color(0xFFFF4D4E)
val colorOnError = Color(0xFFFFFFFF)
/**
 * Good, normal and bad share their exact values with the easy, normal and hard vine colors below,
 * but they are separate vals, so changing one set leaves the other as it is.
 */
val colorRecordMoodGood = Color(0xFF70C775)
val colorRecordMoodNormal = Color(0xFFF8D245)
val colorRecordMoodBad = Color(0xFFEB6554)
val colorTimbreMan = Color(0xFF909DFF)
val colorTimbreWoman = Color(0xFFE3A5C7)
val colorButtonEdit = Color(0xFFFF269D)
/**
 * Alias, so changing colorError also recolors the delete button.
 */
val colorButtonDelete = colorError
val colorLink = Color(0xFF4D56FF)
/**
 * Mid grey, readable on both the light and the dark background.
 */
val GrayOrigin = Color(0xFF808080)
val colorTabVisibility = Color(0xFF65C466)
val colorTabGone = Color(0xFFEC6659)

// Vine
val colorVineSeed = Color(0xFF92B4B1)
val colorVineLeaf = Color(0xFF4F8F00)
val colorVineFlower = Color(0xFFE1AC63)

val colorVineTryEasy = Color(0xFF70C775)
val colorVineTryNormal = Color(0xFFF8D245)
val colorVineTryHard = Color(0xFFEB6554)
val colorVineFeedbackLike = Color(0xFFEB6554)
val colorVineFeedback = Color(0xFFEDF7ED)
val colorVineFeedbackIcon = Color(0xFF65C466)



// To setup, application specific
val colorWhiteTransparent = Color(0xDDFFFFFF)
/**
 * These are kept as Long rather than Color so they can be const; the L suffix is needed because
 * 0xFF000000 and above exceed the Int range.
 */
const val colorThemeRedOfLight = 0xFFE16E7AL
const val colorThemeOrangeOfLight = 0xFFEB8C00L
const val colorThemePurpleOfLight = 0xFF7A63E0L
const val colorThemeCyanOfLight = 0xFF00AFB9L
const val colorThemeBrownOfLight = 0xFF937A57L
const val colorThemeRedOfDark = 0xFFF5AAB1L
const val colorThemeOrangeOfDark = 0xFFFAAA46L
const val colorThemePurpleOfDark = 0xFFA9AFEAL
const val colorThemeCyanOfDark = 0xFF59C4BDL
const val colorThemeBrownOfDark = 0xFF937A57L


val colorInviteAward = Color(0xFFEB6554)

// Element specified
@Composable
fun switchButtonColorsConfig(): SwitchColors {
    // MaterialTheme.colorScheme.primary is read at call time, so the checked track follows
    // whichever color scheme encloses the caller.
    return SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = MaterialTheme.colorScheme.primary,
        uncheckedThumbColor = Color.White,
        uncheckedTrackColor = Color.Gray,
        uncheckedBorderColor = Color.Transparent,
    )
}

fun Color.toHexString(includeAlpha: Boolean = false): String {
    val argb = this.toArgb()
    return if (includeAlpha) {
        // For example, Color(0x80FF0000) gives "#80FF0000", because %X prints a negative Int as
        // its unsigned bits.
        String.format(Locale.getDefault(), "#%08X", argb)
    } else {
        // Masking with 0xFFFFFF drops the alpha byte, so the same color gives "#FF0000", and %06X
        // zero-pads small values, so pure blue gives "#0000FF".
        String.format(
            Locale.getDefault(), "#%06X", 0xFFFFFF and argb,
        )
    }
}
