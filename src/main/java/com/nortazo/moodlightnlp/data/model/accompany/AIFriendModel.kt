/*
 * Holds one AI friend's display data, with flags for editing and selection.
 */
package com.nortazo.moodlightnlp.data.model.accompany

/**
 * Only isDescriptionExpand has a default (false), so callers may omit it.
 */
data class AIFriendModel(
    val id: String,
    val avatar: String,
    val name: String,
    val userRelationship: String,
    val description: String,
    val canEdit: Boolean,
    val isSelect: Boolean,
    val isDescriptionExpand: Boolean = false
)
