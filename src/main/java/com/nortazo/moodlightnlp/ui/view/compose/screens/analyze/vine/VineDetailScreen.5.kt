/*
 * Draws a vine detail panel from a VineDetailViewModel: a spacer band, then a middle band with a
 * collapsible leaf list beside four outlined columns, then a bottom band. VineVineView owns the
 * scroll state and two Boolean flags and passes them to the two helpers. The header helper flips
 * angle2 from its arrow, and the list helper flips it again when a leaf is tapped. angle2 widens
 * the leaf panel and rotates the arrow, while angle1 sets the band heights and the arrow's
 * opacity. Every read of vineModel.value uses !!, so the model must be loaded before this view
 * composes.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.analyze.vine.VineLeafModel
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel

@Composable
fun VineVineView(modifier: Modifier,viewModel: VineDetailViewModel) {
    var vineScrollState= rememberScrollState()
    val vineViewModel=viewModel

    // angle1 and angle2 are remembered here and handed to the helpers by reference, so a toggle
    // made inside a helper recomposes this whole view.
    val angle1=remember { mutableStateOf(false)}
    val angle2=remember { mutableStateOf(false)}
    // The three bands are 0.4, 0.6 and 1.0 times this value: 128dp, 192dp and 320dp while angle1
    // is false, and 16dp, 24dp and 40dp when it is true.
    val animatedHeight by animateDpAsState(targetValue = if(angle1.value) 40.dp else 320.dp, label = "")
    // The arrow turns a quarter turn while angle2 is true and returns to 0 when it is false.
    val animatedRotate by animateFloatAsState(targetValue = if(angle2.value) 90f else 0f, label = "")
    val vineRandomPick by remember { derivedStateOf {  mutableStateOf(vineViewModel.randHalfPlus) } }
    // The pick is 0 when the wrapped randHalfPlus value is true and 1 otherwise, and it drives the
    // weights of the four outlined columns below.
    val vineAnimatedRandomPick by animateIntAsState(targetValue = if (vineRandomPick.value) 0 else 1, label = "")
    Surface(modifier=modifier) {
        // SpaceEvenly spreads any height the three bands leave unused equally around them.
        Column(modifier= Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly){
            // This row is empty and is kept only for its animated height, which pushes the middle
            // band down.
            Row(modifier= Modifier
                .padding(0.dp, 0.dp, 0.dp, 0.dp)
                .height(animatedHeight * 0.4f)){

            }
            // The 20dp side padding frames a row with the leaf panel on the left and the outlined
            // columns on the right.
            Row( modifier= Modifier
                .padding(20.dp, 0.dp, 20.dp, 0.dp)
                .height(animatedHeight * 0.6f)) {
                // The panel gets weight angle2.value.toInt() only while that is positive and zero
                // width otherwise. The right side takes 10 minus the same number, so the two
                // weights add to 10 whenever the panel shows. Its outline is drawn only while the
                // list has leaves and angle2 is false.
                Surface(modifier=Modifier
                    .then(if (angle2.value.toInt() > 0) Modifier.weight(1f * angle2.value.toInt()) else Modifier.width(0.dp))
                    .fillMaxHeight(), shape = RoundedCornerShape(50.dp,0.dp,0.dp,50.dp),
                    border = BorderStroke(if(vineViewModel.vineModel.value!!.leafList.size!=0 && angle2.value.not()) 1.dp else 0.dp,
                        color = MaterialTheme.colorScheme.outlineVariant )) {
                    Column(modifier= Modifier
                        .background(Color.Transparent)
                        .fillMaxSize()) {
                        // The header takes 0.9 of 10 weight units (9%) of the panel height, and
                        // the list below takes the other 9.1 (91%).
                        Row(modifier= Modifier
                            .padding(0.dp)
                            .weight(0.9f)
                            .fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(0.dp,Alignment.Start)){
                            VineVineViewLambda60(angle2, animatedRotate, angle1)
                        }
                        Row(modifier= Modifier
                            .padding(0.dp)
                            .weight(9.1f)
                            .fillMaxWidth(), verticalAlignment = Alignment.Top){
                            VineVineViewLambda61(vineViewModel, vineScrollState, angle2)
                        }
                    }
                }
                // This weight shrinks as the leaf panel's weight grows; a panel weight of 1 gives
                // a 1 to 9 split.
                Row(modifier= Modifier.weight((10f - 1f * angle2.value.toInt())).fillMaxHeight()){
                    // The four columns have weights p, 2-p, 3-p and 4-p, where p is
                    // vineAnimatedRandomPick. With p=1 that is 1, 1, 2 and 3 of 7 shares. With p=0
                    // this first column gets zero width and the rest get 2, 3 and 4 of 9 shares.
                    Surface(modifier= Modifier
                        .fillMaxHeight()
                        .then(if (vineAnimatedRandomPick > 0) Modifier.weight(vineAnimatedRandomPick.toFloat()) else Modifier.width(0.dp))
                        .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(0.dp)), color = Color.Transparent) {
                    }
                    Surface(modifier= Modifier
                        .fillMaxHeight()
                        .weight(2f - vineAnimatedRandomPick.toFloat())
                        .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(0.dp)), color = Color.Transparent) {
                    }
                    Surface(modifier= Modifier
                        .fillMaxHeight()
                        .weight(3f - vineAnimatedRandomPick.toFloat())
                        .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(0.dp)), color = Color.Transparent) {
                    }
                    // Only this last column rounds its left corners, by 50dp.
                    Surface(modifier= Modifier
                        .fillMaxHeight()
                        .weight(4f - vineAnimatedRandomPick.toFloat())
                        .border(BorderStroke(
                            1.dp,
                            color = MaterialTheme.colorScheme.outlineVariant
                        )
                            , RoundedCornerShape(50.dp,0.dp,0.dp,50.dp)), color = Color.Transparent) {
                    }
                }
            }
            // The bottom band is as tall as animatedHeight itself, the largest of the three bands.
            Row(modifier= Modifier
                .padding(0.dp, 0.dp, 0.dp, 0.dp)
                .height(animatedHeight * 1.0f)){
        }
        }
    }
}
/**
 * The RowScope receiver lets the header call weight inside the parent row. Clicking the arrow
 * surface flips angle2, and the arrow's rotation arrives already animated from the caller.
 */
@Composable
private fun RowScope.VineVineViewLambda60(angle2: MutableState<Boolean>, animatedRotate: Float, angle1: MutableState<Boolean>) {
    // Weights 5, 1 and 2 give the title 5/8 of the width, an empty gap 1/8 and the arrow button
    // 2/8.
    Row(modifier=Modifier.weight(1f)){
        DashboardSubtitleBox(modifier=Modifier.weight(5f)){
            androidx.compose.material3.Text(text = "VINE",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = rubik,
                modifier=Modifier
                )
        }
        Row(modifier=Modifier.weight(1f)){

        }
        Surface(modifier=Modifier.weight(2f).fillMaxHeight(),
            contentColor = Color.Transparent,
            onClick = {
                angle2.value = angle2.value.not()
            }, color = Color.Transparent) {
            Row(modifier= Modifier
                .rotate(animatedRotate)
                .fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically){
                // The arrow is drawn at 0.7 alpha while either flag is set and at 0.3 when both
                // are false.
                Icon(painter = painterResource(id = R.drawable.arrow_placeholder),
                    contentDescription = "placeholder",
                    modifier=Modifier
                        .size(15.dp)
                        .alpha(if (angle1.value||angle2.value) 0.7f else 0.3f),
                    tint = MaterialTheme.colorScheme.background)
            }
        }
    }
}
/**
 * Shows the leaf list twice side by side, as a start-aligned copy and an end-aligned copy, and
 * skips leaves whose content is null or empty. A tap flips angle2 and reports the leaf through
 * vineLeafStateChange. A long press opens the detail dialog with the leaf's date, content, source
 * and sourceId, passing any null field as an empty string.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun VineVineViewLambda61(vineViewModel: VineDetailViewModel, vineScrollState: ScrollState, angle2: MutableState<Boolean>) {
    Row(modifier=Modifier.padding(0.dp).fillMaxSize()) {
        // Both columns take half the width and use the same ScrollState, so they read one offset
        // and scroll together.
        Column(modifier= Modifier
            .weight(1f)
            .fillMaxHeight()
            .background(Color.Transparent)
            .verticalScroll(vineScrollState),
            verticalArrangement = Arrangement.spacedBy(10.dp,Alignment.CenterVertically)){
            // The cast throws at run time for any element that is not a VineLeafModel, and after
            // it leaf is smart-cast for the calls below.
            vineViewModel.vineModel.value!!.leafList.forEach{leaf->
                if(!((leaf as VineLeafModel).content.isNullOrEmpty()))
                    VineLeafDetailView(leafModel = leaf,
                        state = false,
                        onClick = {
                            angle2.value = angle2.value.not()
                            vineViewModel.vineLeafStateChange(leaf)
                        },
                        onLongClick = {
                            vineViewModel.showLeafDetailDialog(
                                true,
                                leaf.createDate,
                                leaf.content?:"",
                                leaf.source?:"",
                                leaf.sourceId?:""
                            )
                        })
            }
        }
        // This column repeats the left column's list, but state = true right-aligns each row and
        // adds 16dp of end padding.
        Column(modifier= Modifier
            .weight(1f)
            .fillMaxHeight()
            .background(Color.Transparent)
            .verticalScroll(vineScrollState),
            verticalArrangement = Arrangement.spacedBy(10.dp,Alignment.CenterVertically)){
            vineViewModel.vineModel.value!!.leafList.forEach{leaf->
                if(!((leaf as VineLeafModel).content.isNullOrEmpty()))
                    VineLeafDetailView(leafModel = leaf,
                        state = true,
                        onClick = {
                            angle2.value = angle2.value.not()
                            vineViewModel.vineLeafStateChange(leaf)
                        },
                        onLongClick = {
                            vineViewModel.showLeafDetailDialog(
                                true,
                                leaf.createDate,
                                leaf.content?:"",
                                leaf.source?:"",
                                leaf.sourceId?:""
                            )
                        })
            }
        }
    }
}
/**
 * Wraps one leaf title in a 30dp full-width row where combinedClickable tells a tap from a long
 * press. state picks the side: true pads 16dp at the end and aligns to End, while false aligns to
 * Start with no padding.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VineLeafDetailView(leafModel: VineLeafModel, state:Boolean=true, onClick: () -> Unit, onLongClick: () -> Unit) {
    // combinedClickable comes before padding in the chain, so the touch area also covers the
    // padding.
    Row(modifier= Modifier
        .combinedClickable(onClick = onClick, onLongClick = onLongClick)
        .fillMaxWidth()
        .padding(0.dp, 0.dp, if (state) 16.dp else 0.dp, 0.dp)
        .height(30.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp,if(state)Alignment.End else Alignment.Start),
        verticalAlignment = Alignment.CenterVertically){
        VineLeafTitle(leafModel=leafModel)
    }
}
/**
 * Draws a leaf's content as 10sp text on a 20dp surface-coloured strip, showing null content as an
 * empty string.
 */
@Composable
fun VineLeafTitle(modifier: Modifier=Modifier,leafModel: VineLeafModel) {
    Surface(modifier=modifier
        .padding(0.dp)
        .height(20.dp)
        .background(color = Color.Transparent),
        shape = RoundedCornerShape(0.dp),
        contentColor = MaterialTheme.colorScheme.onBackground,
        color = MaterialTheme.colorScheme.surface){
        // At a font scale of 1 the 20dp strip holds only one full 11sp line, so the strip's height
        // rather than maxLines = 3 usually limits how much text shows.
        androidx.compose.material3.Text(text = leafModel.content?: "",
            fontWeight = FontWeight.Medium,
            color =MaterialTheme.colorScheme.onBackground,
            modifier=Modifier
                .fillMaxSize()
                .padding(0.dp),
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = TextStyle(lineHeight = 11.sp)
        )
    }
}
