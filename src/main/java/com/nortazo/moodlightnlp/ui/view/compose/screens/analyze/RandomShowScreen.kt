/*
 * Shows one record at a time from RandomShowViewModel: its text between quotation marks, its date,
 * and its images, over a background that is either the first image or a tinted drawable chosen by
 * the record's category. The first record loads once on entry, and a new one loads when the bottom
 * button is tapped or the phone is shaken. Shake detection comes from an accelerometer listener
 * that is registered while the screen is in composition and unregistered when it leaves. Tapping a
 * thumbnail opens MediaConsultActivity with the record's bulletId and the image's position.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.view.activity.MediaConsultActivity
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.RandomShowViewModel
import com.nortazo.moodlightnlp.utils.HapticFeedbackUtil
import kotlin.math.sqrt

/** 全局随机展示 */
@Composable
fun RandomShowScreen(
    model: RandomShowViewModel = hiltViewModel()
) {
    // The context is read once here and captured by the shake callback and the thumbnail click
    // handlers, which use it for vibration and for starting the activity.
    val context = LocalContext.current
    // Only the content Text uses this scroll state, and only when that text is longer than 200
    // characters.
    val scrollState = rememberScrollState()
    // A Unit key makes this run only when the screen enters composition, not on each
    // recomposition, so the first record loads once per entry.
    LaunchedEffect(Unit){
        model.loadRandomShowRecord()
    }

    //加速度传感器检测
    rememberShakeDetector({
        // The shake detector remembers its listener on first composition, so this lambda, with the
        // context and model it captures, is the one used for as long as the screen stays composed.
        HapticFeedbackUtil.vibrateSuccess(context)
        // Shaking calls the same loader as the bottom button, but only a shake also vibrates.
        model.loadNextRandomShowRecord()
    })

    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // The status bar comes first in the column, so everything below starts under it.
            StatusBar()
            Box(modifier = Modifier.fillMaxSize()) {
                //背景图片
                if (model.imageList.isEmpty()) {
                    // With no images, the category drawable is drawn at 30% opacity and tinted
                    // with the theme's primary colour.
                    Image(
                        modifier = Modifier.alpha(0.3f),
                        painter = painterResource(
                            id = when (model.classify) {
                                // The when has no else branch, so each RecordClassify constant
                                // needs its own branch here, and a new constant will not compile
                                // until one is added.
                                RecordClassify.FOOD -> R.drawable.image_background_food
                                RecordClassify.TRAVEL -> R.drawable.image_background_travel
                                RecordClassify.STUDY -> R.drawable.image_background_study
                                RecordClassify.WORK -> R.drawable.image_background_work
                                RecordClassify.FAMILY -> R.drawable.image_background_family
                                RecordClassify.SPORT -> R.drawable.image_background_sport
                                RecordClassify.LOVE -> R.drawable.image_background_love
                                RecordClassify.PET -> R.drawable.image_background_pet
                                RecordClassify.ART -> R.drawable.image_background_art
                                RecordClassify.HOBBY -> R.drawable.image_background_hobby
                                RecordClassify.MOVIE -> R.drawable.image_background_movie
                                RecordClassify.MUSIC -> R.drawable.image_background_music
                                RecordClassify.GAME -> R.drawable.image_background_game
                                RecordClassify.KNOWLEDGE -> R.drawable.image_background_knowledge
                                RecordClassify.OTHER -> R.drawable.image_background_other
                                // HEALTH reuses the drawable of OTHER.
                                RecordClassify.HEALTH -> R.drawable.image_background_other
                            }
                        ),
                        contentDescription = "background",
                        contentScale = ContentScale.Crop,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                    )
                } else {
                    // With images, the first one fills the whole box, cropped, as the background;
                    // the same list also feeds the thumbnail row further down.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(model.imageList[0])
                            .crossfade(true)
                            .build(),
                        contentDescription = "placeholder",
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(10.dp)), //圆角图片
                        contentScale = ContentScale.Crop
                    )
                }

                // Box stacks its children in the order they are declared, so this overlay is drawn
                // above the background image.
                Box(modifier = Modifier.fillMaxSize()) {

                    //返回按钮
                    Surface(
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.surface,
                        border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant),
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(start = 15.dp, top = 15.dp)
                            .size(40.dp)
                            .shadow(4.dp, CircleShape)
                            .clickable {
                                // The Surface has empty content, so the back button is a bordered
                                // circle, and its only behaviour is this pop of the navigation
                                // stack.
                                NavigationManager.popBackStack()
                            }
                    ) {}

                    // This full-size box centres the card, while the back and shake buttons are
                    // aligned against the outer box.
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxSize()
                    ) {
                        //主要内容
                        Surface(
                            shape = RoundedCornerShape(25.dp),
                            color = MaterialTheme.colorScheme.surface,
                            border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant),
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .shadow(6.dp, RoundedCornerShape(25.dp))
                                .fillMaxWidth()
                        ) {
                            // The content Text changes its modifier by length: above 200
                            // characters it gets weight(1f, fill = false) plus vertical scroll, so
                            // a 500-character entry takes at most the height left in the column
                            // and scrolls; at 200 or fewer it wraps to its full height.
                            Column(
                                modifier = Modifier
                                    .padding(vertical = 20.dp, horizontal = 15.dp)
                                    .fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                //引号
                                Image(
                                    painter = painterResource(R.drawable.ic_analyze_random_show_quotation_open),
                                    contentDescription = "analyze_random_show_quotation_open",
                                    modifier = Modifier
                                        .padding(vertical = 10.dp),
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                                )
                                //内容
                                Text(
                                    text = model.content,
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center,
                                    modifier = if (model.content.length > 200) Modifier
                                        .padding(horizontal = 30.dp)
                                        .fillMaxWidth()
                                        .weight(1f, fill = false)
                                        .verticalScroll(scrollState) else Modifier
                                        .padding(horizontal = 30.dp)
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                )
                                //引号
                                Image(
                                    painter = painterResource(R.drawable.ic_analyze_random_show_quotation_close),
                                    contentDescription = "analyze_random_show_quotation_close",
                                    modifier = Modifier
                                        .padding(vertical = 10.dp),
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                                )
                                //时间
                                Text(
                                    text = model.dateString,
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 12.sp,
                                    modifier = Modifier.alpha(0.5f)
                                )
                                //图片列表
                                if (model.imageList.isNotEmpty()) {
                                    // The thumbnail row appears only when the record has images,
                                    // matching the branch that uses the first image as the
                                    // background.
                                    LazyRow(
                                        modifier = Modifier
                                            .padding(horizontal = 30.dp)
                                            .fillMaxWidth()
                                    ) {
                                        // Each thumbnail is a 60dp cropped square with 10dp of
                                        // space after it, and tapping it opens the media view for
                                        // that image.
                                        items(model.imageList) { image ->
                                            AsyncImage(
                                                model = ImageRequest.Builder(LocalContext.current)
                                                    .data(image)
                                                    .crossfade(true)
                                                    .build(),
                                                contentDescription = "placeholder",
                                                modifier = Modifier
                                                    .padding(end = 10.dp)
                                                    .size(60.dp)
                                                    .clip(RoundedCornerShape(10.dp)) //圆角图片
                                                    .clickable{
                                                        //跳转到多媒体咨询页面
                                                        val intent =
                                                            Intent(
                                                                context,
                                                                MediaConsultActivity::class.java
                                                            )
                                                        // Both extra keys are plain string literals, tied to
                                                        // the receiving activity only by name.
                                                        intent.putExtra(
                                                            "bulletId",
                                                            model.bulletId
                                                        )
                                                        // indexOf returns the first match, so if the list
                                                        // holds the same value twice, tapping the second
                                                        // copy sends the index of the first.
                                                        intent.putExtra(
                                                            "index",
                                                            model.imageList.indexOf(image)
                                                        )
                                                        // The activity is started with the context read at
                                                        // the top of the screen, not from the context passed
                                                        // to the image request.
                                                        context.startActivity(intent)
                                                    },
                                                contentScale = ContentScale.Crop
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //摇一摇按钮
                    Surface(
                        shape = RoundedCornerShape(20.dp),
                        color = MaterialTheme.colorScheme.surface,
                        border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant),
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 30.dp)
                            .wrapContentWidth()
                            .height(40.dp)
                            .shadow(4.dp, RoundedCornerShape(20.dp))
                            .clickable {
                                //随机读取下一个
                                model.loadNextRandomShowRecord()
                            }
                    ) {
                        // The label comes from a string resource, and tapping this button loads
                        // the next record without any haptic feedback.
                        Text(
                            text = stringResource(R.string.random_show_change),
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}

//摇一摇功能
@Composable
fun rememberShakeDetector(
    onShake: () -> Unit,
    shakeThreshold: Float = 15f, // 灵敏度阈值
    shakeInterval: Long = 1000L  // 防抖：1 秒内最多触发一次
): SensorEventListener {

    // Registers a shake listener on the default accelerometer for as long as the caller stays in
    // composition, and returns that listener. Every parameter is captured when the listener is
    // first remembered, so changing them on later recompositions has no effect.
    val context = LocalContext.current
    val sensorManager = remember {
        // Remembered so the sensor manager is looked up only once per composition.
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    // getDefaultSensor can return null on a device that has no accelerometer.
    val accelerometer = remember {
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    // 检测到摇一摇时回调
    val listener = remember {
        // Created once inside remember, so lastShakeTime lasts across recompositions and is shared
        // by every event this listener receives.
        object : SensorEventListener {
            /**
             * Starting at 0 lets the first shake through at once, because the current time in
             * milliseconds is far larger than the interval.
             */
            private var lastShakeTime = 0L

            override fun onSensorChanged(event: SensorEvent?) {
                if (event == null) return

                // The three values are the x, y and z acceleration in m/s², and gravity is
                // included in them.
                val ax = event.values[0]
                val ay = event.values[1]
                val az = event.values[2]

                // 计算加速度的大小
                val gForce = sqrt((ax * ax + ay * ay + az * az).toDouble()).toFloat()

                // 去除重力后的加速度
                val delta = gForce - SensorManager.GRAVITY_EARTH

                // The magnitude minus standard gravity must exceed the threshold. A phone lying
                // still reads about (0, 0, 9.8) for a delta near 0. A reading of (20, 10, 9.8)
                // gives sqrt(596.04) ≈ 24.41 and a delta of about 14.6, which does not fire. A
                // reading of (20, 15, 9.8) gives sqrt(721.04) ≈ 26.85 and a delta of about 17.04,
                // which does fire. Because the magnitude is used, the direction of the shake makes
                // no difference.
                if (delta > shakeThreshold) {
                    val now = System.currentTimeMillis()
                    // This is the debounce. If a shake fires at 5000 ms, one at 5800 is dropped
                    // because 800 is not more than 1000, and one at 6100 fires. The timestamp
                    // moves only when a shake fires, so continuous shaking fires about once per
                    // second.
                    if (now - lastShakeTime > shakeInterval) {
                        lastShakeTime = now
                        // The callback runs on the thread that delivers sensor events, which for
                        // this registration is the main thread.
                        onShake()
                    }
                }
            }

            /**
             * Accuracy changes are ignored, so readings are used at any accuracy.
             */
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
    }

    // 生命周期：自动注册 / 解绑
    DisposableEffect(Unit) {
        // A Unit key registers once on entry and keeps the same registration through
        // recompositions. SENSOR_DELAY_UI asks for a rate suited to the user interface, not the
        // fastest rate.
        sensorManager.registerListener(
            listener,
            accelerometer,
            SensorManager.SENSOR_DELAY_UI
        )
        onDispose {
            // Unregistering when the screen leaves composition stops sensor delivery, so no
            // further callbacks reach the captured model.
            sensorManager.unregisterListener(listener)
        }
    }

    // The listener is returned for callers that want it, but RandomShowScreen ignores the return
    // value.
    return listener
}
