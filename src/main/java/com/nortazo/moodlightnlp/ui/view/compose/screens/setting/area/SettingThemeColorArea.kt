/*
 * Builds the theme-color section of the settings screen from a shared SettingViewModel, which
 * every composable here resolves through hiltViewModel(). The public composable reads
 * isCustomThemeColor to choose between the five-preset picker and the pair of HSV pickers. Below
 * that it draws a tip, the switch that toggles that flag, and a three-way appearance selector for
 * ThemeMode. Each control only reads model properties and forwards user input to an update method
 * on the model. What is shown changes only when the model's state changes and triggers
 * recomposition, so the model is the single source of truth.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.setting.theme.ThemeColor
import com.nortazo.moodlightnlp.data.enums.setting.theme.ThemeMode
import com.nortazo.moodlightnlp.ui.common.CircleComponent
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingArea
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel

/**
 * 主题色与外观设置
 */
@Composable
fun SettingThemeColorArea(
    model: SettingViewModel = hiltViewModel()
) {
    // The localized section title and the whole column below are passed to SettingArea as its
    // title and content.
    SettingArea(
        title = stringResource(id = R.string.setting_theme_color_title)
    ){
        // Children stack top to bottom: the color selector for the current mode, the tip text, the
        // custom-color switch card, and the appearance card.
        Column {
            //主题色设置
            if(model.isCustomThemeColor) {
                // Custom mode shows separate light and dark colors, each picked freely. This
                // branch leaves composition when the flag turns off, which drops its remembered
                // picker controllers.
                CustomColorSelectArea()
            } else {
                // Preset mode offers a fixed set of ThemeColor entries. Its picks go to
                // themeColor, not to the custom light and dark values.
                DefaultColorSelectArea()
            }

            //提示文字
            Text(
                stringResource(id = R.string.setting_theme_color_custom_tip),
                modifier = Modifier
                    .padding(horizontal = 30.dp, vertical = 10.dp)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp
            )

            //是否自定义
            Surface(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth()
                    .height(60.dp),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.background,
                border = BorderStroke(
                    1.dp, color = MaterialTheme.colorScheme.outline
                )
            ) {
                // SpaceBetween keeps the icon and label on the left and pushes the switch to the
                // far right of the 60dp card. The switch is controlled: checked comes from
                // model.isCustomThemeColor, and onCheckedChange only forwards the new value. It
                // therefore appears to flip only after the model updates that flag and the area
                // recomposes, which also swaps the selector above.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    //图和文字
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The drawable is tinted with onBackground and drawn at half alpha, so the
                        // icon follows light and dark schemes like the neighboring text.
                        Image(
                            painter = painterResource(id = R.drawable.ic_setting_theme_color),
                            contentDescription = "setting_theme_color",
                            modifier = Modifier.alpha(0.5f),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                        )
                        Text(
                            text = stringResource(id = R.string.setting_theme_color_custom_title),
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .alpha(0.5f),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.sp
                        )
                    }

                    //开关
                    Switch(
                        checked = model.isCustomThemeColor,
                        onCheckedChange = {
                            model.updateIsCustomThemeColor(it)
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color.White,
                            checkedTrackColor = MaterialTheme.colorScheme.primary,
                            uncheckedThumbColor = Color.White,
                            uncheckedTrackColor = Color.Gray,
                            uncheckedBorderColor = Color.Transparent
                        )
                    )
                }
            }

            //外观支持
            Surface(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.background,
                border = BorderStroke(
                    1.dp, color = MaterialTheme.colorScheme.outline
                )
            ) {
                // A header row with icon and title sits above a 30dp row of three option cells.
                Column(
                    modifier = Modifier.padding(15.dp)
                ) {
                    //图和文字
                    Row(
                        modifier = Modifier.padding(bottom = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_setting_theme_mode),
                            contentDescription = "setting_theme_color",
                            modifier = Modifier.alpha(0.5f),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                        )
                        Text(
                            text = stringResource(id = R.string.setting_theme_color_appearance_title),
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .alpha(0.5f),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.sp
                        )
                    }

                    //三个选项
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        //跟随
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clickable {
                                    // Tapping anywhere in the cell, including the padding around
                                    // the pill, writes FOLLOW_SYSTEM to the model. The highlight
                                    // then moves because the check below reads model.themeMode.
                                    model.updateThemeMode(
                                        newThemeMode = ThemeMode.FOLLOW_SYSTEM
                                    )
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // Exactly one of the three cells matches the current themeMode, since
                            // each compares against a different constant.
                            if(model.themeMode == ThemeMode.FOLLOW_SYSTEM) {
                                // The selected cell draws a primary-colored pill with empty
                                // content. It fills the cell height and is inset 5dp on each side,
                                // and 15dp corners on a 30dp-tall row make the ends fully round.
                                // In this state the cell shows no label.
                                Surface(
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .fillMaxSize(),
                                    shape = RoundedCornerShape(15.dp),
                                    color = MaterialTheme.colorScheme.primary
                                ) {}
                            } else {
                                // Unselected cells show the mode's label, taken from
                                // ThemeMode.contentResId, dimmed to half alpha.
                                Text(
                                    text = stringResource(id = ThemeMode.FOLLOW_SYSTEM.contentResId),
                                    modifier = Modifier.alpha(0.5f),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp
                                )
                            }
                        }
                        //白天
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clickable {
                                    // This cell repeats the previous pattern for LIGHT_MODE. All
                                    // three cells use weight(1f), so each takes an equal third of
                                    // the row.
                                    model.updateThemeMode(
                                        newThemeMode = ThemeMode.LIGHT_MODE
                                    )
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // LIGHT_MODE gets the pill when selected and its label otherwise.
                            if(model.themeMode == ThemeMode.LIGHT_MODE) {
                                Surface(
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .fillMaxSize(),
                                    shape = RoundedCornerShape(15.dp),
                                    color = MaterialTheme.colorScheme.primary
                                ) {}
                            } else {
                                Text(
                                    text = stringResource(id = ThemeMode.LIGHT_MODE.contentResId),
                                    modifier = Modifier.alpha(0.5f),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp
                                )
                            }
                        }
                        //黑夜
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clickable {
                                    // The last cell sets DARK_MODE. The cells differ only in the
                                    // constant they write and compare.
                                    model.updateThemeMode(
                                        newThemeMode = ThemeMode.DARK_MODE
                                    )
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // DARK_MODE gets the pill when selected and its label otherwise.
                            if(model.themeMode == ThemeMode.DARK_MODE) {
                                Surface(
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .fillMaxSize(),
                                    shape = RoundedCornerShape(15.dp),
                                    color = MaterialTheme.colorScheme.primary
                                ) {}
                            } else {
                                Text(
                                    text = stringResource(id = ThemeMode.DARK_MODE.contentResId),
                                    modifier = Modifier.alpha(0.5f),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows which preset is active and a row of preset swatches. Tapping a swatch stores that preset's
 * colorOfLight value as themeColor. hiltViewModel() here resolves from the same
 * ViewModelStoreOwner as the caller, so it sees the same state as the parent area.
 */
@Composable
private fun DefaultColorSelectArea(
    model: SettingViewModel = hiltViewModel()
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        //当前选则
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The row lays out a dimmed "current selection" caption on the left and the active
            // preset's name, in the primary color, on the right.
            Row(
                modifier = Modifier
                    .padding(horizontal = 30.dp, vertical = 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                //文字
                Text(
                    stringResource(id = R.string.setting_theme_color_current_select),
                    modifier = Modifier.alpha(0.5f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.sp
                )

                // The stored themeColor value is mapped back to a ThemeColor entry through
                // judgeColorOfLight, and that entry's descriptionResId is displayed. The swatches
                // below always store colorOfLight values, so this lookup goes from the light color
                // back to the preset.
                Text(
                    text = stringResource(
                        id = ThemeColor.judgeColorOfLight(
                            color = model.themeColor
                        ).descriptionResId
                    ),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp
                )
            }
        }

        //五个选择的颜色
        Surface(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(10.dp),
            color = MaterialTheme.colorScheme.background,
            border = BorderStroke(
                1.dp, color = MaterialTheme.colorScheme.outline
            )
        ) {
            // Material3 Surface passes its size to its content as minimum constraints, so this Row
            // spans the full card width. SpaceAround then gives each of the five circles an equal
            // share with half-gaps at the edges.
            Row(
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each circle is filled with the preset's colorOfLight, and its trailing lambda
                // passes that same value to updateThemeColor. For example, tapping the first
                // circle stores ThemeColor.ORANGE.colorOfLight, and the caption above then
                // resolves back to ORANGE's description.
                CircleComponent(
                    componentSize = 10.dp,
                    color = Color(ThemeColor.ORANGE.colorOfLight)
                ) {
                    model.updateThemeColor(newThemeColor = ThemeColor.ORANGE.colorOfLight)
                }
                CircleComponent(
                    componentSize = 10.dp,
                    color = Color(ThemeColor.RED.colorOfLight)
                ) {
                    model.updateThemeColor(newThemeColor = ThemeColor.RED.colorOfLight)
                }
                CircleComponent(
                    componentSize = 10.dp,
                    color = Color(ThemeColor.CYAN.colorOfLight)
                ) {
                    model.updateThemeColor(newThemeColor = ThemeColor.CYAN.colorOfLight)
                }
                CircleComponent(
                    componentSize = 10.dp,
                    color = Color(ThemeColor.PURPLE.colorOfLight)
                ) {
                    model.updateThemeColor(newThemeColor = ThemeColor.PURPLE.colorOfLight)
                }
                CircleComponent(
                    componentSize = 10.dp,
                    color = Color(ThemeColor.BROWN.colorOfLight)
                ) {
                    model.updateThemeColor(newThemeColor = ThemeColor.BROWN.colorOfLight)
                }
            }
        }
    }
}

/**
 * In custom mode the light and dark theme colors are edited independently. Each has an HSV picker
 * that writes straight to its own model property, and a small swatch previews the value currently
 * stored.
 */
@Composable
private fun CustomColorSelectArea(
    model: SettingViewModel = hiltViewModel()
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        //自定义选择器
        Surface(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 5.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            color = MaterialTheme.colorScheme.background,
            border = BorderStroke(
                1.dp, color = MaterialTheme.colorScheme.outline
            )
        ) {
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
            ) {
                // The header row places the light label and swatch at the start and the dark label
                // and swatch at the end.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 5.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    //白天颜色
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.setting_theme_color_custom_mode_light),
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .alpha(0.5f),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.sp
                        )

                        // The swatch reads customThemeColorInLight on every recomposition, so it
                        // follows the picker below as the model updates. Its trailing lambda is
                        // empty, so tapping the swatch has no effect here.
                        CircleComponent(
                            componentSize = 12.dp,
                            color = Color(model.customThemeColorInLight)
                        ) {}
                    }

                    //黑夜颜色
                    Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.setting_theme_color_custom_mode_dark),
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .alpha(0.5f),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.sp
                        )

                        // This is the dark counterpart, reading customThemeColorInDark.
                        CircleComponent(
                            componentSize = 12.dp,
                            color = Color(model.customThemeColorInDark)
                        ) {}
                    }
                }

                // Both columns use weight(1f), and the inner padding adds 4dp on each side of the
                // split. Each picker therefore gets half the width minus 4dp, leaving an 8dp gap
                // between them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    //白天
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 4.dp)
                    ) {
                        // rememberColorPickerController is remembered at this call site, so the
                        // light and dark pickers keep separate controllers. Their cursor state
                        // survives recomposition but not removal of this branch.
                        val controller = rememberColorPickerController()

                        // initialColor seeds the picker from the stored light color. On each
                        // reported change, the envelope's 8-digit ARGB hex string is parsed as
                        // base 16 into a Long. For example, "FF3366CC" becomes 4281558732. A Long
                        // is required because any value with a high alpha byte exceeds
                        // Int.MAX_VALUE, and toInt(16) would throw for it. The envelope's fromUser
                        // flag is not checked, so every reported change is written to the model.
                        HsvColorPicker(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(113.dp),
                            controller = controller,
                            initialColor = Color(model.customThemeColorInLight),
                            onColorChanged = {
                                model.updateCustomThemeColorInLight(
                                    it.hexCode.uppercase().toLong(16)
                                )
                            }
                        )
                    }

                    //黑夜
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 4.dp)
                    ) {
                        val controller = rememberColorPickerController()

                        // This picker mirrors the light one but reads and writes the dark color
                        // through customThemeColorInDark and updateCustomThemeColorInDark.
                        HsvColorPicker(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(113.dp),
                            controller = controller,
                            initialColor = Color(model.customThemeColorInDark),
                            onColorChanged = {
                                model.updateCustomThemeColorInDark(
                                    it.hexCode.uppercase().toLong(16)
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
