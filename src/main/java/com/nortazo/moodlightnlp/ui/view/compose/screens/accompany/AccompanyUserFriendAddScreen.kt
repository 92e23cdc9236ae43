/*
 * Shows a scrolling form card for creating or editing a user friend relation record. The record
 * has an avatar, name, alias, relation and description, with save and cancel buttons, plus a
 * delete button in edit mode. On first composition it asks the view model either to load the
 * record named by userRelationId or to clear its fields, and from then on the view model holds
 * every field value and dialog flag the screen reads. Text edits are cut to the AppConfig limits
 * before they reach the view model, and save goes ahead only once all four text fields are
 * non-empty. The avatar button goes through the media image permission helpers and then
 * choosePhoto, and the first picked path becomes the new avatar. Cancel calls onHideUserFriendAdd
 * directly, and the completion callbacks of save and delete call it as well.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.common.CircleIconButton
import com.nortazo.moodlightnlp.ui.common.dialog.CommonSelectDialog
import com.nortazo.moodlightnlp.ui.image.imageengine.MeCircleCropEngine
import com.nortazo.moodlightnlp.ui.image.imageengine.MeCoilImageEngine
import com.nortazo.moodlightnlp.ui.image.imageengine.MeSandboxFileEngine
import com.nortazo.moodlightnlp.ui.permission.MediaImagePermissionRequestDialog
import com.nortazo.moodlightnlp.ui.permission.PermissionSetDialog
import com.nortazo.moodlightnlp.ui.permission.mediaImagePermissionProcessor
import com.nortazo.moodlightnlp.ui.permission.mediaImagePermissionResultLauncher
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyUserFriendAddViewModel
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.nortazo.moodlightnlp.utils.findActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * The caller picks the mode. With isEdit true, userRelationId is handed to the view model to load
 * and the delete button appears; with isEdit false, the form starts from cleared fields and save
 * adds a new record. The view model defaults to a Hilt-provided instance, so its state outlives
 * recomposition of this function.
 */
@Composable
fun AccompanyUserFriendAddScreen(
    viewModel: AccompanyUserFriendAddViewModel = hiltViewModel(),
    onHideUserFriendAdd: () -> Unit,
    isEdit: Boolean,
    userRelationId: Long?
) {
    // Only the dialog flags are read from this collected state; the form fields and avatar are
    // read straight from view model properties further down.
    val state = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // The scroll position starts at the top and is kept across recompositions, but it is lost once
    // the screen leaves composition.
    val scrollState = remember { ScrollState(0) }
    // Keyed on Unit, so this runs once when the screen enters composition. Changing isEdit or
    // userRelationId while the screen stays composed neither reloads nor clears the form. In add
    // mode the form starts from whatever clearData leaves, rather than from fields set earlier on
    // the same view model instance.
    LaunchedEffect(Unit) {
        if (isEdit) {
            // 编辑模式，加载数据
            viewModel.loadUserRelation(userRelationId)
        }else{
            // 添加模式，重置数据
            viewModel.clearData()
        }

    }
    // 注册权限请求处理器
    val launcher = mediaImagePermissionResultLauncher(
        context = context,
        onAllPermissionsGranted = {
            choosePhoto(context) {
                // This is reached when permissions are granted through the launcher, which the
                // request dialog below receives. Only the first picked item is used, and a null
                // availablePath leaves the avatar unchanged.
                it[0]?.availablePath?.let { path -> viewModel.updateAvatar(path) }
            }
        }
    )
    // The bottom margin grows from 20dp to 80dp only when the stored flag reads exactly true, so
    // false or null keeps the smaller margin. The flag is read each time this function recomposes.
    Surface(
        modifier = Modifier
            .padding(
                start = 15.dp,
                top = 10.dp,
                end = 15.dp,
                bottom = if (DataStoreController.loadIsAIAccompanyShowBottom() == true) 80.dp else 20.dp
            )
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    ) {
        // Everything inside scrolls together, so on short screens the buttons at the end are
        // reached by scrolling rather than being pinned.
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 10.dp)
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            // The two guidance lines are dimmed to half opacity, which sets them apart from the
            // full-strength field titles that follow.
            Text(
                text = stringResource(R.string.accompany_user_friend_edit_tip_one),
                modifier = Modifier
                    .padding(top = 5.dp)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp
            )
            Text(
                text = stringResource(R.string.accompany_user_friend_edit_tip_two),
                modifier = Modifier
                    .padding(top = 15.dp)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp
            )
            Text(
                text = stringResource(R.string.accompany_user_friend_avatar_title),
                modifier = Modifier
                    .padding(top = 15.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp
            )
            Box() {
                // TextUtils.isEmpty treats both null and an empty string as empty, so a record
                // without an avatar shows the bundled default drawable. Otherwise the avatar
                // string from the view model is loaded and fades in once ready.
                val request =
                    ImageRequest.Builder(LocalContext.current)
                        .data(if (TextUtils.isEmpty(viewModel.avatar)) R.drawable.image_ai_friend_avatar_default else viewModel.avatar)
                        .crossfade(true)
                        .build()

                // The image is cropped to an 80dp circle. The add button is aligned to the Box's
                // bottom end, so it overlaps the lower right of the image.
                AsyncImage(
                    model = request,
                    contentDescription = "placeholder",
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                // mediaImagePermissionProcessor routes to one of three callbacks. When the
                // permission still has to be asked for, it raises the tip dialog, which holds the
                // launcher. When access is already granted, it opens the picker at once. When
                // access is denied, it raises the permission set dialog.
                CircleIconButton(R.drawable.ic_add, Modifier.align(Alignment.BottomEnd), onClick = {
                    mediaImagePermissionProcessor(
                        context = context,
                        onPermissionRequest = { viewModel.showPermissionTipDialog(true) },
                        onPermissionGranted = {
                            choosePhoto(context) {
                                // Same handling as the launcher callback, so the avatar updates
                                // the same way whichever route granted access.
                                it[0]?.availablePath?.let { path -> viewModel.updateAvatar(path) }
                            }
                        },
                        onPermissionDenied = { viewModel.showPermissionSetDialog(true) }
                    )
                })
            }
            // Name and alias sit side by side. Both columns take weight 1f, so they split the row
            // width equally, apart from the 10dp start padding on the alias column.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.accompany_user_friend_name_title),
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
                            // The hint is drawn only while the field is empty. It sits beneath the
                            // BasicTextField in the same Box because that field has no placeholder
                            // of its own.
                            if (viewModel.name.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.accompany_user_friend_name_hint),
                                    modifier = Modifier
                                        .align(Alignment.CenterStart)
                                        .padding(horizontal = 10.dp)
                                        .alpha(0.5f),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp
                                )
                            }

                            // Input over the limit is cut to its first INPUT_USER_RELATION_NAME
                            // characters rather than rejected, so an over-long paste keeps its
                            // start. For example, with a limit of 10, pasting 14 characters into
                            // an empty field stores the first 10. The field shows viewModel.name,
                            // so what it displays is whatever updateName leaves there.
                            BasicTextField(
                                value = viewModel.name,
                                onValueChange = {
                                    if (it.length <= AppConfig.MaxLimit.INPUT_USER_RELATION_NAME) {
                                        viewModel.updateName(it)
                                    } else {
                                        viewModel.updateName(it.substring(0, AppConfig.MaxLimit.INPUT_USER_RELATION_NAME))
                                    }

                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .align(Alignment.CenterStart)
                                    .padding(horizontal = 10.dp),
                                textStyle = TextStyle.Default.copy(
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp
                                )
                            )
                        }
                    }
                }
                // The alias column; its start padding is the only gap between the two side-by-side
                // fields.
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = stringResource(R.string.accompany_user_friend_alias_title),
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
                            // Same placeholder pattern as the name field, drawn only while alias
                            // is empty.
                            if (viewModel.alias.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.accompany_user_friend_alias_hint),
                                    modifier = Modifier
                                        .align(Alignment.CenterStart)
                                        .padding(horizontal = 10.dp)
                                        .alpha(0.5f),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp
                                )
                            }

                            // Same truncation rule as the name field, using
                            // INPUT_USER_RELATION_ALIAS as the cap before updateAlias.
                            BasicTextField(
                                value = viewModel.alias,
                                onValueChange = {
                                    if (it.length <= AppConfig.MaxLimit.INPUT_USER_RELATION_ALIAS) {
                                        viewModel.updateAlias(it)
                                    } else {
                                        viewModel.updateAlias(it.substring(0, AppConfig.MaxLimit.INPUT_USER_RELATION_ALIAS))
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .align(Alignment.CenterStart)
                                    .padding(horizontal = 10.dp),
                                textStyle = TextStyle.Default.copy(
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp
                                )
                            )
                        }
                    }
                }
            }
            // The relation field takes the full width on its own row, below the name and alias
            // pair.
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.accompany_user_friend_relation_title),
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
                        // Same placeholder pattern, drawn only while relation is empty.
                        if (viewModel.relation.isEmpty()) {
                            Text(
                                text = stringResource(R.string.accompany_user_friend_relation_hint),
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(horizontal = 10.dp)
                                    .alpha(0.5f),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                        }

                        // Same truncation rule, using INPUT_USER_RELATION_RELATION as the cap
                        // before updateRelation.
                        BasicTextField(
                            value = viewModel.relation,
                            onValueChange = {
                                if (it.length <= AppConfig.MaxLimit.INPUT_USER_RELATION_RELATION) {
                                    viewModel.updateRelation(it)
                                } else {
                                    viewModel.updateRelation(it.substring(0, AppConfig.MaxLimit.INPUT_USER_RELATION_RELATION))
                                }

                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .align(Alignment.CenterStart)
                                .padding(horizontal = 10.dp),
                            textStyle = TextStyle.Default.copy(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                        )

                    }
                }
            }
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.accompany_user_friend_description_title),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
                Surface(
                    modifier = Modifier
                        .padding(top = 5.dp, bottom = 10.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                ) {
                    // This box is taller than the 44dp single-line fields, and both hint and text
                    // are pinned to the top start, so longer text begins at the top instead of the
                    // vertical centre.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(100.dp)
                    ) {

                        if (viewModel.description.isEmpty()) {
                            Text(
                                text = stringResource(R.string.accompany_user_friend_description_hint),
                                modifier = Modifier
                                    .align(Alignment.TopStart)
                                    .padding(10.dp)
                                    .alpha(0.5f),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp,
                                lineHeight = 14.sp
                            )
                        }

                        // Same truncation rule, using INPUT_USER_RELATION_DESCRIPTION, with
                        // updateDescribe as the setter for the description.
                        BasicTextField(
                            value = viewModel.description,
                            onValueChange = {
                                if (it.length <= AppConfig.MaxLimit.INPUT_USER_RELATION_DESCRIPTION) {
                                    viewModel.updateDescribe(it)
                                } else {
                                    viewModel.updateDescribe(it.substring(0, AppConfig.MaxLimit.INPUT_USER_RELATION_DESCRIPTION))
                                }

                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .align(Alignment.TopStart)
                                .padding(10.dp),
                            textStyle = TextStyle.Default.copy(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                        )

                    }
                }
                // Typing here cannot push the length past the limit, so after edits this tip
                // appears once the description reaches the limit exactly. The limit is supplied as
                // both format arguments of the tip string.
                if (viewModel.description.length >= AppConfig.MaxLimit.INPUT_USER_RELATION_DESCRIPTION) {
                    Text(
                        text = stringResource(
                            R.string.accompany_user_friend_description_limit_tip,
                            AppConfig.MaxLimit.INPUT_USER_RELATION_DESCRIPTION,
                            AppConfig.MaxLimit.INPUT_USER_RELATION_DESCRIPTION
                        ),
                        modifier = Modifier.padding(bottom = 10.dp),
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 12.sp
                    )
                }
            }
            Row(
                modifier = Modifier
            ) {
                // The alpha applies to the whole button, text included; the end padding lies
                // outside the 60 by 30dp box and keeps a gap before cancel.
                Surface(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .width(60.dp)
                        .height(30.dp)
                        .alpha(0.6f)
                        .clickable {

                            // Checks run in the order name, alias, relation, description and stop
                            // at the first empty field with its own toast, so only one message
                            // shows per tap. Text made only of spaces counts as filled. The avatar
                            // is not checked; an empty one keeps showing the default image.
                            if (TextUtils.isEmpty(viewModel.name)) {
                                ToastUtil.showShortToast(
                                    context.resources.getString(R.string.accompany_user_friend_toast_name_empty)
                                )
                                return@clickable
                            }
                            if (TextUtils.isEmpty(viewModel.alias)) {
                                ToastUtil.showShortToast(
                                    context.resources.getString(R.string.accompany_user_friend_toast_alias_empty)
                                )
                                return@clickable
                            }
                            if (TextUtils.isEmpty(viewModel.relation)) {
                                ToastUtil.showShortToast(
                                    context.resources.getString(R.string.accompany_user_friend_toast_relation_empty)
                                )
                                return@clickable
                            }
                            if (TextUtils.isEmpty(viewModel.description)) {
                                ToastUtil.showShortToast(
                                    context.resources.getString(R.string.accompany_user_friend_toast_description_empty)
                                )
                                return@clickable
                            }

                            // onHideUserFriendAdd is passed as the completion callback rather than
                            // called here, so the form closes only if the view model invokes it.
                            if (isEdit) {
                                viewModel.updateUserRelation {
                                    onHideUserFriendAdd()
                                }
                            }else{
                                viewModel.addUserRelation {
                                    onHideUserFriendAdd()
                                }
                            }
                        },
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                ) {
                    Text(
                        text = stringResource(R.string.common_text_save), textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth(),
                        lineHeight = 16.sp,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                }
                // Cancel closes without validating or saving. The field values stay in the view
                // model until the next entry runs clearData or loadUserRelation.
                Surface(
                    modifier = Modifier
                        .width(60.dp)
                        .height(30.dp)
                        .alpha(0.6f)
                        .clickable {
                            onHideUserFriendAdd()
                        },
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                ) {
                    Text(
                        text = stringResource(R.string.common_text_cancel), textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth(),
                        lineHeight = 16.sp,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                }
                // The spacer takes all leftover width and pushes the delete button to the far end
                // of the row, away from save and cancel.
                Spacer(modifier = Modifier.weight(1f))
                if (isEdit) {
                    // Delete exists only in edit mode. A tap raises the confirmation flag in
                    // uiState rather than deleting straight away.
                    Surface(
                        modifier = Modifier
                            .width(60.dp)
                            .height(30.dp)
                            .alpha(0.6f)
                            .clickable {
                                viewModel.showDeleteDialog(true)
                            },
                        shape = RoundedCornerShape(10.dp),
                        color = MaterialTheme.colorScheme.primaryContainer,
                    ) {
                        Text(
                            text = stringResource(R.string.common_text_delete), textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth(),
                            lineHeight = 16.sp,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    }
                }
            }
        }
    }
    // The dialogs are composed after the form card, outside it, and each one's visibility comes
    // from a uiState flag set by the handlers above. The request dialog is handed the launcher
    // registered earlier, whose onAllPermissionsGranted callback opens the picker; dismissing only
    // resets the flag.
    val isShowPermissionTipDialog = state.value.isShowPermissionTipDialog
    // 权限请求对话框
    MediaImagePermissionRequestDialog(
        stringResource(R.string.permission_image_request_purposeful_content_for_user_friend),
        isShowPermissionTipDialog,
        onDismissRequest = {
            viewModel.showPermissionTipDialog(false)
        },
        launcher
    )

    // This is raised by the processor's denied callback on the avatar button; dismissing only
    // resets the flag.
    val isShowPermissionSetDialog = state.value.isShowPermissionSetDialog
    // 权限设置对话框
    PermissionSetDialog(isShowPermissionSetDialog, onDismissRequest = {
        viewModel.showPermissionSetDialog(false)
    })
    // The content string is formatted with the current name, so the user sees which record is
    // meant. Confirming calls deleteUserRelation with onHideUserFriendAdd as its completion
    // callback; this screen clears the flag itself only on dismiss.
    if (state.value.isShowDeleteDialog) {
        CommonSelectDialog(
            stringResource(R.string.accompany_user_friend_delete_dialog_title),
            stringResource(R.string.accompany_user_friend_delete_dialog_content, viewModel.name),
            onDismissRequest = {
                viewModel.showDeleteDialog(false)
            },
            onConfirmButtonClick = {
                viewModel.deleteUserRelation {
                    onHideUserFriendAdd()
                }
            }
        )
    }
}

/**
 * Opens the image picker from the Activity behind context and hands the picked items to onPicked.
 * If no Activity is found, it returns without opening anything and without calling onPicked.
 */
private fun choosePhoto(
    context: Context,
    onPicked: (ArrayList<LocalMedia>) -> Unit
) {
    val activity = context.findActivity() ?: return
    // The picker shows images only, with no camera entry, and uses the app's own image, sandbox
    // file and circle crop engines. onPicked receives the result list as the library returns it.
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofImage())
        .isDisplayCamera(false)
        .setImageEngine(MeCoilImageEngine())
        .setSandboxFileEngine(MeSandboxFileEngine())
        .setSelectionMode(1)
        .setCropEngine(MeCircleCropEngine())
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                onPicked(result)
            }

            // Cancelling the picker does nothing, so the avatar stays as it was and no callback
            // runs.
            override fun onCancel() {
            }
        })
}
