/*
 * Holds composable lambdas that are created once as fields of one object, so the analyze screen
 * can reuse the same instances instead of building new ones on each recomposition. One field draws
 * a thin tinted bar. The rest have empty bodies and serve as slot content that draws nothing.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$AnalyzeScreenKt` {
    /**
     * Empty content for the bar Surface below, so that Surface paints only its shape and color.
     */
    internal val `lambda$756681327`: @Composable () -> Unit = composableLambdaInstance(
        756681327,
        false,
        @Composable {
        }
    ) as @Composable () -> Unit

    internal val `lambda$-992764310`: @Composable () -> Unit = composableLambdaInstance(
        -992764310,
        false,
        @Composable {
            // The 2.dp corner radius is half the 4.dp height, so both short ends are fully
            // rounded. The 10.dp horizontal padding on each side makes the bar 20.dp narrower than
            // its parent. The primary color at 0.3 alpha gives a faint track.
            Surface(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth()
                    .height(4.dp),
                shape = RoundedCornerShape(2.dp),
                color = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                content = `lambda$756681327`
            )
        }
    ) as @Composable () -> Unit

    /**
     * Each empty field below has its own key and fits a slot that requires a lambda but should
     * show nothing.
     */
    internal val `lambda$1352107693`: @Composable () -> Unit = composableLambdaInstance(
        1352107693,
        false,
        @Composable {
        }
    ) as @Composable () -> Unit

    internal val `lambda$1209612640`: @Composable () -> Unit = composableLambdaInstance(
        1209612640,
        false,
        @Composable {
        }
    ) as @Composable () -> Unit

    internal val `lambda$-1418581314`: @Composable () -> Unit = composableLambdaInstance(
        -1418581314,
        false,
        @Composable {
        }
    ) as @Composable () -> Unit

    internal val `lambda$-355174264`: @Composable () -> Unit = composableLambdaInstance(
        -355174264,
        false,
        @Composable {
        }
    ) as @Composable () -> Unit

    internal val `lambda$-1771699729`: @Composable () -> Unit = composableLambdaInstance(
        -1771699729,
        false,
        @Composable {
        }
    ) as @Composable () -> Unit

    internal val `lambda$1740008708`: @Composable () -> Unit = composableLambdaInstance(
        1740008708,
        false,
        @Composable {
        }
    ) as @Composable () -> Unit

    internal val `lambda$-1841053319`: @Composable () -> Unit = composableLambdaInstance(
        -1841053319,
        false,
        @Composable {
        }
    ) as @Composable () -> Unit

    /**
     * Like every field here, this value is created when the object is first accessed and then
     * shared by all callers.
     */
    internal val `lambda$-98791864`: @Composable () -> Unit = composableLambdaInstance(
        -98791864,
        false,
        @Composable {
        }
    ) as @Composable () -> Unit
}
