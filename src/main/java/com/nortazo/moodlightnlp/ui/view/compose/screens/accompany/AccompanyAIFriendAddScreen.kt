/*
 * Renders the form for adding or editing an AI companion character: avatar, name, voice type,
 * relation and description, with save and cancel buttons, plus a delete button in edit mode. On
 * first entry it either loads an existing character by id or clears the view model's fields. Field
 * values are read straight from view model properties and written back through its update calls,
 * while dialog and menu visibility come from the collected uiState flags that the view model's
 * show* methods toggle. Avatar picking runs a media permission check and then the gallery picker
 * in choosePhoto, and the first result's path becomes the avatar. Save checks the three text
 * fields before calling add or update, and save, cancel and delete all end by calling
 * onHideAccompanyAIFriendAdd.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.AITimbreType
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.common.CircleComponent
import com.nortazo.moodlightnlp.ui.common.CircleIconButton
import com.nortazo.moodlightnlp.ui.common.dialog.CommonSelectDialog
import com.nortazo.moodlightnlp.ui.image.imageengine.MeCircleCropEngine
import com.nortazo.moodlightnlp.ui.image.imageengine.MeCoilImageEngine
import com.nortazo.moodlightnlp.ui.image.imageengine.MeSandboxFileEngine
import com.nortazo.moodlightnlp.ui.permission.MediaImagePermissionRequestDialog
import com.nortazo.moodlightnlp.ui.permission.PermissionSetDialog
import com.nortazo.moodlightnlp.ui.permission.mediaImagePermissionProcessor
import com.nortazo.moodlightnlp.ui.permission.mediaImagePermissionResultLauncher
import com.nortazo.moodlightnlp.ui.theme.colorTimbreMan
import com.nortazo.moodlightnlp.ui.theme.colorTimbreWoman
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyAIFriendAddViewModel
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.nortazo.moodlightnlp.utils.findActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * <p>
 * Description：陪伴角色添加
 */
@Composable
@Suppress("FunctionName")
fun AccompanyAIFriendAddScreen(
    viewModel: AccompanyAIFriendAddViewModel = hiltViewModel(),

    onHideAccompanyAIFriendAdd: () -> Unit,//隐藏角色添加界面
    onUpdateCurrentAIFriendId: (String) -> Unit,//更新当前角色 ID

    isEdit: Boolean,//是否编辑
    aiFriendId: Long?,//角色 ID
) {
    // Only the dialog and menu flags are read from uiState; the text fields, avatar and timbre are
    // read from plain view model properties further down.
    val uiState by viewModel.uiState.collectAsState()
    // The scroll state is remembered so the scroll position survives recomposition while the
    // screen stays in the composition.
    val scroll = remember { ScrollState(0) }
    val context = LocalContext.current
    // Keyed on Unit, so this runs once each time the screen enters the composition; later changes
    // to isEdit or aiFriendId do not trigger another load or clear.
    LaunchedEffect(Unit) {
        if (isEdit) {
            // In edit mode the form is filled from the stored character; aiFriendId is nullable
            // and is passed on as it is.
            viewModel.loadAIFriend(aiFriendId)//加载陪伴 AI 角色
        } else {
            // In add mode the view model's fields are reset, so values left over from an earlier
            // edit do not show up in a new character.
            viewModel.clearDate()
        }
    }

    /** 处理媒体图片权限返回结果 */
    val mediaImagePermissionResultLauncher = mediaImagePermissionResultLauncher(
        context = context,
        onAllPermissionsGranted = {
            //选择图片
            choosePhoto(context) {
                // Callback for the path where the permission request dialog launched the system
                // prompt and every permission was granted; it takes the first picked item, and if
                // its availablePath is null the avatar stays unchanged.
                it[0]?.availablePath?.let { path -> viewModel.updateAvatar(path) }
            }
        }
    )

    // Outer card for the whole form; the form scrolls vertically inside it, and the bottom padding
    // is 80dp only when the stored flag is exactly true (false or null gives 20dp).
    Surface(
        modifier = Modifier
            .padding(
                start = 15.dp,
                top = 10.dp,
                end = 15.dp,
                bottom = if (DataStoreController.loadIsAIAccompanyShowBottom() == true) 80.dp else 20.dp
            )
            .fillMaxWidth()
            .verticalScroll(scroll),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    ) {
        // Inner column holding the tips, the input sections and the button row in display order.
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 10.dp)
                .fillMaxWidth()
        ) {
            // The three tip lines share one style and differ only in their string resource.
            Text(//提示
                modifier = Modifier
                    .padding(top = 5.dp)
                    .alpha(0.5f),
                text = stringResource(R.string.accompany_ai_friend_edit_tip_one),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                fontWeight = FontWeight.Medium
            )

            Text(//提示
                modifier = Modifier
                    .padding(top = 5.dp)
                    .alpha(0.5f),
                text = stringResource(R.string.accompany_ai_friend_edit_tip_two),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                fontWeight = FontWeight.Medium
            )

            Text(//提示
                modifier = Modifier
                    .padding(top = 5.dp)
                    .alpha(0.5f),
                text = stringResource(R.string.accompany_ai_friend_edit_tip_three),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                fontWeight = FontWeight.Medium
            )

            // Avatar section: a circular image with a round add button in its bottom-right corner.
            Text(//头像
                modifier = Modifier.padding(top = 15.dp),
                text = stringResource(R.string.accompany_ai_friend_avatar_title),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp
            )
            // Box stacks the add button on top of the image so that align(BottomEnd) places it
            // over the image's corner.
            Box {
                // TextUtils.isEmpty treats both null and "" as empty, so a missing avatar falls
                // back to the default drawable; otherwise the stored path string goes to Coil as
                // the image data.
                AsyncImage(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape),
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(
                            if (TextUtils.isEmpty(viewModel.avatar)) R.drawable.image_ai_friend_avatar_default
                            else viewModel.avatar
                        )
                        .crossfade(true)
                        .build(),
                    contentDescription = "placeholder",
                    contentScale = ContentScale.Crop
                )
                // The add button starts a three-way permission check: if a request is needed, the
                // tip dialog is shown (it later fires the launcher above); if already granted, the
                // picker opens directly; if denied, the settings dialog is shown.
                CircleIconButton(//图像选择
                    modifier = Modifier.align(Alignment.BottomEnd),
                    iconRes = R.drawable.ic_add,
                    onClick = {
                        mediaImagePermissionProcessor(
                            context,
                            onPermissionRequest = {
                                viewModel.showPermissionTipDialog(true)
                            },
                            onPermissionGranted = {
                                //选择图片
                                choosePhoto(context) {
                                    // Same handling as the launcher callback: first picked item,
                                    // path applied only when not null.
                                    it[0]?.availablePath?.let { path -> viewModel.updateAvatar(path) }
                                }
                            },
                            onPermissionDenied = {
                                viewModel.showPermissionSetDialog(true)
                            }
                        )
                    }
                )
            }

            // Name section: a bordered 44dp box with a hint overlaid on a single text field.
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
            ) {
                Text(//名称
                    text = stringResource(R.string.accompany_ai_friend_name_title),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
                Surface(
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                    ) {
                        // The hint is drawn only while the name is empty, so it acts as a
                        // placeholder that disappears once typing starts.
                        if (viewModel.name.isEmpty()) {
                            Text(//提示
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(horizontal = 10.dp)
                                    .alpha(0.5f),
                                text = stringResource(R.string.accompany_ai_friend_name_hint),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                        }
                        // BasicTextField has no built-in placeholder, which is why the hint Text
                        // above is layered into the same Box.
                        BasicTextField(//名称填写
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .align(Alignment.CenterStart)
                                .padding(horizontal = 10.dp),
                            value = viewModel.name,
                            onValueChange = {
                                if(it.length <= AppConfig.MaxLimit.INPUT_AI_FRIEND_NAME) {
                                    // Input within the limit is stored unchanged.
                                    viewModel.updateName(it)
                                } else {
                                    // Longer input, such as a paste, is cut to the limit rather
                                    // than rejected; with a limit of 20, a paste that brings the
                                    // text to 23 characters keeps only the first 20.
                                    viewModel.updateName(it.substring(0, AppConfig.MaxLimit.INPUT_AI_FRIEND_NAME))
                                }
                            },
                            textStyle = TextStyle.Default.copy(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                        )
                    }
                }
            }

            // Voice type section: a clickable row showing the current type, followed by that
            // type's description.
            Column {
                // Section title for the voice type.
                Text(//音色类型
                    modifier = Modifier.padding(top = 15.dp),
                    text = stringResource(R.string.accompany_ai_friend_timbre_title),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
                // Tapping anywhere on the row sets the menu flag in the view model; the
                // DropdownMenu in TimbreMenu reads that flag to expand.
                Row(
                    modifier = Modifier
                        .padding(vertical = 5.dp)
                        .clickable { viewModel.showTimbreMenu(true) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Voice icon, tinted with the primary color.
                    Image(
                        painter = painterResource(R.drawable.ic_accompany_voice),
                        contentDescription = "accompany_voice",
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                    )
                    // Both the label and the description text come from resource ids on the
                    // current AITimbreType value.
                    Text(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        text = stringResource(viewModel.timbre.typeResId),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp
                    )
                    // Expand arrow tinted like the voice icon; it has no click handler of its own,
                    // since the parent row handles the tap.
                    Image(
                        painter = painterResource(R.drawable.ic_accompany_expand),
                        contentDescription = "accompany_voice",
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                    )
                }
                // Description of the selected type, shown at half opacity below the row.
                Text(
                    modifier = Modifier.alpha(0.5f),
                    text = stringResource(viewModel.timbre.describeResId),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.sp
                )
            }

            // Relation section, built like the name section with its own hint and limit.
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
            ) {
                // Section title for the relation.
                Text(//角色关系
                    text = stringResource(R.string.accompany_ai_friend_relation_title),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
                // Bordered container for the relation field.
                Surface(
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                ) {
                    // Fixed 44dp height, the same as the name box.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                    ) {
                        // Placeholder shown only while the relation is empty.
                        if (viewModel.relation.isEmpty()) {
                            // Hint text centered vertically at the start of the box.
                            Text(//提示
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(horizontal = 10.dp)
                                    .alpha(0.5f),
                                text = stringResource(R.string.accompany_ai_friend_relation_hint),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                        }
                        // Relation input field, aligned with the hint so the typed text replaces
                        // it in the same spot.
                        BasicTextField(//支持换行
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .align(Alignment.CenterStart)
                                .padding(horizontal = 10.dp),
                            value = viewModel.relation,
                            onValueChange = {
                                if (it.length <= AppConfig.MaxLimit.INPUT_AI_FRIEND_RELATION) {
                                    // Within the limit, the text is stored as typed.
                                    viewModel.updateRelation(it)
                                } else {
                                    // Text over the relation limit is cut to its first
                                    // INPUT_AI_FRIEND_RELATION characters.
                                    viewModel.updateRelation(it.substring(0, AppConfig.MaxLimit.INPUT_AI_FRIEND_RELATION))
                                }
                            },
                            textStyle = TextStyle.Default.copy(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                        )
                    }
                }
            }

            // Description section: a taller 100dp box, with the hint and the field aligned to the
            // top so multi-line text starts at the top edge.
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
            ) {
                // Section title for the description.
                Text(//角色描述
                    text = stringResource(R.string.accompany_ai_friend_description_title),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
                // Bordered container with extra space below for the limit warning.
                Surface(
                    modifier = Modifier.padding(top = 5.dp, bottom = 10.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                ) {
                    // The fixed 100dp height keeps the box the same size however much text it
                    // holds.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(100.dp)
                    ) {
                        // Placeholder shown only while the description is empty.
                        if (viewModel.description.isEmpty()) {
                            // Hint aligned to the top to match the field's text position.
                            Text(//提示
                                modifier = Modifier
                                    .align(Alignment.TopStart)
                                    .padding(10.dp)
                                    .alpha(0.5f),
                                text = stringResource(R.string.accompany_ai_friend_description_hint),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp,
                                lineHeight = 14.sp
                            )
                        }
                        // Description input field, padded the same 10dp as its hint.
                        BasicTextField(//支持换行
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .align(Alignment.TopStart)
                                .padding(10.dp),
                            value = viewModel.description,
                            onValueChange = {
                                if (it.length <= AppConfig.MaxLimit.INPUT_AI_FRIEND_DESCRIPTION) {
                                    // Input within the limit is stored unchanged.
                                    viewModel.updateDescribe(it)
                                } else {
                                    // Longer input is cut to the description limit.
                                    viewModel.updateDescribe(it.substring(0, AppConfig.MaxLimit.INPUT_AI_FRIEND_DESCRIPTION))
                                }
                            },
                            textStyle = TextStyle.Default.copy(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                        )
                    }
                }
                // Since input is cut to the limit, the length can never exceed it, so in practice
                // this warning appears exactly when the description is at the limit.
                if(viewModel.description.length >= AppConfig.MaxLimit.INPUT_AI_FRIEND_DESCRIPTION) {
                    // The limit is passed twice as format arguments to the warning string.
                    Text(//超过限制字数提示
                        modifier = Modifier.padding(bottom = 10.dp),
                        text = stringResource(R.string.accompany_ai_friend_description_limit_tip, AppConfig.MaxLimit.INPUT_AI_FRIEND_DESCRIPTION, AppConfig.MaxLimit.INPUT_AI_FRIEND_DESCRIPTION),
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 12.sp
                    )
                }
            }

            // Button row: save and cancel on the left, a flexible spacer, then delete on the right
            // in edit mode only.
            Row(//取消和确定
                verticalAlignment = Alignment.Top
            ) {
                // Save button: its click checks the text fields before anything is stored.
                Surface(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .width(60.dp)
                        .height(30.dp)
                        .alpha(0.6f)
                        .clickable {
                            // Branches are checked in order and only the first match runs, so an
                            // empty name is reported before an empty relation, which is reported
                            // before an empty description.
                            when {
                                // TextUtils.isEmpty is true for null or zero length only, so a
                                // name made only of spaces passes this check.
                                TextUtils.isEmpty(viewModel.name) -> {
                                    // Toast for an empty name; nothing is saved.
                                    ToastUtil.showShortToast(context.resources.getString(R.string.accompany_ai_friend_toast_name_empty))
                                }

                                // Reached only when the name is filled in.
                                TextUtils.isEmpty(viewModel.relation) -> {
                                    // Toast for an empty relation; nothing is saved.
                                    ToastUtil.showShortToast(context.resources.getString(R.string.accompany_ai_friend_toast_relation_empty))
                                }

                                // Reached only when the name and the relation are filled in.
                                TextUtils.isEmpty(viewModel.description) -> {
                                    // Toast for an empty description; nothing is saved.
                                    ToastUtil.showShortToast(context.resources.getString(R.string.accompany_ai_friend_toast_description_empty))
                                }

                                else -> {
                                    // The isEdit flag passed in, not anything in the view model,
                                    // chooses between updating and adding.
                                    if (isEdit) {
                                        //更新陪伴 AI 角色
                                        viewModel.updateAIFriend {
                                            // Closes the screen from the view model's completion
                                            // callback, so it does not close before the update
                                            // call hands control back.
                                            onHideAccompanyAIFriendAdd()
                                        }
                                    } else {
                                        //增加陪伴 AI 角色
                                        viewModel.addAIFriend {
                                            // Closes the screen once the add call reports
                                            // completion.
                                            onHideAccompanyAIFriendAdd()
                                        }
                                    }
                                }
                            }
                        },
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.primaryContainer
                ) {
                    // Save label centered in the 60x30dp button.
                    Box(contentAlignment = Alignment.Center) { Text(stringResource(R.string.common_text_save), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 14.sp) }
                }
                // Cancel closes the screen without saving; edits stay in the view model until the
                // next load or clear.
                Surface(
                    modifier = Modifier
                        .width(60.dp)
                        .height(30.dp)
                        .alpha(0.6f)
                        .clickable { onHideAccompanyAIFriendAdd() },
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.primaryContainer
                ) {
                    // Cancel label, styled like the save label.
                    Box(contentAlignment = Alignment.Center) { Text(stringResource(R.string.common_text_cancel), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 14.sp) }
                }
                // The weighted spacer takes up the leftover width, pushing the delete button to
                // the far end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // Delete exists only when editing, since a new character has nothing stored to
                // delete yet.
                if (isEdit) {
                    // Delete button; tapping it only opens the confirmation dialog.
                    Surface(//删除
                        modifier = Modifier
                            .width(60.dp)
                            .height(30.dp)
                            .alpha(0.6f)
                            .clickable {
                                // Sets the flag that the dialog block at the end of this function
                                // reads.
                                viewModel.showDeleteDialog(true)
                            },
                        shape = RoundedCornerShape(10.dp),
                        color = MaterialTheme.colorScheme.primaryContainer
                    ) {
                        // Delete label, styled like the other buttons.
                        Box(contentAlignment = Alignment.Center) { Text(stringResource(R.string.common_text_delete), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 14.sp) }
                    }
                }
            }
        }
    }

    // The voice menu is composed outside the scrolling card; it takes its own view model from
    // hiltViewModel() and reads the menu flag from that view model's uiState.
    TimbreMenu()

    //显示媒体图片访问权限请求弹框
    val purposefulContent = stringResource(R.string.permission_image_request_purposeful_content_for_ai_avatar)
    // Shown while the tip flag is set; dismissing it clears the flag, and the result launcher is
    // handed over so that confirming starts the system permission request.
    MediaImagePermissionRequestDialog(purposefulContent, uiState.isShowPermissionTipDialog, {
        // Clears the tip flag when the dialog is dismissed.
        viewModel.showPermissionTipDialog(false)
    }, mediaImagePermissionResultLauncher)

    //显示权限设置弹框
    PermissionSetDialog(uiState.isShowPermissionSetDialog, {
        // Clears the settings dialog flag when it is dismissed.
        viewModel.showPermissionSetDialog(false)
    })

    // The confirmation dialog is composed only while the delete flag is set, and its message
    // includes the character's current name.
    if (uiState.isShowDeleteDialog) {
        //显示删除陪伴角色对话框
        CommonSelectDialog(
            title = stringResource(R.string.accompany_ai_friend_delete_dialog_title),
            text = stringResource(R.string.accompany_ai_friend_delete_dialog_content, viewModel.name),
            onDismissRequest = { viewModel.showDeleteDialog(false) },
            onConfirmButtonClick = {
                //删除角色
                viewModel.deleteAIFriend {
                    // Closes the screen first, then hands the id string reported by the delete
                    // callback up to the caller as the new current character id.
                    onHideAccompanyAIFriendAdd()
                    // The id string is passed through unchanged from the delete callback.
                    onUpdateCurrentAIFriendId(it)
                }
            }
        )
    }
}

/** 音色菜单 */
@Composable
private fun TimbreMenu(
    model: AccompanyAIFriendAddViewModel = hiltViewModel()
) {
    // Collects the same kind of uiState as the screen; the dropdown's expanded state follows
    // isShowTimbreMenu.
    val uiState by model.uiState.collectAsState()
    // Reading the flag into a local keeps the DropdownMenu call below short.
    val showMenu = uiState.isShowTimbreMenu

    // The current screen width is read so the horizontal offset can be computed from it.
    val configuration = LocalConfiguration.current
    // The dropdown expands while the flag is set and clears the flag when dismissed by tapping
    // outside; it is 200dp wide with a horizontal offset computed from the screen width and 30dp
    // down.
    DropdownMenu(
        expanded = showMenu,
        onDismissRequest = { model.showTimbreMenu(false) },
        modifier = Modifier
            .width(200.dp),
        offset = DpOffset(configuration.screenWidthDp.dp - 2135.dp, 30.dp),
        shape = RoundedCornerShape(10.dp),
        containerColor = MaterialTheme.colorScheme.background
    ) {
        // Each item sets the timbre first and only then calls createVoice, so the view model
        // already holds the new type when the voice call starts, and then hides the menu.
        TimbreMenuItem(
            title = stringResource(AITimbreType.ChenWenJianDing.typeResId),
            isMan = true,
            isTopSide = true,
            onClick = {
                model.updateTimbre(AITimbreType.ChenWenJianDing)
                //生成音色
                model.createVoice()
                //隐藏音色菜单
                model.showTimbreMenu(false)
            }
        )
        // A divider separates each pair of adjacent items.
        FuncMenuDivider()
        // Second voice option, marked with the male dot color.
        TimbreMenuItem(
            title = stringResource(AITimbreType.AoJiaoJinChi.typeResId),
            isMan = true,
            onClick = {
                model.updateTimbre(AITimbreType.AoJiaoJinChi)
                //生成音色
                model.createVoice()
                //隐藏音色菜单
                model.showTimbreMenu(false)
            }
        )
        FuncMenuDivider()
        // Third voice option, marked with the male dot color.
        TimbreMenuItem(
            title = stringResource(AITimbreType.TiTieXiNi.typeResId),
            isMan = true,
            onClick = {
                model.updateTimbre(AITimbreType.TiTieXiNi)
                //生成音色
                model.createVoice()
                //隐藏音色菜单
                model.showTimbreMenu(false)
            }
        )
        FuncMenuDivider()
        // Fourth voice option, marked with the male dot color.
        TimbreMenuItem(
            title = stringResource(AITimbreType.WenHeYouLi.typeResId),
            isMan = true,
            onClick = {
                model.updateTimbre(AITimbreType.WenHeYouLi)
                //生成音色
                model.createVoice()
                //隐藏音色菜单
                model.showTimbreMenu(false)
            }
        )
        FuncMenuDivider()
        // Fifth voice option and the last one with the male dot color.
        TimbreMenuItem(
            title = stringResource(AITimbreType.ChenJingWenRun.typeResId),
            isMan = true,
            onClick = {
                model.updateTimbre(AITimbreType.ChenJingWenRun)
                //生成音色
                model.createVoice()
                //隐藏音色菜单
                model.showTimbreMenu(false)
            }
        )
        FuncMenuDivider()
        // The remaining five options pass isMan = false, so their dot uses the female color.
        TimbreMenuItem(
            title = stringResource(AITimbreType.ZhiXingRouHe.typeResId),
            isMan = false,
            onClick = {
                model.updateTimbre(AITimbreType.ZhiXingRouHe)
                //生成音色
                model.createVoice()
                //隐藏音色菜单
                model.showTimbreMenu(false)
            }
        )
        FuncMenuDivider()
        // Seventh voice option, with the female dot color.
        TimbreMenuItem(
            title = stringResource(AITimbreType.QingXinRuanMen.typeResId),
            isMan = false,
            onClick = {
                model.updateTimbre(AITimbreType.QingXinRuanMen)
                //生成音色
                model.createVoice()
                //隐藏音色菜单
                model.showTimbreMenu(false)
            }
        )
        FuncMenuDivider()
        // Eighth voice option, with the female dot color.
        TimbreMenuItem(
            title = stringResource(AITimbreType.ChengShuLengJing.typeResId),
            isMan = false,
            onClick = {
                model.updateTimbre(AITimbreType.ChengShuLengJing)
                //生成音色
                model.createVoice()
                //隐藏音色菜单
                model.showTimbreMenu(false)
            }
        )
        FuncMenuDivider()
        // Ninth voice option, with the female dot color.
        TimbreMenuItem(
            title = stringResource(AITimbreType.HuoPoQiaoPi.typeResId),
            isMan = false,
            onClick = {
                model.updateTimbre(AITimbreType.HuoPoQiaoPi)
                //生成音色
                model.createVoice()
                //隐藏音色菜单
                model.showTimbreMenu(false)
            }
        )
        FuncMenuDivider()
        // The last item sets isBottomSide, giving it extra top padding and the shorter height.
        TimbreMenuItem(
            title = stringResource(AITimbreType.YongLanZhongXing.typeResId),
            isMan = false,
            isBottomSide = true,
            onClick = {
                model.updateTimbre(AITimbreType.YongLanZhongXing)
                //生成音色
                model.createVoice()
                //隐藏音色菜单
                model.showTimbreMenu(false)
            }
        )
    }
}

/** 音色菜单项 */
@Composable
private fun TimbreMenuItem(
    model: AccompanyAIFriendAddViewModel = hiltViewModel(),
    title: String,
    isMan: Boolean,
    isTopSide: Boolean = false,
    isBottomSide: Boolean = false,
    onClick: () -> Unit,
) {
    // Edge items are 32dp tall and the others 40dp; the top item gets 8dp padding below its
    // content and the bottom item 8dp above it.
    DropdownMenuItem(//菜单项
        text = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = if (isBottomSide) 8.dp else 0.dp,
                        bottom = if (isTopSide) 8.dp else 0.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Title followed by a 4dp dot whose color comes from isMan.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        modifier = Modifier.padding(end = 5.dp),
                        text = title,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp
                    )
                    // The dot color marks the voice as male or female.
                    CircleComponent(
                        componentSize = 4.dp,
                        color = if (isMan) colorTimbreMan else colorTimbreWoman
                    )
                }
                // The trailing voice icon is drawn untinted, unlike the tinted icon in the
                // screen's voice row.
                Image(
                    painter = painterResource(R.drawable.ic_accompany_voice),
                    contentDescription = "accompany_voice"
                )
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(if (isTopSide || isBottomSide) 32.dp else 40.dp),
        onClick = {
            onClick()
            model.showTimbreMenu(false)
        }
    )
}

/** 功能菜单分割线 */
@Composable
private fun FuncMenuDivider() {
    // Full-width divider in the outline color, placed between menu items.
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.outline
    )
}

/** 选择照片 */
private fun choosePhoto(context: Context, resultBlock: (result: ArrayList<LocalMedia>) -> Unit) {
    // If no Activity can be found from the context, nothing opens and resultBlock is never called.
    context.findActivity()?.let {
        // Opens the gallery for images only, with no camera entry, single selection and the circle
        // crop engine, so each result holds one cropped image.
        PictureSelector.create(it)
            .openGallery(SelectMimeType.ofImage())//图片
            .isDisplayCamera(false)// 是否显示拍照按钮
            .setImageEngine(MeCoilImageEngine())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .setSelectionMode(SelectModeConfig.SINGLE)// 是否单选还是多选
            .setCropEngine(MeCircleCropEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {

                // Results are handed to the caller unchanged; the callers read only the first
                // item.
                override fun onResult(result: ArrayList<LocalMedia>) {
                    resultBlock(result)
                }

                // Cancelling the picker does nothing, so the current avatar is kept.
                override fun onCancel() {

                }
            })
    }
}
