/*
 * Keeps app-wide flags in one singleton, each backed by Compose mutable state so that composables
 * reading a flag recompose when it changes; every flag starts false.
 */
package com.nortazo.moodlightnlp.domain.local

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object AppInfo {

    /**
     * Delegated with by, so plain reads and writes go through the state object's value.
     */
    var isQueryWeChatPayResult by mutableStateOf(false)

    // 是否使用R1
    var useR1 by mutableStateOf(false)

    // 是否使用记忆库
    var useMemory by mutableStateOf(false)

    // 是否更新藤蔓
    var isUpdateVine by mutableStateOf(false)

    // 是否更新藤蔓动画
    var isUpdateVineAnimation by mutableStateOf(false)

    // 是否释放音乐播放资源
    var isVineMusicRelease by mutableStateOf(false)

    // 是否从记录中进入聊天
    var isIntoChatFromRecord by mutableStateOf(false)
}
