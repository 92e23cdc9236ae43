/*
 * Captures a callback, an index, a flip controller and two completion callbacks, and when invoked
 * as a no-argument function passes them unchanged to flipBookLambda.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

class BookViewLambda4(
    private val param_callback: (Boolean) -> Unit,
    private val param_index: Int,
    private val param_controller: FlipAnimationController,
    private val param_onComplete: (Int) -> Unit,
    private val param_onDone: () -> Unit,
) : () -> Unit {
    override fun invoke(): Unit = flipBookLambda(
        param_callback, 
        param_index, 
        param_controller, 
        param_onComplete, 
        param_onDone
    )

}
