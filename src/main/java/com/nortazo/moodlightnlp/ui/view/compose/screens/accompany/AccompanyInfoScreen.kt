/*
 * Builds a vertically scrolling settings screen with five stacked sections: a counter reading, the
 * user's own profile form with a save button, a list of people related to the user, a list of AI
 * friends that can be selected, and a closing button. Every section gets its state from an
 * AccompanyInfoViewModel through hiltViewModel(), and the edits made in the sections go back
 * through that view model's update and save methods. The top-level function starts the data
 * loading once. Navigation is left to the caller: it passes down callbacks for adding, editing,
 * hiding and finishing a selection.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.accompany.AIFriendModel
import com.nortazo.moodlightnlp.data.model.accompany.UserFriendModel
import com.nortazo.moodlightnlp.ui.common.AIAvatar
import com.nortazo.moodlightnlp.ui.common.CircleIconButton
import com.nortazo.moodlightnlp.utils.ToastUtil

/**
 * Entry point of the screen. Each lambda parameter is passed unchanged to the section that uses
 * it, and the host decides where each one leads. The Long callbacks receive the id of the tapped
 * or long-pressed entry. onSaveAIFriendComplete receives the String that saveAIFriend passes back.
 * The default view model comes from hiltViewModel(), so a caller can pass its own instance
 * instead.
 */
@Composable
fun AccompanyInfoScreen(
    viewModel: AccompanyInfoViewModel = hiltViewModel(),
    onShowUserRelationAdd: () -> Unit,
    onShowAccompanyAIFriendAdd: () -> Unit,
    onHideAccompanyInfo: () -> Unit,
    onSaveAIFriendComplete: (String) -> Unit,
    onEditUserRelation: (Long) -> Unit,
    onEditAIFriend: (Long) -> Unit
) {
    // remember keeps one ScrollState across recompositions, so the column keeps its position while
    // the view model's state changes redraw the sections. The initial value 0 starts the column at
    // the top.
    val enableScroller = remember { ScrollState(0) }

    // Load all screen data once when the screen enters composition
    LaunchedEffect(Unit) {
        // The four calls run one after another in the effect's coroutine, in this order. Because
        // the effect is keyed on Unit, recomposition does not start them again; they run again
        // only if the screen leaves composition and comes back.
        viewModel.initData()
        viewModel.getCrystalBallCount()
        viewModel.loadUserFriendList()
        viewModel.loadAIFriendList()
    }

    // The bottom padding depends on a stored flag. Only a result equal to true gives 80.dp; any
    // other result gives 20.dp. The flag is read during composition, so a change to it shows only
    // after the next recomposition. verticalScroll comes after padding, so the padding sits
    // outside the scrolling content.
    Column(
        modifier = Modifier
            .padding(
                bottom = if (DataStoreController.loadIsAIAccompanyShowBottom() == true) 80.dp else 20.dp
            )
            .verticalScroll(enableScroller),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            CrystalBallArea()
            SelfInfoArea()
            UserRelationArea(onShowUserRelationAdd = onShowUserRelationAdd, onEditUserRelation = onEditUserRelation)
            AIFriendArea(onShowAccompanyAIFriendAdd = onShowAccompanyAIFriendAdd, onSaveAIFriendComplete = onSaveAIFriendComplete, onEditAIFriend = onEditAIFriend)
            EndButton(onHideAccompanyInfo)
        }
    )
}

// Crystal ball area: a surface holding a crystal ball image and a line of text with the current reading.
@Composable
private fun CrystalBallArea(
    model: AccompanyInfoViewModel = hiltViewModel()
) {
    // A fixed-height bar, 50.dp tall, drawn in the primary color at half alpha. It holds the icon
    // and the text reading of the view model's crystalBallNumber.
    Surface(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .height(50.dp),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The drawable is tinted with the primary color, so it follows the current theme
            // instead of keeping the colors in its file.
            Image(
                painter = painterResource(id = R.drawable.ic_accompany_crystal_ball),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                contentDescription = "accompany_crystal_ball"
            )
            // -2 means loading failed, -1 means still loading
            val resultString: String = when(model.crystalBallNumber) {
                -2 -> {
                    // The two sentinel values become localized text. Any other value, including 0
                    // and larger counts, falls through to the numeric branch.
                    stringResource(id = R.string.accompany_crystal_load_fail)
                }

                -1 -> stringResource(id = R.string.accompany_crystal_loading)

                else -> {
                    // For example, a crystalBallNumber of 3 is shown as the text "3". This value
                    // is not formatted or localized.
                    model.crystalBallNumber.toString()
                }
            }
            // The 10.dp start padding keeps the text away from the icon, because the row's
            // SpaceBetween arrangement would otherwise push the two children to opposite edges.
            Text(
                modifier = Modifier.padding(start = 10.dp),
                text = resultString,
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp
            )
        }
    }
}

// The user's own information card: the name, gender and description fields, plus a save button.
@Composable
private fun SelfInfoArea(
    model: AccompanyInfoViewModel = hiltViewModel()
) {
    /* user's information area */
    Surface(
        modifier = Modifier
            .padding(top = 10.dp, start = 15.dp, end = 15.dp, bottom = 0.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.background,
        border =
        BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
    ) {
        // Lays out the card from top to bottom: the title row with the save button, the name and
        // gender fields side by side, the description heading and explanation, and the description
        // input.
        Column(
            modifier = Modifier
                .padding(vertical = 10.dp, horizontal = 15.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween puts the title at the start of the row and the save button at the end.
            Row(
                modifier = Modifier
                    .padding(vertical = 5.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.accompany_user_info_title),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                // save button
                Surface(
                    modifier = Modifier.width(60.dp).height(30.dp).clickable {
                        // The save runs only when the button is tapped. Typing in the fields below
                        // only calls the update methods, so edits are not saved until this button
                        // is pressed.
                        model.saveUserInfo()
                    },
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                ) {
                    // set the style of the button's content
                    CompositionLocalProvider(
                        LocalContentColor provides MaterialTheme.colorScheme.onPrimaryContainer,
                        LocalTextStyle provides TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    ) {
                        // The Text takes its color and style from the CompositionLocalProvider
                        // above, so it is centered in onPrimaryContainer at 14.sp without its own
                        // arguments.
                        Text(text = stringResource(R.string.accompany_user_info_save))
                    }
                }
            }
            // The two Surfaces in this row each have weight(1f), so they split the width equally.
            // The second one's start padding is applied after its weight, so the gap comes out of
            // its own share.
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Name field: a bordered box 44.dp tall. The hint text and the BasicTextField
                // share the box, and the field is drawn last, so it lies on top of the hint.
                Surface(
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth().height(44.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        if (model.name.isEmpty()) {  // if the text is empty, show the placeholder
                            Text(
                                text = stringResource(R.string.accompany_user_info_name_hint),
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(horizontal = 10.dp)
                                    .alpha(0.5f),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp,
                            )
                        }
                        // Input longer than INPUT_USER_NAME is cut to its first INPUT_USER_NAME
                        // characters before updateName is called, so pasted text is trimmed rather
                        // than rejected. For example, with a limit of 10, pasting 14 characters
                        // stores the first 10. The field always shows model.name, so the limit is
                        // enforced on screen as well.
                        BasicTextField(
                            value = model.name,
                            onValueChange = {if (it.length <= AppConfig.MaxLimit.INPUT_USER_NAME) model.updateName(it) else model.updateName(it.substring(0, AppConfig.MaxLimit.INPUT_USER_NAME)) },
                            modifier = Modifier.fillMaxWidth().wrapContentHeight().align(Alignment.CenterStart).padding(horizontal = 10.dp),
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp,
                            ),
                        )
                    }
                }
                // Gender field: built the same way as the name field, with a start padding that
                // separates it from the name field.
                Surface(
                    modifier = Modifier.weight(1f).padding(start = 10.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth().height(44.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        if (model.gender.isEmpty()) {   // if the text is empty, show the placeholder
                            Text(
                                text = stringResource(R.string.accompany_user_info_gender_hint),
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(horizontal = 10.dp)
                                    .alpha(0.5f),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp,
                            )
                        }
                        // The same trimming as the name field, using the INPUT_USER_GANDER limit
                        // and updateGender.
                        BasicTextField(
                            value = model.gender,
                            onValueChange = {if (it.length <= AppConfig.MaxLimit.INPUT_USER_GANDER) model.updateGender(it) else model.updateGender(it.substring(0, AppConfig.MaxLimit.INPUT_USER_GANDER)) },
                            modifier = Modifier.fillMaxWidth().wrapContentHeight().align(Alignment.CenterStart).padding(horizontal = 10.dp),
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp,
                            ),
                        )
                    }
                }
            }
            // Heading and dimmed explanation text for the description input. Both are fixed string
            // resources that do not depend on any state.
            Text(
                text = stringResource(R.string.accompany_user_info_description_title),
                modifier = Modifier.padding(top = 5.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            // alpha(0.5f) dims this explanatory text, the same way the placeholders in this screen
            // are dimmed.
            Text(
                text = stringResource(R.string.accompany_user_info_description_description),
                modifier = Modifier.padding(top = 5.dp).alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp,
            )
            // input area
            Surface(
                modifier = Modifier
                    .padding(top = 5.dp, bottom = 10.dp),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.background,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
            ) {
                // The description box is fixed at 100.dp and aligned TopStart, so multi-line text
                // starts at the top-left and does not grow the card.
                Box(
                    modifier = Modifier.fillMaxWidth().height(100.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The hint appears only while the description is empty. It has the same 10.dp
                    // padding as the field, so the hint and the typed text start at the same spot.
                    if (model.description.isEmpty()) {
                        Text(
                            text = stringResource(R.string.accompany_user_info_description_hint),
                            modifier = Modifier.align(Alignment.TopStart).padding(10.dp).alpha(0.5f),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 14.sp,
                            lineHeight = 14.sp
                        )
                    }
                    // Input longer than INPUT_USER_DESCRIPTION is cut to that many leading
                    // characters before updateDescribe is called. Input at or below the limit is
                    // passed on unchanged.
                    BasicTextField(
                        value = model.description,
                        onValueChange = {if (it.length <= AppConfig.MaxLimit.INPUT_USER_DESCRIPTION) model.updateDescribe(it) else model.updateDescribe(it.substring(0, AppConfig.MaxLimit.INPUT_USER_DESCRIPTION))},
                        modifier = Modifier.fillMaxWidth().wrapContentHeight().align(Alignment.TopStart).padding(10.dp),
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 14.sp,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Card listing the user's relations. A header row holds the title and an add button, followed by a
 * dimmed explanation and then one UserRelationItem for each entry in the view model's
 * userRelationList.
 */
@Composable
private fun UserRelationArea(
    model: AccompanyInfoViewModel = hiltViewModel(),
    onShowUserRelationAdd: () -> Unit,
    onEditUserRelation: (Long) -> Unit
) {
    // A single shape value, used as the Surface's shape, so the clipping and the border follow the
    // same 10.dp corners.
    val areaShape = RoundedCornerShape(10.dp)

    // The card has only top and side padding. The next card's top padding provides the gap below
    // it.
    Surface(
        modifier = Modifier
            .padding(
                start = 15.dp,
                end = 15.dp,
                top = 10.dp
            )
            .fillMaxWidth(),
        shape = areaShape,
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 10.dp, horizontal = 15.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.accompany_user_friend_title),
                    modifier = Modifier.padding(end = 10.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 16.sp
                )
                // The add button does not change any state here. It only calls the callback and
                // leaves the adding flow to the host.
                CircleIconButton(
                    iconRes = R.drawable.ic_add, onClick = { onShowUserRelationAdd() }
                )
            }
            Text(
                text = stringResource(R.string.accompany_user_friend_description),
                modifier = Modifier
                    .padding(top = 5.dp)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp
            )

            // The list is iterated in its stored order. There is no key, so items are matched by
            // position when the list changes. An empty list shows only the header and the
            // explanation.
            model.userRelationList.forEach { userRelation ->

                UserRelationItem(userRelation = userRelation, onEditUserRelation = onEditUserRelation)
            }
        }
    }
}

/**
 * Draws one relation entry: an avatar, the name with a relation tag, and a description that can be
 * expanded. A tap anywhere on the row calls onEditUserRelation with the entry's id.
 */
@Composable
private fun UserRelationItem(
    model: AccompanyInfoViewModel = hiltViewModel(),
    userRelation: UserFriendModel,
    onEditUserRelation: (Long) -> Unit
){
    // The tap handler covers the whole row, so a tap on the avatar, the name or the description
    // all open the editor. The exception is the expand toggle below, which has its own clickable
    // handler.
    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth()
            .pointerInput(userRelation){
                // pointerInput is keyed on userRelation, so the detector restarts whenever the
                // item changes. Without this key, onTap would keep using the id of the item from
                // the first composition. The id is converted to Long before it is passed on.
                detectTapGestures(
                    onTap = {
                        onEditUserRelation.invoke(userRelation.id.toLong())
                    }
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        // Coil loads the avatar into a 60.dp circle. Crop fills the circle, and crossfade fades
        // the image in once it has loaded.
        AsyncImage(
            modifier = Modifier
                .size(60.dp)
                .clip(CircleShape),
            model = ImageRequest.Builder(LocalContext.current)
                .data(
                    data = if(userRelation.avatar == ""){
                        // An avatar equal to the empty string falls back to the bundled default
                        // drawable. Any other value is handed to Coil as it is.
                        R.drawable.image_ai_friend_avatar_default
                    }else{
                        userRelation.avatar
                    }
                )
                .crossfade(true)
                .build(),
            contentDescription = "placeholder",
            contentScale = ContentScale.Crop
        )
        // Right-hand column: the name and the relation tag on one line, then the description, then
        // the expand toggle when the description is long.
        Column (
            modifier = Modifier
                .padding(start = 10.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name is shown as it is, with no line limit or truncation, so a long name can
                // push the tag along the row.
                Text(
                    text = userRelation.name,
                    modifier = Modifier,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
                // The tag has a fixed height of 20.dp and a width that wraps its content, so it
                // grows with the length of the relation text.
                Surface(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .wrapContentWidth()
                        .height(20.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp,MaterialTheme.colorScheme.outline)
                ) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.Center
                    ){
                        // The relation text is dimmed with alpha(0.5f), and its small 10.sp size
                        // fits inside the 20.dp tag.
                        Text(
                            text = userRelation.relation,
                            modifier = Modifier
                                .alpha(0.5f),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.sp,
                            lineHeight = 14.sp
                        )
                    }
                }
            }
            // maxLines is unlimited while isDescriptionExpand is true and 10 otherwise.
            Text(
                text = userRelation.description,
                modifier = Modifier
                    .padding(top = 5.dp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                maxLines = if(userRelation.isDescriptionExpand){
                    // Integer.MAX_VALUE removes the line cap in practice. The AI friend item
                    // writes the same value as Int.MAX_VALUE.
                    Integer.MAX_VALUE
                }else{
                    // Collapsed descriptions stop at 10 lines.
                    10
                }
            )
            // The toggle appears only when the description has more than 200 characters. For
            // example, a description of 201 characters gets the toggle, and one of 200 does not.
            if(userRelation.description.length > 200){
                Text(
                    text = if(userRelation.isDescriptionExpand){
                        stringResource(R.string.accompany_user_info_description_expand_not)
                    }else{
                        stringResource(R.string.accompany_user_info_description_expand)
                    },
                    modifier = Modifier
                        .align(Alignment.End)
                        .clickable {
                            //将点击到的item的展开态转变为相反值
                            val list: ArrayList<UserFriendModel> = ArrayList()
                            // Walks the whole current list and copies every item, flipping
                            // isDescriptionExpand only where the id matches the tapped entry.
                            // Every other entry keeps its expanded state. If more than one entry
                            // had the same id, all of them would flip.
                            for (item in model.userRelationList){
                                // copy creates a new model object for each item, so the existing
                                // objects are not changed in place.
                                list.add(
                                    item.copy(
                                        isDescriptionExpand = when(item.id == userRelation.id){
                                            true
                                            ->{
                                                !item.isDescriptionExpand
                                            }
                                            false
                                            ->{
                                                item.isDescriptionExpand
                                            }
                                        }
                                    )
                                )
                            }
                            // Replaces the view model's list with the rebuilt one. The item
                            // redraws from that list, which changes both the line cap and the
                            // toggle label.
                            model.updateUserRelationList(list)
                        },
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * Card listing the AI friends. A header row holds the title and an add button, followed by a
 * dimmed explanation and then one AIFriendItem for each entry in the view model's aiFriendList.
 */
@Composable
private fun AIFriendArea(
    model: AccompanyInfoViewModel = hiltViewModel(),
    onShowAccompanyAIFriendAdd: () -> Unit,
    onSaveAIFriendComplete: (String) -> Unit,
    onEditAIFriend: (Long) -> Unit
) {
    // Uses the same padding, shape and border as the relations card, so the two cards line up.
    Surface(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, top = 10.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 10.dp)
                .fillMaxWidth()
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(end = 10.dp),
                    text = stringResource(id = R.string.accompany_ai_friend_title),
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.primary
                )
                CircleIconButton(
                    iconRes = R.drawable.ic_add,
                    onClick = { onShowAccompanyAIFriendAdd() }
                )
            }
            Text(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .alpha(0.5f),
                text = stringResource(id = R.string.accompany_ai_friend_description),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colorScheme.onBackground,
                lineHeight = 16.sp
            )
            // Items are drawn in list order with no key. An empty list leaves just the header and
            // the explanation.
            model.aiFriendList.forEach { aiFriend ->
                AIFriendItem(
                    aiFriend = aiFriend,
                    onSaveAIFriendComplete = onSaveAIFriendComplete,
                    onEditAIFriend = onEditAIFriend
                )
            }
        }
    }
}

/**
 * Closing button at the bottom of the scroll column. A tap only calls onHideAccompanyInfo and does
 * not save or change any state.
 */
@Composable
private fun EndButton(
    onHideAccompanyInfo: () -> Unit
) {
    // clickable is applied after height, so the tappable area is the 30.dp pill and does not
    // include the vertical padding.
    Surface(
        modifier = Modifier
            .padding(vertical = 20.dp)
            .height(30.dp)
            .clickable { onHideAccompanyInfo() },
        shape = RoundedCornerShape(15.dp),
        color = MaterialTheme.colorScheme.surfaceContainer
    ) {
        Box(
            modifier = Modifier.fillMaxHeight().padding(horizontal = 15.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.accompany_button_end),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp
            )
        }
    }
}

// Draws one AI friend entry: the avatar with its select button, the name with its relationship tag,
// and a description that can be expanded. A long press opens the friend for editing.
@Composable
private fun AIFriendItem(
    aiFriend: AIFriendModel,
    viewModel: AccompanyInfoViewModel = hiltViewModel(),
    onSaveAIFriendComplete: (String) -> Unit,
    onEditAIFriend: (Long) -> Unit
) {

    // The context is read during composition because the long-press lambda below does not run in a
    // composable scope, so it cannot call stringResource. The toast text comes from
    // context.resources instead.
    val context = LocalContext.current

    // The long-press detector covers the whole row. Taps on the select button and the expand
    // toggle are handled by their own click handlers.
    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth()
            .pointerInput(aiFriend) {
                // Keyed on aiFriend, so canEdit and id are read from the current item, not from
                // the item present when the detector first started.
                detectTapGestures(
                    onLongPress = {
                        if (aiFriend.canEdit) {
                            // Editing opens only for entries whose canEdit is true. The id is
                            // converted to Long, the same way relation entries do it.
                            onEditAIFriend(aiFriend.id.toLong())
                        } else {
                            // Entries that cannot be edited show a short toast and do not call the
                            // edit callback.
                            ToastUtil.showShortToast(context.resources.getString(R.string.accompany_ai_friend_toast_can_not_edit))
                        }
                    }
                )
            }
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uses the shared AIAvatar composable at 60.dp, the same size as the relation avatars,
            // so the two lists line up.
            AIAvatar(
                avatar = aiFriend.avatar,
                size = 60.dp
            )
            // The select button's state shows through alpha: fully opaque when selected, half
            // transparent otherwise.
            Surface(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .width(60.dp)
                    .height(30.dp)
                    .alpha(if (aiFriend.isSelect) 1.0f else 0.5f),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
                onClick = {
                    viewModel.updateAIFriendList(viewModel.aiFriendList.map {
                        // Rebuilds the list so that isSelect is true exactly where the id equals
                        // the tapped entry and false everywhere else. A tap therefore moves the
                        // single selection rather than adding to it. The list is updated before
                        // saveAIFriend is called, and the String id that the save hands back is
                        // passed on to onSaveAIFriendComplete.
                        it.copy(isSelect = it.id == aiFriend.id)
                    })
                    viewModel.saveAIFriend { aiFriendId ->
                        onSaveAIFriendComplete(aiFriendId)
                    }
                },
                content = {
                    Box(contentAlignment = Alignment.Center) {
                        // The label is the same for every entry. Only the alpha of the surrounding
                        // Surface shows which entry is selected.
                        Text(
                            text = stringResource(R.string.accompany_ai_friend_button_select),
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 12.sp
                        )
                    }
                }
            )
        }
        // fillMaxWidth takes the width left after the avatar column, so long text wraps within the
        // row.
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
                .fillMaxWidth()
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = aiFriend.name,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
                // A pill tag showing userRelationship, built the same way as the relation tag in
                // UserRelationItem.
                Surface(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .wrapContentWidth()
                        .height(20.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                ) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The relationship text is dimmed and small so that it fits inside the
                        // 20.dp tag.
                        Text(
                            modifier = Modifier.alpha(0.5f),
                            text = aiFriend.userRelationship,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.sp,
                            lineHeight = 14.sp
                        )
                    }
                }
            }
            // The description stops at 10 lines unless isDescriptionExpand is true, in which case
            // it has no limit.
            Text(
                modifier = Modifier.padding(top = 5.dp),
                text = aiFriend.description,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                maxLines = if (aiFriend.isDescriptionExpand) Int.MAX_VALUE else 10
            )
            // The toggle appears only for descriptions longer than 200 characters, the same rule
            // used for relation entries.
            if (aiFriend.description.length > 200) {
                Text(
                    modifier = Modifier
                        .align(Alignment.End)
                        .clickable {
                            // Flips isDescriptionExpand only on entries whose id matches the
                            // tapped entry and copies every other entry unchanged, so the expanded
                            // state of other entries is kept. The new list replaces the old one in
                            // the view model.
                            viewModel.updateAIFriendList(viewModel.aiFriendList.map {
                                it.copy(
                                    isDescriptionExpand = if (it.id == aiFriend.id) !it.isDescriptionExpand else it.isDescriptionExpand
                                )
                            })
                        },
                    text = if (aiFriend.isDescriptionExpand) stringResource(R.string.accompany_user_info_description_expand_not) else stringResource(
                        R.string.accompany_user_info_description_expand
                    ),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp
                )
            }
        }
    }
}
