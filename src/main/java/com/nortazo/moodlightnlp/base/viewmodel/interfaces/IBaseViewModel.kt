/*
 * Declares an empty interface, so implementing it adds no required members.
 */
package com.nortazo.moodlightnlp.base.viewmodel.interfaces

interface IBaseViewModel {}
