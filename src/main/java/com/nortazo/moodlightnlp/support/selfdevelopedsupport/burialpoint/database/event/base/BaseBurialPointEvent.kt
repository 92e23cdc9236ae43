/*
 * Empty abstract base implementing IBaseBurialPointEvent, which the event classes here extend.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base

abstract class BaseBurialPointEvent : IBaseBurialPointEvent {

}
