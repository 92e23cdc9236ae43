package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller

import org.json.JSONObject

internal fun parseJSONWithDecoder(jsonString: String?): Map<String, String>? {
    // Null or empty input gives null, not an empty map.
    if (jsonString.isNullOrEmpty()) return null
    return try {
        val jsonObject = JSONObject(jsonString)
        val properties = mutableMapOf<String, String>()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val element = jsonObject.get(key)
            // Only top-level keys are read. Non-string values keep their JSON text, e.g. 1 becomes
            // "1" and {"c":true} stays as that text.
            properties[key] = if (element is String) {
                element
            } else {
                element.toString()
            }
        }
        properties
    } catch (e: Exception) {
        null
    }
}
