/*
 * Builds the settings section for emoji classification tags, with two cards. The first card lists
 * fixed "authority" tags whose emoji can be changed but which can't be deleted. The second lists
 * the user's own tags, which can be added, edited and deleted. SettingClassifyArea reads flags
 * such as isShowClassifyCreateArea and isShowEmojiSelectDialog from the view model's uiState, and
 * reads lists, selected emoji and edit targets directly from SettingViewModel properties. Each row
 * is a swipeable ClassifyItem whose Edit action writes the chosen tag into those same view-model
 * fields, so the matching edit row opens in the area. The emoji dialog sends its result to the
 * authority or the custom fields, depending on isAuthoritySelect.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.ui.common.button.PrimaryButton
import com.nortazo.moodlightnlp.ui.common.rememberSwipeState
import com.nortazo.moodlightnlp.ui.common.Swipe
import com.nortazo.moodlightnlp.ui.theme.colorButtonDelete
import com.nortazo.moodlightnlp.ui.theme.colorButtonEdit
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.EmojiSelectDialog
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingArea
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel
import com.nortazo.moodlightnlp.utils.ToastUtil
import kotlinx.coroutines.launch

/**
 * Renders both tag cards, the inline edit rows and the emoji dialog, and sends every user action
 * to SettingViewModel.
 */
@Composable
fun SettingClassifyArea(viewModel: SettingViewModel = hiltViewModel()) {
    // Only the show/hide flags come from this collected uiState; lists and edit fields are read
    // straight off the view model further down.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // The Unit key makes this load run once each time the area enters composition, not on every
    // recomposition, so the lists are fetched when the section appears.
    LaunchedEffect(Unit) {
        viewModel.loadRecordClassifyList()
    }
    //表情标签的区域
    SettingArea(title = stringResource(id = R.string.setting_classify_title)) {
        //内容区域
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //提示文案
            Text(
                modifier = Modifier
                    .padding(vertical = 10.dp, horizontal = 30.dp)
                    .alpha(0.5f),
                text = stringResource(id = R.string.setting_classify_describe),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
            //显示表情标签的卡片区域
            Surface(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.background,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
            ) {
                // Inner column stacks the authority list above the edit row, which appears only
                // once a tag is being edited.
                Column(
                    modifier = Modifier
                        .padding(15.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // Tinted container gives the authority list its own background inside the
                    // outlined card.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        shape = RoundedCornerShape(10.dp),
                        color = MaterialTheme.colorScheme.primaryContainer
                    ) {
                        // Fixed 200dp height, so the authority list always takes the same space
                        // and scrolls when its rows (40dp each) overflow.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp)
                        ) {
                            // Each authority row is flagged so that its swipe menu offers Edit
                            // only, with no Delete.
                            items(viewModel.authorityClassifyList) {
                                ClassifyItem(isAuthority = true, classify = it)
                            }
                        }
                    }

                    // This row appears only after the Edit action in ClassifyItem has stored an
                    // authority tag as the edit target, so the emoji and label shown below belong
                    // to that tag.
                    if (viewModel.authorityClassifyNeedEdit != null) {
                        Row(
                            modifier = Modifier
                                .padding(top = 15.dp)
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Label for the emoji picker cell next to it.
                            Text(
                                modifier = Modifier.alpha(0.5f),
                                text = stringResource(id = R.string.setting_classify_icon_title),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                            //点击选择表情
                            Surface(
                                modifier = Modifier
                                    .width(50.dp)
                                    .height(40.dp)
                                    .clickable {
                                        // Opens the emoji dialog in authority mode, so the picked
                                        // emoji goes to authorityClassifyEmojiSelect rather than
                                        // the custom-tag field.
                                        viewModel.showEmojiSelectDialog(isAuthority = true, isShow = true)
                                    },
                                shape = RoundedCornerShape(10.dp),
                                color = MaterialTheme.colorScheme.primaryContainer
                            ) {
                                // Centres the current emoji inside the 50x40dp tap target.
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Shows the emoji the Edit action prefilled from the tag, or
                                    // the one picked in the dialog since then.
                                    Text(
                                        text = viewModel.authorityClassifyEmojiSelect,
                                        fontSize = 16.sp
                                    )
                                }
                            }
                            // Formats the tag's content into the classify label string; the elvis
                            // fallback keeps the format argument a non-null String even though
                            // this row is only shown when the target is set.
                            Text(
                                modifier = Modifier
                                    .padding(start = 10.dp)
                                    .alpha(0.5f),
                                text = stringResource(
                                    R.string.setting_classify_classify,
                                    viewModel.authorityClassifyNeedEdit?.content ?: ""
                                ),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                            // Weighted spacer takes the remaining width, pushing the save button
                            // to the right end of the row.
                            Spacer(modifier = Modifier.weight(1f))
                            //保存按钮
                            PrimaryButton(
                                text = stringResource(id = R.string.setting_classify_button_save)
                            ) {
                                // Saving is left entirely to the view model, which works from its
                                // stored edit target and selected emoji.
                                viewModel.saveAuthorityClassify()
                            }
                        }
                    }
                }
            }

            //自定义表情标签提示文案
            Text(
                modifier = Modifier
                    .padding(vertical = 10.dp, horizontal = 30.dp)
                    .alpha(0.5f),
                text = stringResource(id = R.string.setting_classify_tip),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
            //自定义表情标签的卡片区域
            Surface(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.background,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
            ) {
                // Holds the optional custom list, the add/close header and, when open, the
                // create/edit row.
                Column(
                    modifier = Modifier
                        .padding(15.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    //用户表情列表不为空才显示
                    if (viewModel.customerClassifyList.isNotEmpty()) {
                        //最多显示3个 超出3个可以通过滑动查看
                        Surface(
                            modifier = Modifier
                                .padding(bottom = 15.dp)
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            shape = RoundedCornerShape(10.dp),
                            color = MaterialTheme.colorScheme.primaryContainer
                        ) {
                            // The height follows the item count so that short lists leave no empty
                            // space. Each ClassifyItem row is 40dp, so 2 tags give 80dp. From 4
                            // tags on, the height stays at 120dp and the rest scroll.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(
                                        if (viewModel.customerClassifyList.size <= 3) {
                                            (viewModel.customerClassifyList.size * 40).dp
                                        } else {
                                            // The 120dp cap equals three 40dp rows.
                                            120.dp
                                        }
                                    )
                            ) {
                                // Custom rows are flagged non-authority, so their swipe menu shows
                                // both Edit and Delete.
                                items(viewModel.customerClassifyList) {
                                    ClassifyItem(isAuthority = false, classify = it)
                                }
                            }
                        }
                    }

                    // Header row: a create icon and title on the left, and a toggle icon on the
                    // right that opens or closes the create area.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The fixed contentDescription string is what accessibility services read
                        // for this decorative icon.
                        Image(
                            modifier = Modifier.alpha(0.5f),
                            painter = painterResource(id = R.drawable.ic_setting_classify_create),
                            contentDescription = "setting_theme_color",
                            colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.onBackground)
                        )
                        // Title text sits between the icon and the spacer, faded to half opacity
                        // like the other labels.
                        Text(
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .alpha(0.5f),
                            text = stringResource(id = R.string.setting_classify_create_title),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.sp
                        )
                        // Pushes the toggle icon to the far right.
                        Spacer(modifier = Modifier.weight(1f))
                        // Tapping flips the create-area flag. When the area is open, the row is
                        // switched to add mode, so the save button below creates a tag rather than
                        // updating one.
                        Image(
                            modifier = Modifier.clickable {
                                viewModel.showClassifyCreateArea(!state.isShowClassifyCreateArea)
                                if (state.isShowClassifyCreateArea) {
                                    //如果是进入了添加表情标签状态
                                    viewModel.setIsCustomerClassifyAdd(true)
                                }
                            },
                            painter = painterResource(
                                id = if (state.isShowClassifyCreateArea) {
                                    // This icon is shown while the create area is open, so the
                                    // same button doubles as the close control.
                                    R.drawable.ic_setting_classify_add_not
                                } else {
                                    // This icon is shown while the create area is closed.
                                    R.drawable.ic_setting_classify_add
                                }
                            ),
                            contentDescription = "setting_classify_add"
                        )
                    }
                    //添加表情标签
                    if (state.isShowClassifyCreateArea) {
                        // Shared row for creating and editing a custom tag. Which of the two
                        // happens on save depends on isCustomerClassifyAdd, set either by the
                        // header toggle or by the Edit swipe action.
                        Row(
                            modifier = Modifier
                                .padding(top = 15.dp)
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Label for the emoji cell beside it.
                            Text(
                                modifier = Modifier.alpha(0.5f),
                                text = stringResource(id = R.string.setting_classify_icon_title),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                            //点击选择表情
                            Surface(
                                modifier = Modifier
                                    .width(50.dp)
                                    .height(40.dp)
                                    .clickable {
                                        // Opens the emoji dialog in custom mode, so the picked
                                        // emoji goes to customerClassifyEmojiSelect.
                                        viewModel.showEmojiSelectDialog(isAuthority = false, isShow = true)
                                    },
                                shape = RoundedCornerShape(10.dp),
                                color = MaterialTheme.colorScheme.primaryContainer
                            ) {
                                // Centres the emoji or the placeholder inside the tap target.
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // A "?" placeholder stands in while no emoji has been chosen.
                                    // TextUtils.isEmpty treats both null and "" as empty.
                                    Text(
                                        text = if (TextUtils.isEmpty(viewModel.customerClassifyEmojiSelect)) {
                                            "?"
                                        } else {
                                            // Once an emoji has been chosen, it replaces the
                                            // placeholder.
                                            viewModel.customerClassifyEmojiSelect
                                        },
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 16.sp
                                    )
                                }
                            }
                            // Label for the name field that follows.
                            Text(
                                modifier = Modifier
                                    .padding(start = 10.dp)
                                    .alpha(0.5f),
                                text = stringResource(id = R.string.setting_classify_classify_title),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                            //输入标签内容区域
                            Box(
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .weight(1f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The hint is drawn in the same TopStart box as the text field and
                                // overlaps it, so it only shows while the name is empty.
                                if (viewModel.customerClassifyName.isEmpty()) {
                                    // Hint text is faded and uses a 14sp line height to line up
                                    // with the field's text.
                                    Text(
                                        modifier = Modifier.alpha(0.5f),
                                        text = stringResource(id = R.string.setting_classify_classify_hint),
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 14.sp,
                                        lineHeight = 14.sp
                                    )
                                }
                                // A controlled field: value is read back from the view model, so
                                // typed text only shows once updateCustomerClassifyName has stored
                                // it.
                                BasicTextField(
                                    value = viewModel.customerClassifyName,
                                    onValueChange = {
                                        viewModel.updateCustomerClassifyName(it)
                                    },
                                    textStyle = TextStyle.Default.copy(
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 14.sp
                                    )
                                )
                            }
                            //保存按钮
                            PrimaryButton(text = stringResource(id = R.string.setting_classify_button_save)) {
                                // Checks run in order: a missing emoji is reported first, then a
                                // missing name, and only one toast shows per tap. For example,
                                // with both empty, only the "select an icon" message appears.
                                if (TextUtils.isEmpty(viewModel.customerClassifyEmojiSelect)) {
                                    //没有选中表情
                                    ToastUtil.showShortToast(
                                        context.resources.getString(R.string.setting_classify_toast_not_select_icon)
                                    )
                                } else if (TextUtils.isEmpty(viewModel.customerClassifyName)) {
                                    //没有输入表情名称
                                    ToastUtil.showShortToast(
                                        context.resources.getString(R.string.setting_classify_toast_not_input_classify)
                                    )
                                } else {
                                    // True means the row was opened from the add toggle and a new
                                    // tag is saved. False means it was opened by the Edit swipe
                                    // action and the stored edit target is updated.
                                    if (viewModel.isCustomerClassifyAdd) {
                                        //保存表情标签
                                        viewModel.saveCustomerClassify()
                                    } else {
                                        //更新表情标签
                                        viewModel.updateCustomerClassify()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //表情选择对话框
    if (state.isShowEmojiSelectDialog) {
        // A single dialog serves both cards. isAuthoritySelect decides which edit target and emoji
        // field it reads and writes.
        EmojiSelectDialog(
            isAuthoritySelect = viewModel.isAuthoritySelect,
            authorityClassify = viewModel.authorityClassifyNeedEdit,
            selectEmoji = if (viewModel.isAuthoritySelect) {
                // In authority mode, the dialog opens with the authority tag's current emoji
                // selected.
                viewModel.authorityClassifyEmojiSelect
            } else {
                // In custom mode, it opens with the custom row's current choice, which may be
                // empty.
                viewModel.customerClassifyEmojiSelect
            },
            onDismissRequest = {
                viewModel.showEmojiSelectDialog(
                    isAuthority = viewModel.isAuthoritySelect,
                    isShow = false
                )
            },
            onSelectEmoji = {
                if (viewModel.isAuthoritySelect) {
                    // The authority pick is stored separately from the custom pick, so choosing an
                    // emoji for one card leaves the other unchanged.
                    viewModel.updateAuthorityClassifyEmojiSelect(it)
                } else {
                    // Custom-mode picks go to the field that the create row displays and checks
                    // before saving.
                    viewModel.updateCustomerClassifyEmojiSelect(it)
                }
            }
        )
    }
}

/**
 * One 40dp tag row that swipes open to reveal an Edit action and, for custom tags only, a Delete
 * action. With the default hiltViewModel(), it resolves the view model from the same owner as the
 * area, so its writes show up there. Edit copies the tag into the view model's edit fields, which
 * opens the matching edit row in the area.
 */
@Composable
internal fun ClassifyItem(
    viewModel: SettingViewModel = hiltViewModel(),
    isAuthority: Boolean,    //是否是权限管理表情
    classify: RecordClassifyEntity
) {
    // Each row keeps its own swipe state, so opening one row leaves the others closed.
    val swipeState = rememberSwipeState()
    // close() is launched in this scope from the click handlers, because those handlers are not
    // coroutines.
    val coroutineScope = rememberCoroutineScope()
    // The action buttons are passed as the background, and the row as the content that slides to
    // uncover them.
    Swipe(
        state = swipeState,
        background = {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Edit action, 80dp wide. For an authority tag, it prefills the emoji and stores
                // the tag as the edit target, which makes the edit row in the area appear. For a
                // custom tag, it also fills the name, switches to update mode and opens the create
                // row.
                Box(
                    modifier = Modifier
                        .width(80.dp)
                        .fillMaxHeight()
                        .background(color = colorButtonEdit)
                        .clickable {
                            // The branch follows the flag the caller passed, not anything stored
                            // on the entity itself.
                            if (isAuthority) {
                                //权限表情编辑
                                viewModel.updateAuthorityClassifyEmojiSelect(classify.emoji)
                                // Storing the edit target is what makes the authority edit row in
                                // the area appear.
                                viewModel.updateAuthorityClassifyNeedEdit(classify)
                            } else {
                                //用户自定义表情标签编辑
                                viewModel.updateCustomerClassifyEmojiSelect(classify.emoji)
                                // Prefills the name field so the create row shows the existing
                                // name rather than an empty hint.
                                viewModel.updateCustomerClassifyName(classify.content)
                                // Remembers which entity to update when save is tapped.
                                viewModel.updateCustomerClassifyNeedEdit(classify)
                                // Update mode makes the shared save button call
                                // updateCustomerClassify instead of saveCustomerClassify.
                                viewModel.setIsCustomerClassifyAdd(false)
                                // Opens the create row so the prefilled values are visible right
                                // away.
                                viewModel.showClassifyCreateArea(true)
                            }
                            //关闭状态
                            coroutineScope.launch {
                                // Slides the row back over the actions once Edit has been handled.
                                swipeState.close()
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Edit label drawn in the onError colour over the edit button's background.
                    Text(
                        text = stringResource(id = R.string.setting_classify_button_edit),
                        color = MaterialTheme.colorScheme.onError,
                        fontSize = 14.sp
                    )
                }
                // Authority tags can be edited but not removed, so only custom rows get the Delete
                // button.
                if (!isAuthority) {
                    // Delete action, the same 80dp width as Edit, placed to its right.
                    Box(
                        modifier = Modifier
                            .width(80.dp)
                            .fillMaxHeight()
                            .background(color = colorButtonDelete)
                            .clickable {
                                // Deletes by entity id; the list the area shows is left to the
                                // view model to refresh.
                                viewModel.deleteCustomerClassify(classify.id)
                                //关闭状态
                                coroutineScope.launch {
                                    // Closes the swipe after the delete request.
                                    swipeState.close()
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Delete label, in the same style as the Edit label.
                        Text(
                            text = stringResource(id = R.string.setting_classify_button_delete),
                            color = MaterialTheme.colorScheme.onError,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
            ) {
                // The weighted row fills the 40dp height left over after the divider, keeping
                // emoji and text vertically centred.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The emoji comes first, with the tag content after a small gap.
                    Text(
                        modifier = Modifier.padding(start = 10.dp),
                        text = classify.emoji,
                        fontSize = 14.sp
                    )
                    // The tag content uses the theme colour, while the emoji keeps its own
                    // colours.
                    Text(
                        modifier = Modifier.padding(start = 5.dp),
                        text = classify.content,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp
                    )
                }
                // The divider is inset 10dp to line up with the emoji's start padding.
                HorizontalDivider(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.outline
                )
            }
        }
    )
}
