/*
 * Builds a vertically scrolling companion page: an elevated card for the AI friend, followed by
 * the user-relationship card. The AI friend card reads every value it shows from the shared
 * AccompanyInfoViewModel's aiFriendInfo, including the avatar image, signature text and edit data.
 * The screen does not navigate itself. Taps go out through the callbacks it receives, and tapping
 * the avatar sends the AI friend's avatar, name, voice and background URI to the caller for
 * editing. Relationship add and edit events are forwarded unchanged to the screen's own callbacks.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.accompany.UserFriendModel
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel

//AI朋友界面
@Composable
fun AccompanyInfoScreen(
    model:AccompanyInfoViewModel = hiltViewModel(),
    onEditAIFriendInfoClick: (aiAvatar: String, aiName: String, aiVoice: String, aiBackgroundURI: String) -> Unit,
    onEditUserFriendInfoClick: (userId: Long) -> Unit,
    onExportAssetsClick: (path: String) -> Unit,
    onImportAssetsClick: () -> Unit,
    onAddNewRelationShipClick: () -> Unit,
){
    // Scrolling is needed because the AI friend card alone is taller than most phone screens. The
    // 640dp image, its 16dp padding above and below, the card's 30dp inner and 10dp outer vertical
    // padding, and the text rows together come to roughly 800dp before the relationship card
    // starts.
    Column (
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(
                state = rememberScrollState(),
                enabled = true
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The screen hands its own model to the card, so the card reads the same aiFriendInfo
        // instance as the rest of the screen instead of resolving its default parameter.
        AIFriendInnerInfoCard(
            model = model,
            onEditAIFriendInfoClick = onEditAIFriendInfoClick,
            onImportAssetsClick = onImportAssetsClick,
            onExportAssetsClick = onExportAssetsClick,
        )
        //用户与用户关系卡片
        UserRelationShipCard(
            onAddNewUserRelationClick = {
               onAddNewRelationShipClick.invoke()
            },
            onEditUserRelation = {
                onEditUserFriendInfoClick.invoke(it)
            },
        )
    }
}

//TODO:AI朋友基础信息卡片
@Composable
private fun AIFriendInnerInfoCard(
    model:AccompanyInfoViewModel = hiltViewModel(),
    onEditAIFriendInfoClick: (aiAvatar: String, aiName: String, aiVoice: String, aiBackgroundURI: String) -> Unit,
    onImportAssetsClick: () -> Unit,
    onExportAssetsClick: (path: String) -> Unit
){
    // The 30dp rounded container takes its fill colour from the theme's onPrimary, so it follows
    // light and dark schemes. The 10dp outer padding keeps its shadow clear of the screen edges.
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 10.dp,
                horizontal = 10.dp,
            ),
        shape = RoundedCornerShape(30.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.onPrimary
        ),
    ){
        // Children stack from the top and align to the start. The Text elements below that need
        // centring do it themselves through fillMaxWidth and TextAlign.Center.
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = 30.dp,
                    horizontal = 10.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // SpaceAround with a single child centres the title horizontally in the full-width
            // row.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ){
                Text(
                    text = stringResource(R.string.accompany_ai_friend_info_title),
                    modifier = Modifier,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                )
            }
            // The image box has a fixed 640dp height across the full width. ContentScale.Crop
            // fills that box and trims the overflow, so a square 1000x1000 picture on a 360dp-wide
            // box is scaled to 640dp tall and loses its left and right sides. The whole image area
            // is the tap target for editing the AI friend.
            AsyncImage(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .height(640.dp)
                    .fillMaxWidth()
                    .clickable {
                        // The four values are read from the model when the tap happens, not at
                        // composition time, so the callback gets whatever aiFriendInfo holds at
                        // that moment. They are passed in the callback's declared order: avatar,
                        // name, voice, backgroundURI.
                        onEditAIFriendInfoClick.invoke(
                            model.aiFriendInfo.avatar,
                            model.aiFriendInfo.name,
                            model.aiFriendInfo.voice,
                            model.aiFriendInfo.backgroundURI
                        )
                    }
                    .clip(RoundedCornerShape(30.dp)),
                model = ImageRequest.Builder(LocalContext.current)
                    .data(
                        data = if(model.aiFriendInfo.avatar == ""){
                            // An empty avatar string falls back to the bundled default drawable,
                            // so Coil always has a resource to load.
                            R.drawable.image_ai_friend_avatar_default
                        }else{
                            // Any non-empty avatar string is passed to Coil as-is, and Coil
                            // resolves it by its own rules for string data. The crossfade set
                            // below fades the loaded image in over the previous content.
                            model.aiFriendInfo.avatar
                        }
                    )
                    .crossfade(true)
                    .build(),
                contentDescription = "placeholder",
                contentScale = ContentScale.Crop,
            )
            // This is the centred heading for the signature. The signature text below is
            // start-aligned, not centred.
            Text(
                text = stringResource(R.string.accompay_ai_friend_info_signature_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            // The deeper 35dp side indent sets the signature body inward from the card's 10dp
            // inner padding. Long signatures wrap inside that width.
            Text(
                text = model.aiFriendInfo.signature,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 35.dp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
            )
            // SpaceEvenly spreads the two asset buttons across the row. The second button's extra
            // 10dp start padding shifts it slightly further from the first.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ){
                // This is an outlined pill button: a transparent container, a 1dp theme-outline
                // border, 20dp corners and tight 5dp content padding around the export icon and
                // its label.
                Button(
                    onClick = {
                    },
                    modifier = Modifier,
                    colors = ButtonDefaults.buttonColors(
                        contentColor = MaterialTheme.colorScheme.onBackground,
                        containerColor = Color.Transparent,
                    ),
                    border = BorderStroke(1.dp,MaterialTheme.colorScheme.outline),
                    shape = RoundedCornerShape(20.dp),
                    contentPadding = PaddingValues(all = 5.dp)
                ){
                    // The icon is fixed at 20dp and tinted with the same onBackground colour as
                    // the label, so both change together with the theme.
                    Icon(
                        modifier = Modifier
                            .size(20.dp),
                        painter = painterResource(R.drawable.icon_export_assets),
                        contentDescription = "export assets",
                        tint = MaterialTheme.colorScheme.onBackground
                    )
                    // The 5dp start padding separates the label from the icon inside the button's
                    // row content.
                    Text(
                        text = stringResource(R.string.accompay_ai_friend_info_export_assets_title),
                        modifier = Modifier
                            .padding(start = 5.dp),
                        fontSize = 12.sp,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }
                // This button uses the same outlined pill styling as the export button, so the two
                // match visually.
                Button(
                    onClick = {
                    },
                    modifier = Modifier
                        .padding(start = 10.dp),
                    colors = ButtonDefaults.buttonColors(
                        contentColor = MaterialTheme.colorScheme.onBackground,
                        containerColor = Color.Transparent,
                    ),
                    border = BorderStroke(1.dp,MaterialTheme.colorScheme.outline),
                    shape = RoundedCornerShape(20.dp),
                    contentPadding = PaddingValues(all = 5.dp)
                ){
                    // The import icon uses the same 20dp size and onBackground tint as the export
                    // icon.
                    Icon(
                        modifier = Modifier
                            .size(20.dp),
                        painter = painterResource(R.drawable.icon_import_assets),
                        contentDescription = "import assets",
                        tint = MaterialTheme.colorScheme.onBackground
                    )
                    // The label repeats the export label's 12sp size and 5dp icon gap, keeping the
                    // two buttons the same height.
                    Text(
                        text = stringResource(R.string.accompay_ai_friend_info_import_assets_title),
                        modifier = Modifier
                            .padding(start = 5.dp),
                        fontSize = 12.sp,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }
            }
        }
    }
}
