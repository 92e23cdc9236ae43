/*
 * Compresses local image files, sends each one as a multipart "file" part through
 * commonService.uploadFile, and returns the server URL or an AttachModel. Every upload method
 * catches any exception, shows a toast and reports it to BuglyController, then returns an empty
 * string or null instead of throwing. uploadImageFileList runs uploadImageFile concurrently and
 * keeps only non-empty results. The singleton holds no state beyond the injected Application and
 * service.
 */
package com.nortazo.moodlightnlp.domain.usecase

import android.app.Application
import android.text.TextUtils
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.media.AttachType
import com.nortazo.moodlightnlp.data.model.record.AttachModel
import com.nortazo.moodlightnlp.domain.remote.network.enums.CustomMediaType
import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.ToastUtil
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

@Singleton
class FileUploadUseCase @Inject constructor(
    private val application: Application,
    private val commonService: CommonService
) {

    /**
     * 上传头像
     */
    suspend fun uploadAvatarFile(filePath: String?): String {
        try {
            // A null or empty path returns "" before any file access, so the non-null assertion
            // below only sees a non-empty path.
            if (TextUtils.isEmpty(filePath)) {
                return ""
            }
            val compressedImageFile = Compressor.compress(application, File(filePath!!))
            val requestBody = compressedImageFile.asRequestBody(CustomMediaType.APPLICATION_FORMDATA.type.toMediaTypeOrNull())
            val partImageFile = MultipartBody.Part.createFormData("file", compressedImageFile.name, requestBody)
            // Avatars are always uploaded with the temporary flag set to false.
            val resp = RespUtil.responseDeal(application) { commonService.uploadFile(
                false, partImageFile)
            }
            return if (RespUtil.isSuccess(resp)) {
                // A successful response with null data or a null url still yields "", the same
                // value as a failure.
                resp.data?.url ?: ""
            } else {
                ""
            }
        } catch (e: Exception) {
            ToastUtil.showShortToast(application.resources.getString(R.string.common_toast_upload_avatar_error))
            BuglyController.postCatchException(e)
            return ""
        }
    }

    /**
     * There is no empty-path check here: a null path makes filePath!! throw, and the catch turns
     * that into the image-error toast and a null result.
     */
    suspend fun uploadRecordImageFile(filePath: String?): AttachModel? {
        try {
            // Unlike the other methods, which use Compressor's defaults, this bounds the
            // resolution to 300 by 300 and sets quality 80.
            val compressedImageFile = Compressor.compress(application, File(filePath!!)) {
                resolution(300, 300)
                quality(80)
            }
            val requestBody = compressedImageFile.asRequestBody(CustomMediaType.APPLICATION_FORMDATA.type.toMediaTypeOrNull())
            val partImageFile = MultipartBody.Part.createFormData("file", compressedImageFile.name, requestBody)
            val resp = RespUtil.responseDeal(application) { commonService.uploadFile(
                false, partImageFile) }
            return if (RespUtil.isSuccess(resp)) {
                // The attachment name is taken from the compressed file, not from the original
                // path.
                AttachModel(compressedImageFile.name, AttachType.IMAGE.type, resp.data?.url ?: "")
            } else {
                // Failures here show the server's message, while the String-returning methods fail
                // silently with "".
                ToastUtil.showShortToast(resp.message)
                null
            }
        } catch (e: Exception) {
            ToastUtil.showShortToast(application.resources.getString(R.string.common_toast_upload_image_error))
            BuglyController.postCatchException(e)
            return null
        }
    }

    /**
     * isTemp is passed unchanged to uploadFile; the return value is "" on an empty path, a failed
     * response or any caught exception.
     */
    suspend fun uploadImageFile(isTemp: Boolean, filePath: String?): String {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return ""
            }
            val compressedImageFile = Compressor.compress(application, File(filePath!!))
            val requestBody = compressedImageFile.asRequestBody(CustomMediaType.APPLICATION_FORMDATA.type.toMediaTypeOrNull())
            val partImageFile = MultipartBody.Part.createFormData("file", compressedImageFile.name, requestBody)
            val resp = RespUtil.responseDeal(application) { commonService.uploadFile(isTemp, partImageFile) }
            return if (RespUtil.isSuccess(resp)) resp.data?.url ?: "" else ""
        } catch (e: Exception) {
            ToastUtil.showShortToast(application.resources.getString(R.string.common_toast_upload_image_error))
            BuglyController.postCatchException(e)
            return ""
        }
    }

    suspend fun uploadImageFileList(isTemp: Boolean, filePathList: List<String>): List<String> {
        val filedNameList = ArrayList<String>()
        coroutineScope {
            filedNameList.addAll(filePathList.map { filePath: String ->
                async() {
                    try {
                        uploadImageFile(isTemp, filePath)
                    } catch (e: Exception) {
                        ToastUtil.showShortToast(application.resources.getString(R.string.common_toast_upload_image_error))
                        BuglyController.postCatchException(e)
                        ""
                    }
                }
            }.awaitAll())
        }
        // Failed uploads return "" and are dropped, so indices stop matching the input: paths [a,
        // b, c] with b failing give [urlA, urlC].
        return filedNameList.filter { filedName: String -> filedName.isNotEmpty() }
    }


}
