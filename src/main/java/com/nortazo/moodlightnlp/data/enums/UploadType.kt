/*
 * Labels an upload action with a string code from "0" to "3".
 */
package com.nortazo.moodlightnlp.data.enums

enum class UploadType(val type: String) {
    NONE("0"),
    UPLOAD_ADD("1"),
    UPLOAD_EDIT("2"),
    UPLOAD_DELETE("3")
}
