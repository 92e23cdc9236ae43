/*
 * Pairs each constant with a media-type string, held in type.
 */
package com.nortazo.moodlightnlp.domain.remote.network.enums

enum class CustomMediaType(val type:String) {

    MULTIPART_FORMDATA("multipart/form-data"),
    APPLICATION_FORMDATA("application/form-data")
}
