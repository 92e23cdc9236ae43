/*
 * One logged event with all-string fields, time and duration included; custom attributes appear
 * both as a single string and as a string map.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.model

data class BurialPointLogEventModel(
    val eventId: String?,
    val eventName: String?,
    val eventDescription: String?,
    val eventTime: String?,
    val eventDuration: String?,
    val eventPage: String?,
    val eventType: String?,
    val customAttributes: String?,
    val customAttributesJson: Map<String, String>?
)
