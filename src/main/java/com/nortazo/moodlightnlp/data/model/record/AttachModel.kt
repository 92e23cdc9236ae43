/*
 * Immutable value pairing an attachment's file name and type string with its URL; data-class
 * equality compares all three.
 */
package com.nortazo.moodlightnlp.data.model.record

data class AttachModel(val fileName: String, val type: String, val url: String)
