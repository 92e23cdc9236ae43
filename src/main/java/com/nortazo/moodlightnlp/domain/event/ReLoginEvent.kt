/*
 * Declares a class with no fields, so its instances carry no data beyond their type.
 */
package com.nortazo.moodlightnlp.domain.event

class ReLoginEvent
