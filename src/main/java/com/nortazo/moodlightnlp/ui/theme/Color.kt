package com.nortazo.moodlightnlp.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.util.Locale

val ColorOnPrimary = Color(0xFFFFFFFF)
val ColorBackgroundOfLight = Color(0xFFFEFEFE)
val ColorBackgroundOfDark = Color(0xFF2F2F2F)
val ColorOnBackgroundOfLight = Color(0xFF000000)
val ColorOnBackgroundOfDark = Color(0xFFFFFFFF)
val ColorSurfaceOfLight = Color(0xFFF9F9F9)
val ColorSurfaceOfDark = Color(0xFF262626)
val ColorOutline = Color(0xFFECECEC)
val ColorOutlineVariantOfLight = Color(0xFFFAFAFA)
val ColorOutlineVariantOfDark = Color(0xFF151515)
val ColorSurfaceDimOfLight = Color(0xFF2D2D2D)
val ColorSurfaceDimOfDark = Color(0xFF868686)
val ColorSurfaceBrightOfLight = Color(0xFFF1F1F1)
val ColorSurfaceBrightOfDark = Color(0xFF2F2F2F)
val ColorSurfaceContainerOfLight = Color(0xFFECECEE)
val ColorSurfaceContainerOfDark = Color(0xFF565656)
val ColorSurfaceContainerHighOfLight = Color(0xFFF8F8F8)
val ColorSurfaceContainerHighOfDark = Color(0xFF727272)
val ColorSurfaceContainerLowOfLight = Color(0xFF969696)
val ColorSurfaceContainerLowOfDark = Color(0xFF565656)

// Tip
val ColorTransparent = Color(0x00FFFFFF)
val ColorError = Color(0xFFFF4D4E)
val ColorOnError = Color(0xFFFFFFFF)
val ColorRecordMoodGood = Color(0xFF70C775)
val ColorRecordMoodNormal = Color(0xFFF8D245)
val ColorRecordMoodBad = Color(0xFFEB6554)
val ColorTimbreMan = Color(0xFF909DFF)
val ColorTimbreWoman = Color(0xFFE3A5C7)
val ColorButtonEdit = Color(0xFFFF269D)
/**
 * Alias, so changing ColorError also recolors the delete button.
 */
val ColorButtonDelete = ColorError
val ColorLink = Color(0xFF4D56FF)
val ColorTabVisibility = Color(0xFF65C466)
val ColorTabGone = Color(0xFFEC6659)

// Vine
val ColorVineSeed = Color(0xFF92B4B1)
val ColorVineLeaf = Color(0xFF4F8F00)
val ColorVineFlower = Color(0xFFE1AC63)

val ColorVineTryEasy = Color(0xFF70C775)
val ColorVineTryNormal = Color(0xFFF8D245)
val ColorVineTryHard = Color(0xFFEB6554)
val ColorVineFeedbackLike = Color(0xFFEB6554)
val ColorVineFeedback = Color(0xFFEDF7ED)
val ColorVineFeedbackIcon = Color(0xFF65C466)



// To setup, application specific
val ColorWhiteTransparent = Color(0xDDFFFFFF)
/**
 * Kept as Long, not Color, because const val allows only primitives and String; callers need
 * Color(value) to use them.
 */
const val ColorThemeRedOfLight = 0xFFE16E7AL
const val ColorThemeOrangeOfLight = 0xFFEB8C00L
const val ColorThemePurpleOfLight = 0xFF7A63E0L
const val ColorThemeCyanOfLight = 0xFF00AFB9L
const val ColorThemeBrownOfLight = 0xFF937A57L
const val ColorThemeRedOfDark = 0xFFF5AAB1L
const val ColorThemeOrangeOfDark = 0xFFFAAA46L
const val ColorThemePurpleOfDark = 0xFFA9AFEAL
const val ColorThemeCyanOfDark = 0xFF59C4BDL
/**
 * Brown is the same value in light and dark.
 */
const val ColorThemeBrownOfDark = 0xFF937A57L


val ColorInviteAward = Color(0xFFEB6554)

// Element specified
@Composable
fun switchButtonColorsConfig(): SwitchColors {
    // Composable because the checked track reads the current theme's primary color.
    return SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = MaterialTheme.colorScheme.primary,
        uncheckedThumbColor = Color.White,
        uncheckedTrackColor = Color.Gray,
        uncheckedBorderColor = Color.Transparent,
    )
}

/**
 * Default omits alpha, so translucent colors lose their transparency in the string.
 */
fun Color.toHexString(includeAlpha: Boolean = false): String {
    val argb = this.toArgb()
    return if (includeAlpha) {
        // toArgb is a signed Int; %X prints its bit pattern, so opaque white gives #FFFFFFFF.
        String.format(Locale.getDefault(), "#%08X", argb)
    } else {
        // Masking drops the alpha byte: Color(0xDDFFFFFF) gives #FFFFFF.
        String.format(
            Locale.getDefault(), "#%06X", 0xFFFFFF and argb,
        )
    }
}
