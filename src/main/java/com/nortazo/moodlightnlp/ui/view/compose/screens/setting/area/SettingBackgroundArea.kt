/*
 * Builds the background section of the settings screen: a draggable circular dial of labels and a
 * preview image of the current background type. Horizontal drags are summed into an angle, and
 * every 40 degrees moves an integer step count by one. That count both rotates the dial's labels
 * and is mapped by computeBackgroundType to a type string for the view model. computeAngle maps
 * the stored type back to a starting count, so both helpers must keep SEA, SKY and LAND as 0, 1
 * and 2.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.setting.background.BackgroundType
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingArea
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

@Composable
fun SettingBackgroundArea(
    model: SettingViewModel = hiltViewModel()
) {
    SettingArea(stringResource(R.string.setting_background_title)) {
        Column(modifier = Modifier
            .padding(vertical = 10.dp)
            .fillMaxWidth()
        ) {

            // Box stacks its children, so the top-aligned 300 by 150 preview, declared second,
            // draws over the upper part of the 220 dp dial.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
                // The dial reports one type string per 40 degree step, which
                // BackgroundType.judgeType turns into the value the view model stores.
                RotatingCircleWithText(
                    modifier = Modifier
                        .size(220.dp)
                        .shadow(4.dp, CircleShape),
                    onTypeChange = { model.updateBackgroundType(BackgroundType.judgeType(it)) }
                )

                Surface(
                    shape = RoundedCornerShape(15.dp),
                    shadowElevation = 4.dp
                ){
                    // Tinting with onBackground makes the preview follow the theme colours.
                    Image(
                        painter = painterResource(model.backgroundType.imageRes),
                        contentDescription = "background_them",
                        modifier = Modifier
                            .width(300.dp)
                            .height(150.dp)
                            .background(MaterialTheme.colorScheme.background),
                        contentScale = ContentScale.FillWidth,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                        )
                }
            }
        }
    }
}

@Composable
private fun RotatingCircleWithText(
    modifier: Modifier = Modifier,
    model: SettingViewModel = hiltViewModel(),
    onTypeChange: (String) -> Unit
) {
    val context = LocalContext.current
    // Held in Compose state so each step redraws the labels; it is seeded from the model only on
    // first composition.
    var rotationAngleCount by remember { mutableStateOf(computeAngle(model.backgroundType)) }
    // Degrees dragged since the last step; it is reset after each step, so every step needs a
    // fresh 40 degrees.
    var rotationAngleTotal = 0f
    val backgroundColor = MaterialTheme.colorScheme.background
    val contentTextColor = MaterialTheme.colorScheme.onBackground

    Canvas(
        modifier = modifier
            .pointerInput(Unit) {
                detectDragGestures { change, dragAmount ->
                    val dragAmountFactor = 4 * (size.width / 2)
                    // A full turn takes a drag of twice the canvas width: at 600 px wide the
                    // factor is 1200, so about 133 px gives 40 degrees, and dragging left gives a
                    // positive angle.
                    val deltaAngle = -dragAmount.x / dragAmountFactor * 360
                    rotationAngleTotal += deltaAngle
                    // The pointer change is consumed only when a step fires.
                    if (rotationAngleTotal >= 40) {
                        rotationAngleTotal = 0f
                        rotationAngleCount++
                        onTypeChange(computeBackgroundType(rotationAngleCount))
                        change.consume()
                    } else if (rotationAngleTotal <= -40) {
                        rotationAngleTotal = 0f
                        rotationAngleCount--
                        onTypeChange(computeBackgroundType(rotationAngleCount))
                        change.consume()
                    }
                }
            }
    ) {

        val cx = size.width / 2
        val cy = size.height / 2
        val circleRadius = min(cx, cy)

        // 背景圆
        drawCircle(
            color = backgroundColor,
            center = Offset(cx, cy),
            radius = circleRadius
        )

        // 文字参数
        val maxTextSize = 24.sp
        val minTextSize = 6.sp

        // Nine labels 40 degrees apart fill the whole ring, which matches the mod 9 in
        // computeBackgroundType.
        val textList = listOf(
            context.resources.getString(R.string.setting_background_type_sea),
            context.resources.getString(R.string.setting_background_type_land),
            context.resources.getString(R.string.setting_background_type_sky),
            context.resources.getString(R.string.setting_background_type_sea),
            context.resources.getString(R.string.setting_background_type_land),
            context.resources.getString(R.string.setting_background_type_sky),
            context.resources.getString(R.string.setting_background_type_sea),
            context.resources.getString(R.string.setting_background_type_land),
            context.resources.getString(R.string.setting_background_type_sky)
        )

        textList.forEachIndexed { index, text ->
            val angle = (index * 40 - 150).toDouble() + rotationAngleCount * 40
            val center = Offset(cx, cy)
            val pos = Offset(
                (center.x + (3 * circleRadius / 4) * cos(PI * angle / 180)).toFloat(),
                (center.y + (3 * circleRadius / 4) * sin(PI * angle / 180)).toFloat()
            )

            // Compute text size based on proximity to the target line
            val distance = abs(pos.x - cx)
            // Size falls with horizontal distance from centre: a label at x = cx gets 24 sp, while
            // one at 10 degrees on a square canvas is about 0.74r off, giving about 10.7 sp.
            val textSize = lerp(minTextSize.toPx(), maxTextSize.toPx(), (1 - distance / cx))

            drawContext.canvas.nativeCanvas.apply {
                // CENTER alignment centres the text on pos.x, and adding half the size lowers the
                // baseline so the glyphs sit roughly on pos.y.
                drawText(
                    text,
                    pos.x,
                    pos.y + (textSize / 2),
                    Paint().apply {
                        color = contentTextColor.toArgb()
                        // Setting color also sets alpha from the ARGB value, so this line must
                        // come after it to draw the labels at half opacity.
                        alpha = 128
                        setTextSize(textSize)
                        textAlign = Paint.Align.CENTER
                    }
                )
            }
        }
    }
}

// 处理背景逻辑
private fun computeBackgroundType(rotationAngleCount: Int): String {
    // Kotlin mod is non-negative for a positive divisor, so negative counts wrap: -1 gives 8,
    // LAND, the bottom label (index 7) at step -1.
    return when ((rotationAngleCount.mod(9))) {
        0, 3, 6 -> BackgroundType.SEA.type
        1, 4, 7 -> BackgroundType.SKY.type
        2, 5, 8 -> BackgroundType.LAND.type
        else -> ""
    }
}

/**
 * Gives the starting step count whose bottom label is the given type, the inverse of
 * computeBackgroundType for residues 0 to 2.
 */
private fun computeAngle(backgroundType: BackgroundType): Int {
    return when (backgroundType) {
        BackgroundType.SEA -> 0
        BackgroundType.SKY -> 1
        BackgroundType.LAND -> 2
    }
}
