/*
 * Opens the PDF at a file path, draws every page to a bitmap off the main thread and shows the
 * pages in a scrolling list above a share button. PdfPreviewScreen starts renderPdfPages in a
 * coroutine keyed on the path. It stores either the bitmap list or an error text in remembered
 * state, and the centre Box shows the error, a loading text or the pages depending on which one is
 * set. The share button turns the file into a content URI through FileProvider and offers it in a
 * chooser. Two top-level composable lambdas supply the button label and the list's trailing
 * spacer.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.export

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows every page of the PDF at [filePath] (written by PdfExportViewModel.export) one under
 * another, and shares the file through the app's FileProvider.
 */
@Composable
fun PdfPreviewScreen(filePath: String) {
    val context = LocalContext.current
    // Null means the pages are still loading; once rendering succeeds it holds one bitmap per
    // page, in page order.
    var pages by remember { mutableStateOf<List<Bitmap>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Read here during composition because the coroutine below cannot call stringResource.
    val loadFailed = stringResource(R.string.pdf_preview_load_failed)
    // Keyed on filePath, so a new path cancels the running load and renders again; the file work
    // runs on the IO dispatcher.
    LaunchedEffect(filePath) {
        try {
            pages = withContext(Dispatchers.IO) { renderPdfPages(File(filePath)) }
        } catch (e: Exception) {
            // An exception message "x" gives "<load failed>: x"; a null message leaves just the
            // load-failed text.
            error = loadFailed + (e.message?.let { ": $it" } ?: "")
        }
    }
    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            StatusBar()
            TitleBar(
                title = stringResource(R.string.pdf_preview_title),
                onBackPressed = { NavigationManager.popBackStack() }
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // Copied into a local val so the delegated state can be smart-cast to non-null in
                // the else branch.
                val list = pages
                when {
                    // Error is checked first, so a failed load shows its message rather than the
                    // loading text.
                    error != null -> Text(text = error ?: stringResource(R.string.pdf_preview_error_default), color = MaterialTheme.colorScheme.error)
                    list == null -> Text(text = stringResource(R.string.pdf_preview_loading), color = MaterialTheme.colorScheme.onBackground)
                    else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                        itemsIndexed(list) { index, page ->
                            Image(
                                modifier = Modifier
                                    .padding(horizontal = 15.dp, vertical = 5.dp)
                                    .fillMaxWidth(),
                                bitmap = page.asImageBitmap(),
                                contentDescription = stringResource(R.string.pdf_preview_page_desc) + " " + (index + 1),
                                contentScale = ContentScale.FillWidth
                            )
                        }
                        // Adds blank space after the last page so it can be scrolled clear of the
                        // share button.
                        item(content = itemSpacer)
                    }
                }
            }
            // Enabled is worked out during composition, so a file that appears or disappears later
            // is only seen on the next recomposition.
            Button(
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth(),
                enabled = File(filePath).exists(),
                onClick = {
                    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(filePath))
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "application/pdf"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        // Lets the app the user picks read the content URI without a storage
                        // permission of its own.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                },
                content = shareFileLabel
            )
        }
    }
}

/**
 * Renders each page on white at twice the PDF's point size.
 */
private fun renderPdfPages(file: File): List<Bitmap> {
    // The nested use blocks close each page, the renderer and the descriptor, even on the early
    // return or on an exception. PdfRenderer allows only one open page at a time, so each page
    // must close before the next one opens.
    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
        PdfRenderer(descriptor).use { renderer ->
            return (0 until renderer.pageCount).map { index ->
                renderer.openPage(index).use { page ->
                    val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                    // Pages without their own background would otherwise render onto transparent
                    // pixels.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bitmap
                }
            }
        }
    }
}

/**
 * Label slot for the share Button's RowScope content.
 */
val shareFileLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.pdf_preview_share_file))
}

/**
 * Item content for the LazyColumn's final spacer item.
 */
val itemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(32.dp))
}
