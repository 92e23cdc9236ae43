package com.nortazo.moodlightnlp.data.model.accompany

/**
 * 用户好友实体
 */
data class UserFriendModel(
	val id: String,
	val avatar: String,
	val name: String,
	val alias: String,
	val relation: String,
	val description: String,
	val isDescriptionExpand: Boolean = false
)
