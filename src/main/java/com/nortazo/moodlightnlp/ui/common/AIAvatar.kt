/*
 * Shows an AI character's avatar as a round, cropped image loaded by Coil. Known avatar keys and
 * the empty string resolve to bundled drawables, and any other string is handed to Coil as the
 * image source.
 */
package com.nortazo.moodlightnlp.ui.common

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.nortazo.moodlightnlp.R

@Composable
fun AIAvatar(modifier: Modifier = Modifier, avatar: String, size: Dp) {
    // The request uses the current composition's context, and crossfade fades the image in once it
    // has loaded.
    val request = ImageRequest
        .Builder(LocalContext.current)
        .data(
            // Built-in avatar keys map to bundled drawables, anything else is loaded as is
            when (avatar) {
                "ai_avatar_xiaomiao" -> R.drawable.image_ai_friend_avatar_xiaomiao
                "ai_avatar_xiaohuo" -> R.drawable.image_ai_friend_avatar_xiaohuo
                "ai_avatar_xiaozhi" -> R.drawable.image_ai_friend_avatar_xiaozhi
                "ai_avatar_yueer" -> R.drawable.image_ai_friend_avatar_yueer
                "" -> R.drawable.image_ai_friend_avatar_default
                else -> avatar
            }
        )
        .crossfade(true)
        .build()
    // The size modifier is applied before clip, so a size-by-size square is clipped to a circle.
    // Crop then fills that square: a 200x100 image in a 48dp avatar is scaled so its height fills
    // 48dp, and its sides are cut off.
    AsyncImage(
        modifier = modifier
            .size(size)
            .clip(CircleShape),
        model = request,
        contentScale = ContentScale.Crop,
        contentDescription = "placeholder"
    )
}
