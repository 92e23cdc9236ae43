/*
 * Builds the gallery's chapter detail view as a full-height modal bottom sheet. ChapterDetailSheet
 * stacks a header (ChapterHeader) over a column of sections, each made with SectionHeader and
 * SectionBody. The text for those sections comes from the private helpers that map a
 * classification id to a background, a mood score to a label, and a string list to bullet text.
 * The only data that flows back out is the month title: MonthTitleField keeps its own text state
 * and reports every edit through onSaveMonthTitle, keyed by the chapter's firstDateString. Layout
 * choices that depend on language are made by calling isCJKLocale at composition time.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.model.gallery.GalleryChapterModel
import java.util.Locale

/**
 * Returns the background drawable resource ID for a given event classification.
 *
 * @param classifyId the ID of the record classification
 * @return the resource ID of the corresponding background image
 */
private fun getEventBackgroundRes(classifyId: Long): Int {
    // Compares the id against each RecordClassify entry's id in order, and the first match wins.
    // An id that matches none, such as one for a classification missing from this list, falls
    // through to the generic "other" background.
    return when (classifyId) {
        RecordClassify.FOOD.id      -> R.drawable.image_background_food
        RecordClassify.TRAVEL.id    -> R.drawable.image_background_travel
        RecordClassify.STUDY.id     -> R.drawable.image_background_study
        RecordClassify.WORK.id      -> R.drawable.image_background_work
        RecordClassify.FAMILY.id    -> R.drawable.image_background_family
        RecordClassify.SPORT.id     -> R.drawable.image_background_sport
        RecordClassify.LOVE.id      -> R.drawable.image_background_love
        RecordClassify.PET.id       -> R.drawable.image_background_pet
        RecordClassify.ART.id       -> R.drawable.image_background_art
        RecordClassify.HOBBY.id     -> R.drawable.image_background_hobby
        RecordClassify.MOVIE.id     -> R.drawable.image_background_movie
        RecordClassify.MUSIC.id     -> R.drawable.image_background_music
        RecordClassify.GAME.id      -> R.drawable.image_background_game
        RecordClassify.KNOWLEDGE.id -> R.drawable.image_background_knowledge
        else                        -> R.drawable.image_background_other
    }
}

/**
 * Converts a mood score to a localized day‑mood string.
 */
@Composable
private fun moodIndexToLocalizedString(score: Double): String {
    // The thresholds are checked from the lowest up, so each band includes its lower bound. For
    // example, 49.9 is a sad day, 50.0 and 74.9 are normal days, and 75.0 or higher is a happy
    // day.
    return when {
        score < 50.0 -> stringResource(R.string.record_day_mood_sad_day)
        score < 75.0 -> stringResource(R.string.record_day_mood_normal_day)
        else         -> stringResource(R.string.record_day_mood_happy_day)
    }
}

/**
 * 判断当前系统语言是否为 CJK（中日韩）语系
 */
private fun isCJKLocale(): Boolean {
    // Reads the JVM default locale's ISO language code on every call, so a locale change is picked
    // up the next time the caller recomposes. Region and script are ignored, which means zh-TW and
    // zh-CN both count as CJK.
    val language = Locale.getDefault().language
    return language == "zh" || language == "ja" || language == "ko"
}

/**
 *  格式化列表
 */
private fun formatBulletList(items: List<String>, sameParagraph: Boolean = false): String {
    // When sameParagraph is true, a blank line separates the items so that long entries read as
    // separate paragraphs. Otherwise each "· item" sits on its own line. An empty list gives an
    // empty string.
    return if (sameParagraph) {
        items.joinToString("\n\n") {
            "· $it"
        }
    } else {
        items.joinToString("\n") {
            "· $it"
        }
    }
}

/**
 * Bottom sheet showing full chapter details, including cover image header,
 * editable month title, cover story, topic bullets, mood stats, keywords,
 * and day summaries.
 *
 * @param chapter the chapter data to display
 * @param onDismiss called when the sheet is dismissed
 * @param onSaveMonthTitle called with the chapter's first date string and the new title when the user edits the month title
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChapterDetailSheet(
    chapter: GalleryChapterModel,
    onDismiss: () -> Unit,
    onSaveMonthTitle: (firstDateString: String, newTitle: String) -> Unit
) {
    // skipPartiallyExpanded makes the sheet open straight to its full height instead of stopping
    // at a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Dismissal by swipe or scrim tap is only reported through onDismiss. The caller must stop
    // composing this sheet for it to actually go away.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        // The scroll modifier sits on the outer column, so the header scrolls away together with
        // the sections rather than staying pinned.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // Header with cover image and metadata
            ChapterHeader(model = chapter)

            // Content sections
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 40.dp)
            ) {
                Spacer(modifier = Modifier.height(16.dp))

                // Month title section
                SectionHeader(text = stringResource(R.string.chapter_section_month_title))
                Spacer(modifier = Modifier.height(8.dp))

                // The value reaches onSaveMonthTitle on every keystroke, not when editing ends, so
                // the callback runs once per edit. The first day's summary is shown as a hint
                // while no title is typed.
                MonthTitleField(
                    initialValue = chapter.monthTitleByUser,
                    placeholder = chapter.firstDaySummary,
                    onValueChange = { newTitle ->
                        onSaveMonthTitle(chapter.firstDateString, newTitle)
                    }
                )

                // Cover story
                if (chapter.coverStoryText != null && chapter.coverImagePath != null) {
                    Spacer(modifier = Modifier.height(16.dp))
                    SectionHeader(text = stringResource(R.string.chapter_section_cover_story))
                    Spacer(modifier = Modifier.height(8.dp))
                    SectionBody(
                        text = "${stringResource(R.string.chapter_cover_image_prefix)}\n\n${chapter.coverStoryText}"
                    )
                }

                // Top event features
                if (chapter.topicBulletTexts.isNotEmpty() && chapter.topEventEmoji.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // CJK titles join the event name and the section label with a middle dot and
                    // no space. Other languages separate them with a space.
                    val headerText = if (isCJKLocale()) {
                        "${chapter.topEventEmoji}  ${chapter.topEventName}·${stringResource(R.string.chapter_section_feature)}"
                    } else {
                        "${chapter.topEventEmoji}  ${chapter.topEventName} ${stringResource(R.string.chapter_section_feature)}"
                    }
                    SectionHeader(text = headerText)
                    Spacer(modifier = Modifier.height(8.dp))

                    // The average is an integer division of total characters by bullet count.
                    // Bullets of lengths 20 and 50 give 70 / 2 = 35, which is over 30, so blank
                    // lines are used between them. Lengths 30 and 31 give 61 / 2 = 30, which is
                    // not over 30, so single line breaks are kept.
                    val avgWordsCount = chapter.topicBulletTexts.sumOf { it.length } /
                            chapter.topicBulletTexts.size.coerceAtLeast(1)
                    val isLongInf = avgWordsCount > 30
                    SectionBody(text = formatBulletList(chapter.topicBulletTexts, sameParagraph = isLongInf))
                }

                // How you felt index
                Spacer(modifier = Modifier.height(16.dp))
                SectionHeader(text = stringResource(R.string.chapter_section_feels_like))
                Spacer(modifier = Modifier.height(8.dp))
                // This section is always shown, whatever the other data holds.
                val moodText = moodIndexToLocalizedString(chapter.moodScore)
                // The Double score is interpolated as is, so 62.5 prints as "62.5" and 70.0 prints
                // as "70.0". The entry count comes from totalBullets.
                SectionBody(
                    text = "· $moodText" +
                        "\n· ${stringResource(R.string.chapter_average_mood_index)} ${chapter.moodScore}" +
                        "\n· ${stringResource(R.string.chapter_total_entries)} ${chapter.totalBullets}"
                )

                // Top things
                if (chapter.keywords.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    SectionHeader(text = stringResource(R.string.chapter_section_top_things))
                    Spacer(modifier = Modifier.height(8.dp))
                    SectionBody(text = formatBulletList(chapter.keywords))
                }
                // About the month
                Spacer(modifier = Modifier.height(16.dp))
                SectionHeader(text = stringResource(R.string.chapter_section_about_month))
                Spacer(modifier = Modifier.height(8.dp))
                // The "about the month" header is drawn even when there are no day summaries. In
                // that case only the body is left out.
                if (chapter.daySummaries.isNotEmpty()) {
                    SectionBody(text = formatBulletList(chapter.daySummaries))
                }
            }
        }
    }
}

/**
 * Header section of the chapter detail view.
 *
 * Displays a large cover image (or fallback background) on one side and
 * metadata (year, title, top keyword/event name) on the other.
 */
@Composable
private fun ChapterHeader(model: GalleryChapterModel) {
    // A fixed height of 220dp bounds both panels. The image fills it minus the vertical padding,
    // and the text column starts 30dp down.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Cover image panel
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .padding(vertical = 10.dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 35.dp,
                            bottomEnd = 35.dp,
                            bottomStart = 0.dp
                        )
                    )
            ) {
                // A chapter with a cover path loads it asynchronously through Coil, fading in once
                // decoded. A chapter without one shows the bundled classification background,
                // tinted with the theme's primary color.
                if (model.coverImagePath != null) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(model.coverImagePath)
                            .crossfade(true)
                            .build(),
                        contentDescription = "cover",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    Image(
                        painter = painterResource(getEventBackgroundRes(model.topEventClassifyId)),
                        contentDescription = "event_background",
                        contentScale = ContentScale.Crop,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }

            // Text metadata panel
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 30.dp, end = 15.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The year is shown as a string template, so whatever type year has is printed
                // through its toString.
                Text(
                    text = "${model.year}",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.primary
                )
                // In CJK locales the character 刊 is appended to the title. maxLines = 1 clips long
                // titles to a single line.
                Text(
                    text = if (isCJKLocale()) "${model.title}刊" else model.title,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The first keyword is preferred. Only when the keyword list is empty does the top
                // event name stand in, and if that is empty too, the large line is left out.
                val displayKeyword = model.keywords.firstOrNull() ?: model.topEventName
                if (displayKeyword.isNotEmpty()) {
                    // Only the first character is title-cased, and the rest of the keyword keeps
                    // its original case. For example, "coffee" becomes "Coffee".
                    Text(
                        text = displayKeyword.replaceFirstChar { it.titlecase() },
                        fontSize = 40.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.primary,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * Editable text field for the chapter's month title.
 *
 * Shows the [placeholder] when empty and invokes [onValueChange] on every edit.
 */
@Composable
private fun MonthTitleField(
    initialValue: String,
    placeholder: String,
    onValueChange: (String) -> Unit
) {
    // The state is remembered without a key, so it is seeded from initialValue only on first
    // composition. A later change to initialValue from the caller will not replace text the user
    // is editing.
    var text by remember { mutableStateOf(initialValue) }

    BasicTextField(
        value = text,
        onValueChange = { newValue ->
            text = newValue
            onValueChange(newValue)
        },
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        ),
        singleLine = true,
        cursorBrush = SolidColor(Color.White),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .widthIn(max = 200.dp)
                    .background(
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.7f),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The hint is drawn in the same Box under the input and disappears as soon as any
                // character is typed.
                if (text.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1
                    )
                }
                // BasicTextField requires the decoration box to call innerTextField exactly once,
                // because this is where the editable text and cursor are placed.
                innerTextField()
            }
        }
    )
}

/**
 * Section title text: full width, 18sp semibold, in the onSurface color.
 */
@Composable
private fun SectionHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        color = MaterialTheme.colorScheme.onSurface
    )
}

/**
 * Section body text: full width, 14sp, with 22sp line height so that multi-line bullet text stays
 * evenly spaced.
 */
@Composable
private fun SectionBody(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        fontSize = 14.sp,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        lineHeight = 22.sp
    )
}
