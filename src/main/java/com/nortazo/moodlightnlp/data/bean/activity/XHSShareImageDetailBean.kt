/*
 * Holds a code and message pair nested inside XHSShareImageBean.
 */
package com.nortazo.moodlightnlp.data.bean.activity

data class XHSShareImageDetailBean(
    val code: String?,
    val message: String?,
)
