/*
 * Builds the app's Material 3 theme from two fixed base schemes, one light and one dark, which
 * share the error and outline colors and otherwise use per-mode surface and background colors.
 * MoodLightNLPTheme copies both bases with a primary color taken from stored settings. The theme
 * mode then selects one copy, ripples are switched off through a composition local, and
 * MaterialTheme wraps the content with that scheme and the shared Typography.
 */
package com.nortazo.moodlightnlp.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import com.nortazo.moodlightnlp.data.enums.setting.theme.ThemeMode
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController

private val DarkColorScheme = darkColorScheme(
    onPrimary = colorOnPrimary,
    background = colorBackgroundOfDark,
    onBackground = colorOnBackgroundOfDark,
    surface = colorSurfaceOfDark,
    error = colorError,
    onError = colorOnError,
    outline = colorOutline,
    outlineVariant = colorOutlineVariantOfDark,
    surfaceBright = colorSurfaceBrightOfDark,
    surfaceContainer = colorSurfaceContainerOfDark,
    surfaceContainerHigh = colorSurfaceContainerHighOfDark,
    surfaceContainerLow = colorSurfaceContainerLowOfDark,
    surfaceDim = colorSurfaceDimOfDark,
)

private val LightColorScheme = lightColorScheme(
    onPrimary = colorOnPrimary,
    background = colorBackgroundOfLight,
    onBackground = colorOnBackgroundOfLight,
    surface = colorSurfaceOfLight,
    error = colorError,
    onError = colorOnError,
    outline = colorOutline,
    outlineVariant = colorOutlineVariantOfLight,
    surfaceBright = colorSurfaceBrightOfLight,
    surfaceContainer = colorSurfaceContainerOfLight,
    surfaceContainerHigh = colorSurfaceContainerHighOfLight,
    surfaceContainerLow = colorSurfaceContainerLowOfLight,
    surfaceDim = colorSurfaceDimOfLight
)


/**
 * Each default argument is evaluated whenever the caller omits it, so on every such composition
 * the settings are read again through DataStoreController. The Long values are turned into colors
 * with Color(Long), which reads them as packed ARGB.
 */
@Composable
fun MoodLightNLPTheme(
    isCustomThemeColor: Boolean = DataStoreController.loadIsCustomColor(),
    customThemeColorInLight: Long = DataStoreController.loadThemeColorCustomInLight(),
    customThemeColorInDark: Long = DataStoreController.loadThemeColorCustomInDark(),
    themeColor: Long = DataStoreController.loadThemeColor(),
    themeMode: ThemeMode = ThemeMode.judge(DataStoreController.loadThemeMode()),
    content: @Composable () -> Unit
) {
    // When isCustomThemeColor is true, each mode uses its own stored custom color. Otherwise both
    // modes share themeColor. Both schemes are built on every composition, even though only one is
    // returned.
    val colorScheme = run {
        val colorSchemeOfLight = LightColorScheme.copy(
            primary = if (isCustomThemeColor) Color(customThemeColorInLight) else Color(themeColor),
            primaryContainer = if (isCustomThemeColor) calculateTransparentColor(customThemeColorInLight) else calculateTransparentColor(
                themeColor
            ),
            onPrimaryContainer = if (isCustomThemeColor) Color(customThemeColorInLight) else Color(themeColor),
        )

        val colorSchemeOfDark = DarkColorScheme.copy(
            primary = if (isCustomThemeColor) Color(customThemeColorInDark) else Color(themeColor),
            primaryContainer = if (isCustomThemeColor) calculateTransparentColor(customThemeColorInDark) else calculateTransparentColor(
                themeColor
            ),
            onPrimaryContainer = if (isCustomThemeColor) Color(customThemeColorInDark) else Color(themeColor),
        )

        // Pick the light or dark scheme according to the theme mode
        when (themeMode) {
            // isSystemInDarkTheme is read only in follow-system mode, and it recomposes this theme
            // when the system setting changes.
            ThemeMode.FOLLOW_SYSTEM -> if (isSystemInDarkTheme()) colorSchemeOfDark else colorSchemeOfLight
            ThemeMode.LIGHT_MODE -> colorSchemeOfLight
            ThemeMode.DARK_MODE -> colorSchemeOfDark
        }
    }

    // 选择了取消水波纹
    CompositionLocalProvider(
        LocalRippleConfiguration provides null
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography,
            content = content
        )
    }

}

/**
 * The color keeps its RGB channels, and its existing alpha is multiplied by the factor rather than
 * replaced. For example, an opaque color (alpha 1.0) with the default 0.5 ends at 0.5, while a
 * color already at alpha 0.5 drops to 0.25.
 */
private fun calculateTransparentColor(
    originalColor: Long,
    transparencyPercentage: Float = 0.5F
): Color {
    val color = Color(originalColor)
    val alpha = color.alpha * transparencyPercentage

    return Color(color.red, color.green, color.blue, alpha)
}
