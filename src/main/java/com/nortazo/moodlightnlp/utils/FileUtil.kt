/*
 * Copies media into the app's private files directory and publishes images and videos to the
 * shared gallery. The download, copy, frame-grab and Base64 helpers each create a new file under
 * context.filesDir, named from a random UUID and/or the current time. They return its path, or an
 * empty string or the source path when nothing was created, and they pass caught exceptions to
 * BuglyController.postCatchException instead of throwing. The gallery savers split at API 29.
 * Below it they copy into a public Pictures or Movies directory. From API 29 on they insert a
 * MediaStore row marked pending, stream the bytes in, then clear the pending flag.
 */
package com.nortazo.moodlightnlp.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.webkit.MimeTypeMap
import coil3.Image
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.target.Target
import coil3.toBitmap
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object FileUtil {
    /**
     * Returns "" only for an empty or null url, after showing a toast. Otherwise it returns the
     * new file's path, even if the body was null (the file is left empty) or the copy stopped
     * partway. An exception from execute() falls outside the try and propagates to the caller.
     */
    suspend fun copyAudioResponseToInternalStorageFile(
        context: Context, url: String?
    ): String {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShortToast("video miss")
            return ""
        }
        // fid is set before the streams open, so the path is returned even when a later step
        // throws.
        var fid: File? = null
        return withContext(Dispatchers.IO) {
            val client = OkHttpClient()
            val request =
                Request.Builder().url(url ?: "").build()
            val response = client.newCall(request).execute()
            // The name has no extension, and it is unique only down to the millisecond.
            val videoFileName = "ai_friend_voice_${System.currentTimeMillis()}"
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                val file = File(context.filesDir, videoFileName)
                fid = file
                inputStream = response.body?.byteStream()
                outputStream = FileOutputStream(file)
                val buffer = ByteArray(1024)
                var len: Int
                if (inputStream != null) {
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while (inputStream.read(buffer).also { len = it } != -1) {
                        outputStream.write(buffer, 0, len)
                    }
                }
                outputStream.flush()
            } catch (e: IOException) {
                BuglyController.postCatchException(e)
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
            return@withContext fid?.path ?: ""
        }
    }

    fun copyImageFileToInternalStorageFile(
        context: Context, imageFilePath: String, name: String, isCompress: Boolean
    ): String {
        var fid: File? = null
        // The extension is the text after the last dot, lowercased. "Photo.PNG" gives "png", and
        // "photo." gives "" and so falls back to "jpg". A name with no dot yields the whole name,
        // so "photo" gives "photo".
        val split = name.split(".")
        val exName =
            if (split[split.size - 1].isEmpty()) "jpg" else split[split.size - 1].lowercase()
        // isCompress only adds the "compressor-" prefix, and the bytes are copied unchanged either
        // way.
        val imageFileName = if (isCompress) "compressor-${
            UUID.randomUUID()
        }-${System.currentTimeMillis()}.${exName}" else "${
            UUID.randomUUID()
        }-${System.currentTimeMillis()}.${exName}"
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(imageFilePath)
            fid = File(context.filesDir, imageFileName)
            // readBytes loads the whole source into memory before writing.
            fid.writeBytes(fis.readBytes())
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
        } finally {
            fis?.close()
        }
        // The original path comes back only when opening the source fails, since fid is assigned
        // after that step.
        return fid?.path ?: imageFilePath
    }

    fun copyVideoFileFrameToInternalStorageFile(context: Context, videoFilePath: String): String {
        val videoFileName =
            "${UUID.randomUUID()}-${System.currentTimeMillis()}.png"
        val mediaMetadataRetriever = MediaMetadataRetriever()
        var fid: File? = null
        var fos: FileOutputStream? = null
        try {
            mediaMetadataRetriever.setDataSource(videoFilePath)
            // Asks for the frame at 0 microseconds, with OPTION_CLOSEST_SYNC picking the nearest
            // sync frame. If no frame comes back, the PNG file is created empty and its path is
            // still returned.
            val bitmap: Bitmap? = mediaMetadataRetriever.getFrameAtTime(
                0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            )
            fid = File(context.filesDir, videoFileName)
            fos = FileOutputStream(fid)
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
        } finally {
            fos?.flush()
            fos?.close()
            // release frees the retriever whether or not extraction succeeded.
            mediaMetadataRetriever.release()
        }
        return fid?.path ?: ""
    }

    /**
     * Loads imageUrl through Coil's singleton loader and reports the saved PNG path, or "" on
     * error, through onComplete. The callbacks launch into the withContext scope, so withContext
     * does not return until those launched calls finish.
     */
    suspend fun copyNetworkImageToInternalStorageFile(
        context: Context, imageUrl: String, onComplete: suspend (path: String) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            val imageFileName = "${UUID.randomUUID()}-${System.currentTimeMillis()}.png"
            var fos: FileOutputStream? = null
            try {
                val imageLoader = SingletonImageLoader.get(context)
                val target = object : Target {
                    override fun onStart(placeholder: Image?) {
                        super.onStart(placeholder)
                    }

                    // Writes the decoded image as PNG, a lossless format for which the quality
                    // value is ignored.
                    override fun onSuccess(result: Image) {
                        val bitmap = result.toBitmap()
                        val file = File(context.filesDir, imageFileName)
                        fos = FileOutputStream(file)
                        fos?.let { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        launch {
                            onComplete.invoke(file.path)
                        }
                    }

                    override fun onError(error: Image?) {
                        launch {
                            onComplete.invoke("")
                        }
                    }
                }
                val builder = ImageRequest.Builder(context).data(imageUrl).target(target)
                val requester = builder.build()
                imageLoader.execute(requester)
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
                // On this path onComplete is called directly rather than in a launched coroutine.
                onComplete.invoke("")
            } finally {
                // Flushes and closes the stream that onSuccess may have opened, if any.
                fos?.flush()
                fos?.close()
            }
        }
    }

    /**
     * Returns "" when the url has no recognizable extension or the extension has no known type.
     * For example, "clip.mp4" gives "video/mp4".
     */
    fun getMimeType(url: String): String {
        var mimeType = ""
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
        }
        return mimeType
    }

    /**
     * Re-encodes as JPEG at quality 80 whatever the source format, then applies Base64 with
     * DEFAULT flags, which insert line breaks. If decodeFile cannot read the file it returns null,
     * compress then throws, and the result is "".
     */
    @Throws(IOException::class)
    fun transformImageFileToBase64(filePath: String): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        return try {
            val imageFile = BitmapFactory.decodeFile(filePath)
            imageFile.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)
            val bytes = byteArrayOutputStream.toByteArray()
            Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
            ""
        } finally {
            byteArrayOutputStream.close()
        }
    }

    /**
     * Writes the decoded bytes unchanged to a .png-named file whatever they contain. Invalid
     * Base64 throws inside the try, and because fid is set first, the path of the empty file is
     * still returned.
     */
    @Throws(IOException::class)
    fun transformImageBase64ToInternalStorageFile(
        context: Context, base64String: String
    ): String {
        val imageFileName =
            "${UUID.randomUUID()}-${System.currentTimeMillis()}.png"
        var fid: File? = null
        var fos: FileOutputStream? = null
        try {
            fid = File(context.filesDir, imageFileName)
            fos = FileOutputStream(fid)
            val decodedString = Base64.decode(base64String, Base64.DEFAULT)
            fos.write(decodedString)
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
        } finally {
            fos?.close()
        }
        return fid?.path ?: ""
    }

    /**
     * Returns false when the source is missing, the MediaStore insert yields null, or any step
     * throws.
     */
    fun saveImageToGallery(context: Context, imagePath: String, title: String): Boolean {
        val sourceFile = File(imagePath)
        if (!sourceFile.exists()) return false

        return try {
            if (Build.VERSION.SDK_INT < 29) {
                // Android 10 以下，直接复制到公共图片目录
                val imagesDirectory =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (!imagesDirectory.exists()) {
                    imagesDirectory.mkdirs()
                }
                // Keeps the source file name. An existing file of that name is deleted first
                // because copyTo without overwrite throws if the target exists.
                val destFile = File(imagesDirectory, sourceFile.name)
                if (destFile.exists()) {
                    destFile.delete()
                }
                // The scan below always reports image/jpeg, whatever the copied file's type.
                sourceFile.copyTo(destFile)

                // 通知相册更新
                MediaScannerConnection.scanFile(
                    context, arrayOf(destFile.absolutePath), arrayOf("image/jpeg"), null
                )
                true
            } else {
                // Android 10 及以上，使用新的 MediaStore API
                val contentValues = ContentValues().apply {
                    // On this branch the gallery name is title plus ".jpg", and the source file
                    // name is ignored.
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "$title.jpg")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    // IS_PENDING 1 hides the row from other apps until the bytes are written. It
                    // is cleared afterwards with the update below.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }

                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    ?: return false

                // If openOutputStream returns null, nothing is copied, yet the pending flag is
                // still cleared and true returned.
                resolver.openOutputStream(uri)?.use { outputStream ->
                    FileInputStream(sourceFile).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }

                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, contentValues, null, null)
                true
            }
        } catch (e: Exception) {
            // Errors here are only printed, not sent to BuglyController.
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns the MediaStore content Uri on API 29 and up, a file Uri to the copied file below
     * that, or null on failure. The source is not checked up front; a missing file makes
     * FileInputStream throw inside the try.
     */
    fun saveVideoToGallery(context: Context, videoPath: String, title: String): Uri? {
        val sourceFile = File(videoPath)

        if (Build.VERSION.SDK_INT >= 29) {
            // Android 10+ 使用 MediaStore API
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "$title.mp4")
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                // No RELATIVE_PATH is set, so MediaStore places the file in its default location
                // for video.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }

            val resolver = context.contentResolver
            // A null Uri from insert makes the method return null without copying.
            val uri = resolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues
            )

            return uri?.let {
                try {
                    val outputStream = resolver.openOutputStream(it)
                    val fileInputStream = FileInputStream(sourceFile)
                    outputStream?.use { output ->
                        fileInputStream.use { inputStream ->
                            inputStream.copyTo(output)
                        }
                    }
                    contentValues.clear()
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(it, contentValues, null, null)
                    it
                } catch (e: Exception) {
                    // Deletes the pending row so a half-written entry is not left behind.
                    resolver.delete(it, null, null)
                    e.printStackTrace()
                    null
                }
            }
        } else {
            // Android 9 及以下使用传统方法
            val baseDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES
            )
            if (!baseDir.exists()) {
                baseDir.mkdirs()
            }

            // The file is named by title, and overwrite = true replaces any same-named file.
            val destinationFile = File(baseDir, "$title.mp4")
            try {
                sourceFile.copyTo(destinationFile, overwrite = true)

                // 通知媒体库
                val values = ContentValues().apply {
                    // These Images.Media constants are the shared MediaColumns names, so they
                    // apply to the video table too.
                    put(MediaStore.Images.Media.DATA, destinationFile.absolutePath)
                    put(MediaStore.Images.Media.TITLE, title)
                    put(MediaStore.Images.Media.MIME_TYPE, "video/mp4")
                    // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, matching
                    // MediaStore's units for each.
                    put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                    put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                }

                // The Uri from this insert is discarded, and the caller gets the file Uri instead.
                context.contentResolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values
                )

                return Uri.fromFile(destinationFile)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
