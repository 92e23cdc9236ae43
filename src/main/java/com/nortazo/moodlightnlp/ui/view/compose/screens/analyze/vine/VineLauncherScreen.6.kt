package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryGuideStartButtonClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager

/**
 * 嫩芽启航器界面
 */
@Composable
private fun VineLauncherFlowerArea(
    isShowSeed: Boolean,
    isShowVine: Boolean,
    isShowVineAll: Boolean,
    isShowFlower: Boolean,
    vineSeedAlpha: Float,
    vineAlpha: Float,
    vineFlowerScale: Float
) {
    // 横向动效
    val horizontalMove by rememberInfiniteTransition(label = "horizontalMove").animateFloat(
        initialValue = 2f,
        targetValue = -2f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "offsetX"
    )

    // 摇摆动效
    val swing by rememberInfiniteTransition(label = "swing").animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "rotation"
    )

    // Children are drawn in declaration order, so the seed paints over the flower and the flower
    // over the vines. Both transitions run 2000 ms with reverse repeat, so the drift and the sway
    // stay in step.
    Box(
        modifier = Modifier.size(300.dp)
    ) {

        // 展示可栽种的枝干
        if (isShowVine) {
            // The end padding widens the slot to 280 dp, so the centered image sits 20 dp left of
            // the box center. The pivot at bottom center makes the -1 to 1 degree sway swing
            // around the base.
            Image(
                painter = painterResource(id = R.drawable.image_vine),
                contentDescription = "vine",
                modifier = Modifier
                    .padding(end = 40.dp)
                    .width(240.dp)
                    .height(240.dp)
                    .align(Alignment.Center)
                    .graphicsLayer(
                        rotationZ = swing,
                        transformOrigin = TransformOrigin(0.5f, 1f)
                    )
                    .alpha(vineAlpha)
            )
        }

        // 展示可繁殖的枝干
        if (isShowVineAll) {
            // This uses the same placement and sway as the plain vine so the two images line up
            // when one replaces the other. It has no alpha, so it is always drawn fully opaque.
            Image(
                painter = painterResource(id = R.drawable.image_vine_all),
                contentDescription = "vine_all",
                modifier = Modifier
                    .padding(end = 40.dp)
                    .width(240.dp)
                    .height(240.dp)
                    .align(Alignment.Center)
                    .graphicsLayer(
                        rotationZ = swing,
                        transformOrigin = TransformOrigin(0.5f, 1f)
                    )
            )
        }

        // 展示开荒的花骨朵
        if (isShowFlower) {
            // The offset is applied before the scale, so the flower drifts 2 dp left and right at
            // any scale. It scales around its own center.
            Image(
                painter = painterResource(R.drawable.image_vine_health_flower),
                contentDescription = "vine_health_flower",
                modifier = Modifier
                    .width(160.dp)
                    .height(160.dp)
                    .align(Alignment.TopCenter)
                    .offset(x = horizontalMove.dp)
                    .scale(vineFlowerScale)
            )
        }

        // 展示种子
        if (isShowSeed) {
            // This is bottom-aligned so the seed sits under the vine base; its fade is driven only
            // by vineSeedAlpha.
            Image(
                painter = painterResource(R.drawable.image_vine_health_seed),
                contentDescription = "vine_health_flower",
                modifier = Modifier
                    .width(100.dp)
                    .height(100.dp)
                    .align(Alignment.BottomCenter)
                    .alpha(vineSeedAlpha)
            )
        }
    }
}

/**
 * 嫩芽启航器按钮区域
 */
@Composable
private fun VineLauncherButtonArea(
    canClick: Boolean,
    buttonScale: Float
) {
    val buttonShape = RoundedCornerShape(20.dp)
    val buttonContainer = if (canClick) {
        MaterialTheme.colorScheme.primaryContainer
    } else {
        MaterialTheme.colorScheme.surfaceContainer
    }
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = buttonContainer
    )
    // The scale is applied after the size, so the 160x40 dp layout slot stays fixed while the
    // button animates.
    val buttonModifier = Modifier
        .padding(top = 40.dp)
        .width(160.dp)
        .height(40.dp)
        .scale(buttonScale)
    // This is keyed on canClick so the lambda sees the current value. The button itself stays
    // enabled, so a click while canClick is false does nothing. The flag is saved before popping
    // back.
    val onButtonClick = remember(canClick) {
        {
            // 判断按钮是否被可点击
            if (canClick) {
                // 埋点保存
                BurialPointController.saveBurialPointEvent(VineMemoryGuideStartButtonClickEvent())
                // 改变跳转至嫩芽启航器界面的状态
                DataStoreController.saveIsIntoVineLauncher(true)
                // 返回
                NavigationManager.popBackStack()
            }
        }
    }

    Button(
        modifier = buttonModifier,
        onClick = onButtonClick,
        shape = buttonShape,
        colors = buttonColors
    ) {
        // This dims the label to half alpha while clicking has no effect.
        Text(
            modifier = Modifier.alpha(if (canClick) 1f else 0.5f),
            text = stringResource(id = R.string.memory_vine_launcher_button),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            color = if (canClick) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onBackground
            }
        )
    }
}
