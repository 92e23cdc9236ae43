package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel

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
        Column(
            modifier = Modifier
                .padding(vertical = 10.dp, horizontal = 15.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween keeps the title at the start and pushes the fixed 60x30dp save button
            // to the far end.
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
                        // Saving always goes through the model's current name, gender and
                        // description. The length caps in the fields below are the only limits
                        // applied on this screen.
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
                        // The Text here takes its colour and centred 14sp style from the
                        // CompositionLocalProvider above, not from its own arguments.
                        Text(text = stringResource(R.string.accompany_user_info_save))
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Both boxes use weight(1f), so the row splits evenly between name and gender
                // before the gap is taken off.
                Surface(
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
                ) {
                    // The fixed 44dp height keeps the name and gender boxes the same size however
                    // tall the text is.
                    Box(
                        modifier = Modifier.fillMaxWidth().height(44.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The placeholder sits in the same Box as the field and is declared first,
                        // so the field draws over it. It shows only while the model value is empty
                        // and disappears with the first typed character.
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
                        // The field is vertically centred with the same 10dp horizontal padding as
                        // the placeholder, so typed text starts where the hint was.
                        BasicTextField(
                            value = model.name,
                            onValueChange = {if (it.length <= 50) model.updateName(it) else model.updateName(it.substring(0, 50)) },
                            modifier = Modifier.fillMaxWidth().wrapContentHeight().align(Alignment.CenterStart).padding(horizontal = 10.dp),
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp,
                            ),
                        )
                    }
                }
                // The 10dp start padding is applied inside this weighted half, so the gap between
                // the two boxes comes out of the gender box. That makes it 10dp narrower than the
                // name box.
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
                        BasicTextField(
                            value = model.gender,
                            onValueChange = {if (it.length <= 10) model.updateGender(it) else model.updateGender(it.substring(0, 10)) },
                            modifier = Modifier.fillMaxWidth().wrapContentHeight().align(Alignment.CenterStart).padding(horizontal = 10.dp),
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp,
                            ),
                        )
                    }
                }
            }
            Text(
                text = stringResource(R.string.accompany_user_info_description_title),
                modifier = Modifier.padding(top = 5.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            // This is explanatory text dimmed to half opacity. Its 16sp line height keeps wrapped
            // lines of 12sp text from crowding each other.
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
                Box(
                    modifier = Modifier.fillMaxWidth().height(100.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The hint is top-aligned with the same 10dp padding as the field below, so it
                    // lines up with the first line of the description.
                    if (model.description.isEmpty()) {
                        Text(
                            text = stringResource(R.string.accompany_user_info_description_hint),
                            modifier = Modifier.align(Alignment.TopStart).padding(10.dp).alpha(0.5f),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 14.sp,
                            lineHeight = 14.sp
                        )
                    }
                    BasicTextField(
                        value = model.description,
                        onValueChange = {if (it.length <= 300) model.updateDescribe(it) else model.updateDescribe(it.substring(0, 300))},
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
