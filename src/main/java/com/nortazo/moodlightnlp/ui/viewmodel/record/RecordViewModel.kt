package com.nortazo.moodlightnlp.ui.viewmodel.record

import android.app.Application
import android.media.MediaPlayer
import android.net.Uri
import android.os.CountDownTimer
import android.os.Environment
import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.FileProvider
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.data.enums.media.MediaType
import com.nortazo.moodlightnlp.data.enums.record.DayMood
import com.nortazo.moodlightnlp.data.enums.record.RecordEmotion
import com.nortazo.moodlightnlp.data.model.gallery.DayCoverModel
import com.nortazo.moodlightnlp.data.model.record.RecordModel
import com.nortazo.moodlightnlp.data.model.record.RecordTodoModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService
import com.nortazo.moodlightnlp.domain.repository.RecordRepository
import com.nortazo.moodlightnlp.support.libsupport.alinui.SpeechRecognizerController
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record.RecordCallBusinessEvent
import com.nortazo.moodlightnlp.ui.view.compose.uistate.record.RecordUIState
import com.nortazo.moodlightnlp.utils.FileUtil
import com.nortazo.moodlightnlp.utils.HapticFeedbackUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import id.zelory.compressor.Compressor
import java.io.File
import java.time.DateTimeException
import java.time.LocalDate
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Uses the Application for resources, file copies and media playback, RecordRepository for record
 * data and CommonService for the speech token request; launch comes from BaseAndroidViewModel and,
 * in the add and edit paths, also takes onError and onFinally handlers.
 */
class RecordViewModel @Inject constructor(
    private val application: Application,
    internal val recordRepository: RecordRepository,
    internal val commonService: CommonService
) : BaseAndroidViewModel(application) {
    /**
     * Set by createUriForCamera to a FileProvider content URI for a new empty JPEG; if that
     * creation fails it keeps whatever value it held before.
     */
    var uriForCamera: Uri? = null
    /**
     * Filesystem path of the same camera file; lateinit, so reading it before a successful
     * createUriForCamera throws.
     */
    lateinit var filePathForCamera: String
    /**
     * File name of the camera file, of the form camera-<millis>.jpg.
     */
    lateinit var fileNameForCamera: String

    /**
     * Backing flow for the screen's dialog, menu and progress flags; each setter below replaces it
     * through update with a copy of RecordUIState, so collectors see one new value per change.
     */
    private val _uiState = MutableStateFlow(RecordUIState())
    /**
     * Read-only view exposed to the UI.
     */
    val uiState: StateFlow<RecordUIState> = _uiState.asStateFlow()

    //是否加载中
    var isLoading = false

    //是否音频编辑
    var isAudioEdit = false

    //音频播放器
    private var mediaPlayer: MediaPlayer? = null

    //需要AI朗读的结晶ID
    private var needAIReadCrystalId: Long? = null

    //需要AI朗读的内容
    private var needAIReadContent: String? = null

    //AI来电倒计时关闭Timer
    private var phoneCallDismissCountDownTimer: PhoneCallDismissCountDownTimer? = null

    //需要修改的结晶ID
    var needEditBulletId: Long? = null

    //选中的结晶
    var selectRecordItem: RecordModel? = null
        /**
         * Set only by showRecordItemFuncDialog, which stores the tapped record, or null, while
         * opening or closing the item menu.
         */
        private set

    //当日心情
    var dayMood: DayMood? by mutableStateOf(null)
        /**
         * Written by updateDayMood for the user's pick and by loadDayMood from the stored day;
         * userUpdatedMood persists it, using NORMAL when it is null.
         */
        private set

    //选中的日期
    var selectDate: LocalDate by mutableStateOf(LocalDate.now())
        /**
         * Starts at today and changes only in updateSelectDate; the load, add, edit and delete
         * calls read it to scope repository work to this day.
         */
        private set

    //是否展示周日历
    var isShowWeekCalendar: Boolean by mutableStateOf(true)
        private set

    //是否展示小标题
    var isShowSmallTitle: Boolean by mutableStateOf(true)
        private set

    //是否展示分类
    var isShowClassify: Boolean by mutableStateOf(true)
        private set

    //当前日期状态信息
    var dayList: List<DayCoverModel> by mutableStateOf(listOf())
        /**
         * Filled by loadDayList and searched linearly by judgeDay.
         */
        private set

    //结晶列表
    var recordList: List<RecordModel> by mutableStateOf(listOf())
        /**
         * Besides updateRecordList, code here replaces it with a fresh repository load after each
         * write, while editBulletPre filters the bullet being edited out of it locally; the
         * internal setter also allows writes from elsewhere in the module.
         */
        internal set

    //音频转文字结果
    var audioResult: String by mutableStateOf("")
        /**
         * Cleared by addBulletByAudio after a successful save.
         */
        private set

    //素材列表
    var mediaList: List<TempMediaModel> by mutableStateOf(listOf())
        /**
         * Newest first: addMedia and addAllMediaList put new items before the existing ones.
         */
        private set

    //输入内容
    var inputContent: String by mutableStateOf("")
        /**
         * Restored from the saved draft in initData; updateInputContent writes both this and the
         * draft, whereas ocrImage and editBulletPre assign it directly.
         */
        private set

    //晶分类列表
    var recordClassifyList: List<RecordClassifyEntity> by mutableStateOf(listOf())
        private set

    //历史上的今天可选年份
    var onThisDayYears by mutableStateOf(listOf<Int>())
        private set
    /**
     * Visibility of the on-this-day year menu; navigateToYearOnThisDay closes it after any pick,
     * whether the year was valid or not.
     */
    var isShowOnThisDayMenu by mutableStateOf(false)
        private set

    //日心情可选项列表
    val recordEmotionList =
        listOf(RecordEmotion.GOOD, RecordEmotion.NORMAL, RecordEmotion.BAD)

    //选中的ID
    var selectId: String = ""

    //选中的时间
    var selectTime: String = ""

    //暂存的输入内容
    private var tempContent: String = ""

    //暂存的素材数量
    private var tempImageCount: Int = 0

    //图片添加时间
    private var imageAddTime: Long = 0

    //生成AI回复
    var generatingReply by mutableStateOf(false)
        /**
         * True from the start of dealAIReply until the call callback clears it; the internal
         * setter allows clearing from elsewhere in the module.
         */
        internal set

    var generatingTodoBulletId: Long? = null

    //生成回复提示内容
    var generatingReplyHintContent by mutableStateOf("")
        private set

    //展示的回复提示内容
    var displayReplyHintContent by mutableStateOf("")
        private set

    /**
     * Eight hint strings that changeAIReplyHint indexes with Random.nextInt(0, 8), so the bound
     * must change if entries are added or removed.
     */
    private val aiReplyThinkingList = mutableListOf(
        R.string.record_ai_reply_thinking_today_focus,
        R.string.record_ai_reply_thinking_today_words,
        R.string.record_ai_reply_thinking_today_ready,
        R.string.record_ai_reply_thinking_today_memory,
        R.string.record_ai_reply_thinking_today_polish,
        R.string.record_ai_reply_thinking_today_wait,
        R.string.record_ai_reply_thinking_today_spark,
        R.string.record_ai_reply_thinking_today_order
    )
    /**
     * Four playful hints indexed with Random.nextInt(0, 4); the list size and that bound are
     * coupled the same way.
     */
    private val aiReplyPlayfulList = mutableListOf(
        R.string.record_ai_reply_playful_today_almost,
        R.string.record_ai_reply_playful_today_hold,
        R.string.record_ai_reply_playful_today_fog,
        R.string.record_ai_reply_playful_today_tune,
    )
    /**
     * Current typing-effect timer; the old one is cancelled and replaced each time a new hint is
     * picked.
     */
    private var aiReplyHintDisplayCountDownTimer: AIReplyHintDisplayCountDownTimer? = null
    /**
     * Milliseconds per typed character, used both as the timer tick and to size each hint's run.
     */
    private val aiReplyHintInterval = 200L

    //生成待办事项
    var generatingTodo by mutableStateOf(false)
        internal set

    /**
     * 初始化数据
     */
    fun initData() {
        // Loads display preferences, the unsent draft and the classify list in order, then starts
        // the on-this-day year load.
        launch {
            isShowWeekCalendar = DataStoreController.loadIsShowWeekCalendar()
            isShowSmallTitle = DataStoreController.loadIsShowSmallTitle()
            isShowClassify = DataStoreController.loadIsShowClassify()
            inputContent = DataStoreController.loadRecordDraft()
            recordClassifyList = recordRepository.loadRecordClassifyList()
            loadOnThisDayYears()
        }
    }

    /**
     * 用户手动修改当日心情
     */
    fun userUpdatedMood() {
        launch {
            // Persists the mood as a user change; a null mood is stored as NORMAL.
            recordRepository.updateDayForDayMoodByUserUpdate(selectDate, dayMood ?: DayMood.NORMAL)
        }
    }

    /**
     * 修改日心情
     */
    fun updateDayMood(dayMood: DayMood) {
        this.dayMood = dayMood
    }

    /**
     * 选择日期
     */
    fun updateSelectDate(date: LocalDate) {
        // The haptic click fires even when the same date is picked again.
        HapticFeedbackUtil.vibrateLightClick(application)
        selectDate = date
        // The back-to-today button shows for any date other than the device's current day, for
        // example yesterday or tomorrow.
        _uiState.update {
            it.copy(
                isShowBackToToday = date != LocalDate.now()
            )
        }
        // Each of these three loads starts its own launch, so they finish in no fixed order; all
        // of them read the new selectDate.
        loadBulletList()
        loadDayMood()
        loadOnThisDayYears()
    }

    /**
     * 修改是否展示音频区域
     */
    fun updateIsShowAudioArea(isShowAudioArea: Boolean) {
        _uiState.update {
            it.copy(
                isShowAudioArea = isShowAudioArea
            )
        }
    }

    /**
     * 修改是否正在录音
     */
    fun updateIsAudioRecording(isAudioRecording: Boolean) {
        _uiState.update {
            it.copy(
                isAudioRecording = isAudioRecording
            )
        }
    }

    /**
     * 修改是否正在润色语音结果
     */
    fun updateIsTouchUpVoice(isTouchUpVoice: Boolean) {
        _uiState.update {
            it.copy(
                isTouchUpVoice = isTouchUpVoice
            )
        }
    }

    /**
     * 修改是否展示取消编辑
     */
    fun showCancelEdit(isShowCancelEdit: Boolean) {
        _uiState.update {
            it.copy(
                isShowCancelEdit = isShowCancelEdit
            )
        }
    }

    /**
     * 展示周日历
     */
    fun updateIsShowWeekCalendar(isShowWeekCalendar: Boolean) {
        this.isShowWeekCalendar = isShowWeekCalendar
        // Each of these toggles changes the Compose state at once and persists the value, which
        // initData reads back on the next start.
        DataStoreController.saveIsShowWeekCalendar(isShowWeekCalendar)
    }

    /**
     * 展示小标题
     */
    fun updateIsShowSmallTitle(isShowSmallTitle: Boolean) {
        this.isShowSmallTitle = isShowSmallTitle
        DataStoreController.saveIsShowSmallTitle(isShowSmallTitle)
    }

    /**
     * 展示分类
     */
    fun updateIsShowClassify(isShowClassify: Boolean) {
        this.isShowClassify = isShowClassify
        DataStoreController.saveIsShowClassify(isShowClassify)
    }

    /**
     * 更新结晶列表
     */
    fun updateRecordList(recordList: List<RecordModel>) {
        this.recordList = recordList
    }

    /**
     * 添加素材
     */
    fun addMedia(mediaResource: TempMediaModel) {
        // Builds a new list instead of mutating, because the state holds a read-only List and only
        // a reassignment notifies Compose; the new item goes first.
        val tempList = mutableListOf<TempMediaModel>()
        tempList.add(mediaResource)
        tempList.addAll(mediaList)
        mediaList = tempList
        // Any change to the media list shows the OCR entry again.
        showImageOCR(true)
    }

    /**
     * 添加素材
     */
    fun addAllMediaList(mediaResourceList: List<TempMediaModel>) {
        // Batch version: the whole new batch, in its given order, goes before the existing items.
        val tempList = mutableListOf<TempMediaModel>()
        tempList.addAll(mediaResourceList)
        tempList.addAll(mediaList)
        mediaList = tempList
        showImageOCR(true)
    }

    /**
     * 更新素材
     */
    fun updateMediaList(mediaResourceList: List<TempMediaModel>) {
        // Replaces the list outright; clearFuncArea passes an empty list here, which still sets
        // isShowImageOCR to true.
        val tempList = mutableListOf<TempMediaModel>()
        tempList.addAll(mediaResourceList)
        mediaList = tempList
        showImageOCR(true)
    }

    /**
     * 删除素材
     */
    fun deleteMedia(mediaResource: TempMediaModel) {
        val tempList = mutableListOf<TempMediaModel>()
        tempList.addAll(mediaList)
        // remove drops only the first entry equal to the argument, and TempMediaModel is a data
        // class, so equality covers all seven fields.
        tempList.remove(mediaResource)
        mediaList = tempList
        showImageOCR(true)
    }

    /**
     * 展示图片OCR
     */
    fun showImageOCR(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowImageOCR = isShow
            )
        }
    }

    /**
     * 设置是否上传OCR图片
     */
    fun setIsUploadOCRImage(isUpload: Boolean) {
        _uiState.update {
            it.copy(
                isUploadOCRImage = isUpload
            )
        }
    }

    /**
     * 设置是否正在OCR识别图片
     */
    fun setIsOCRImage(isOCR: Boolean) {
        _uiState.update {
            it.copy(
                isOCRImage = isOCR
            )
        }
    }

    /**
     * 更新输入内容
     */
    fun updateInputContent(inputContent: String) {
        this.inputContent = inputContent
        // Every change is saved as the draft so initData can restore it; clearFuncArea saves an
        // empty draft through this method.
        DataStoreController.saveRecordDraft(inputContent)
    }

    /**
     * 更新音频结果
     */
    fun updateAudioResult(result: String) {
        audioResult = result
    }

    /**
     * 展示晶配置栏
     */
    fun showConfigBar(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowConfigBar = isShow
            )
        }
    }

    /**
     * 展示时间选择弹窗
     */
    fun showTimeSelectDialog(isShow: Boolean, id: String = "", time: String = "") {
        // The ID and time are stored before the dialog opens so its callbacks can read them;
        // closing with the defaults resets both to empty strings.
        selectId = id
        selectTime = time
        _uiState.update {
            it.copy(
                isShowTimeSelectDialog = isShow
            )
        }
    }

    /**
     * 展示输入内容展开按钮
     */
    fun showInputContentExpandButton(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowInputContentExpandButton = isShow
            )
        }
    }

    /**
     * 展示功能菜单
     */
    fun showFuncMenu(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowFuncMenu = isShow
            )
        }
    }

    /**
     * 展示日心情选择菜单
     */
    fun showMoodSelectMenu(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowMoodSelectMenu = isShow
            )
        }
    }

    /**
     * 展示输入长内容弹窗
     */
    fun showInputLongContentDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowInputLongContentDialog = isShow
            )
        }
    }

    /**
     * 展示相册预览弹窗
     */
    fun showAlbumPreviewDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowAlbumPreviewDialog = isShow
            )
        }
    }

    //删除的待办ID
    var deleteTodoId: Long = 0

    /**
     * 展示待办删除弹窗
     */
    fun showTodoDeleteDialog(isShow: Boolean, todoId: Long = 0) {
        // Closing with the default argument resets deleteTodoId to 0.
        deleteTodoId = todoId
        _uiState.update {
            it.copy(
                isShowTodoDeleteDialog = isShow
            )
        }
    }

    /**
     * 展示闪念删除弹窗
     */
    fun showRecordDeleteDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowRecordDeleteDialog = isShow
            )
        }
    }

    /**
     * 展示回复删除弹窗
     */
    fun showReplyDeleteDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowReplyDeleteDialog = isShow
            )
        }
    }

    /**
     * 展示AI搭子电话
     */
    fun showAIFriendPhoneCall(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowAIFriendPhoneCall = isShow
            )
        }
    }

    /**
     * 设置AI搭子电话状态
     */
    fun setAIFriendPhoneStatus(status: String) {
        _uiState.update {
            it.copy(
                aiFriendPhoneStatus = status
            )
        }
    }

    /**
     * 展示相机权限提示弹窗
     */
    fun showCameraPermissionTipDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowCameraPermissionTipDialog = isShow
            )
        }
    }

    /**
     * 展示录音权限提示弹窗
     */
    fun showRecordAudioPermissionTipDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowRecordAudioPermissionTipDialog = isShow
            )
        }
    }

    /**
     * 展示媒体图片权限提示弹窗
     */
    fun showMediaImagePermissionTipDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowMediaImagePermissionTipDialog = isShow
            )
        }
    }

    /**
     * 展示媒体视频权限提示弹窗
     */
    fun showMediaVideoPermissionTipDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowMediaVideoPermissionTipDialog = isShow
            )
        }
    }

    /**
     * 展示权限设置弹窗
     */
    fun showPermissionSetDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowPermissionSetDialog = isShow
            )
        }
    }

    /**
     * 展示晶菜单
     */
    fun showRecordItemFuncDialog(isShow: Boolean, record: RecordModel? = null) {
        // Closing without a record argument clears the selection to null.
        selectRecordItem = record
        _uiState.update {
            it.copy(
                isShowRecordItemFuncDialog = isShow
            )
        }
    }

    /**
     * 更新AI搭子信息
     */
    fun updateAIFriendInfo(
        aiFriendId: String,
        aiFriendAvatar: String,
        aiFriendName: String,
        aiFriendDescription: String,
        aiFriendUserRelationship: String
    ) {
        launch {
            // UpdateAIFriendInfoTask is built from the five values and invoked with the receiver
            // of the launch block.
            UpdateAIFriendInfoTask(
                aiFriendId,
                aiFriendAvatar,
                aiFriendName,
                aiFriendDescription,
                aiFriendUserRelationship
            ).invoke(this)
        }
    }

    /**
     * 判断日期状态
     */
    fun judgeDay(date: LocalDate): DayCoverModel? {
        // Returns the first entry whose date equals the argument, or null when the overview has no
        // entry for that day.
        dayList.forEach {
            if (it.date == date) {
                return it
            }
        }
        return null
    }

    /**
     * ocr识别
     */
    fun ocrImage() {
        launch {
            //OCR图片路径
            val needUploadImageList = mutableListOf<String>()
            //组装图片，最多4张
            mediaList.forEach {
                if (needUploadImageList.size < 4) {
                    val filePath = if (it.isImage) {
                        val originalFile = File(it.originalMediaFilePath)
                        val compressedImageFile = Compressor.compress(application, originalFile)
                        FileUtil.copyImageFileToInternalStorageFile(
                            application,
                            compressedImageFile.path,
                            it.name,
                            true
                        )
                    } else {
                        FileUtil.copyVideoFileFrameToInternalStorageFile(
                            application,
                            it.originalMediaFilePath
                        )
                    }
                    needUploadImageList.add(filePath)
                }
            }
            // The upload flag brackets the repository call so the UI can show progress; the OCR
            // flag does the same for recognition below.
            setIsUploadOCRImage(true)
            val imageUrlList = recordRepository.uploadImageList(needUploadImageList)
            setIsUploadOCRImage(false)
            // An empty URL list means the upload produced nothing. A toast is shown and the OCR
            // entry stays visible.
            if (imageUrlList.isEmpty()) {
                ToastUtil.showShortToast(application.resources.getString(R.string.record_ocr_toast_ocr_upload_error))
                return@launch
            }
            setIsOCRImage(true)
            val result = recordRepository.imageOCR(selectDate, imageUrlList)
            setIsOCRImage(false)
            // Null or empty text ends the run with a toast, so the daily OCR counter grows only
            // after a non-empty result.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.record_ocr_toast_ocr_result_empty))
                return@launch
            }
            DataStoreController.saveTodayImageOcrCount(DataStoreController.loadTodayImageOcrCount() + 1)
            // Recognised text fills an empty input or is appended after a blank line; input "a"
            // with result "b" gives "a\n\nb".
            inputContent = if (TextUtils.isEmpty(inputContent)) {
                result ?: ""
            } else {
                "${inputContent}\n\n${result}"
            }
            // Hides the OCR entry once its text is used; adding or removing media shows it again.
            showImageOCR(false)
            tempContent = inputContent
            tempImageCount = mediaList.size
        }
    }

    /**
     * AI润色语音识别结果
     */
    fun aiVoiceTouchUp(result: String?, onDealComplete: (String?) -> Unit) {
        launch {
            // Delegates to dealAiVoiceTouchUp with this view model; onDealComplete receives the
            // outcome.
            dealAiVoiceTouchUp(result, this@RecordViewModel, onDealComplete)
        }
    }

    /**
     * 修改图片添加时间
     */
    fun updateImageAddTime(time: Long) {
        // A value of 0 makes addBullet stamp the bullet with the current time instead.
        imageAddTime = time
    }

    /**
     * 获取日概览数据
     */
    fun loadDayList() {
        launch {
            dayList = recordRepository.loadDayList()
        }
    }

    /**
     * 添加结晶
     */
    fun addBullet(onScrollToBottom: suspend () -> Unit) {
        // isLoading is set at the start of block, and onFinally resets it whether the save
        // succeeds or fails.
        launch(
            block = {
                isLoading = true
                val mediaModelList = mutableListOf<MediaModel>()
                mediaList.forEach {
                    // An image gets a full copy (last flag false) plus a compressed thumbnail copy
                    // (flag true); a video keeps its original path and uses an extracted frame as
                    // its thumbnail.
                    val originalMediaFilePath = if (it.isImage) {
                        FileUtil.copyImageFileToInternalStorageFile(
                            application,
                            it.originalMediaFilePath,
                            it.name,
                            false
                        )
                    } else {
                        it.originalMediaFilePath
                    }
                    val thumbImageFilePath = if (it.isImage) {
                        val originalFile = File(it.originalMediaFilePath)
                        val compressedImageFile = Compressor.compress(application, originalFile)
                        FileUtil.copyImageFileToInternalStorageFile(
                            application,
                            compressedImageFile.path,
                            it.name,
                            true
                        )
                    } else {
                        FileUtil.copyVideoFileFrameToInternalStorageFile(
                            application,
                            it.originalMediaFilePath
                        )
                    }
                    // The third to fifth MediaModel arguments are positional: the media type from
                    // isImage, then the image and video type strings.
                    mediaModelList.add(
                        MediaModel(
                            originalMediaFilePath = originalMediaFilePath,
                            thumbImageFilePath = thumbImageFilePath,
                            if (it.isImage) MediaType.IMAGE else MediaType.VIDEO,
                            it.imageType,
                            it.videoType
                        )
                    )
                }
                val bulletId = recordRepository.addBullet(
                    selectDate,
                    if (imageAddTime == 0L) System.currentTimeMillis() else imageAddTime,
                    inputContent,
                    mediaModelList
                )
                //添加本日记录数
                DataStoreController.saveTodayRecordCount(DataStoreController.loadTodayRecordCount() + 1)

                recordList = recordRepository.loadBulletList(selectDate)
                onScrollToBottom()
                loadDayList()
                clearFuncArea(isEdit = false)

                //判断是否需要生成待办事项
                judgeBulletContentProvide(bulletId)
                //判断是否需要AI回复
                judgeBulletAIDeal(bulletId)
                loadDayMood()
                loadOnThisDayYears()
            },
            onError = {
                when (it) {
                    is LocalTextDetectionException -> {
                        // A text detection failure only shows its message; return@launch leaves
                        // the handler without reporting the error.
                        ToastUtil.showShortToast(it.message ?: "")
                        return@launch
                    }

                    else -> {
                        // Other errors are reported through the repository in a new launch and
                        // shown in a long toast, with the error message filled into the template.
                        launch {
                            recordRepository.exceptionRecord(application, it)
                            ToastUtil.showLongToast(
                                application.resources.getString(
                                    R.string.record_toast_record_error,
                                    it.message ?: ""
                                )
                            )
                        }
                    }
                }
            },
            onFinally = {
                isLoading = false
            }
        )
    }

    /**
     * 添加语音结晶
     */
    fun addBulletByAudio(
        result: String?,
        audioFilePath: String?,
        audioDuration: Int?,
        onScrollToBottom: suspend () -> Unit
    ) {
        // Uses the same error handling as addBullet. The audio bullet is stored with its text,
        // file path and duration, and nulls become empty strings or 0.
        launch(
            block = {
                isLoading = true
                var voiceTouchUpResult = result
                //判断是否需要AI润色语音识别结果
                if (DataStoreController.loadIsAIVoiceTouchUp() && !TextUtils.isEmpty(result)) {
                    // The touch-up flag is set only while the repository rewrites the text; a null
                    // or empty result skips the touch-up and is stored as empty text.
                    updateIsTouchUpVoice(true)
                    voiceTouchUpResult = recordRepository.aiVoiceTouchUp(result ?: "")
                    updateIsTouchUpVoice(false)
                }
                val bulletId = recordRepository.addBullet(
                    selectDate,
                    voiceTouchUpResult ?: "",
                    audioFilePath ?: "",
                    audioDuration ?: 0
                )
                //添加本日记录数
                DataStoreController.saveTodayRecordCount(DataStoreController.loadTodayRecordCount() + 1)
                recordList = recordRepository.loadBulletList(selectDate)
                onScrollToBottom()
                updateAudioResult("")
                loadDayList()
                //判断是否需要生成待办事项
                judgeBulletContentProvide(bulletId)
                //判断是否需要AI回复
                judgeBulletAIDeal(bulletId)
                loadDayMood()
                loadOnThisDayYears()
            },
            onError = {
                when (it) {
                    is LocalTextDetectionException -> {
                        ToastUtil.showShortToast(it.message ?: "")
                        return@launch
                    }

                    else -> {
                        launch {
                            recordRepository.exceptionRecord(application, it)
                            ToastUtil.showLongToast(
                                application.resources.getString(
                                    R.string.record_toast_record_error,
                                    it.message ?: ""
                                )
                            )
                        }
                    }
                }
            },
            onFinally = {
                isLoading = false
            }
        )
    }

    /**
     * 修改结晶预操作
     */
    fun editBulletPre(bulletId: Long) {
        // Prepares editing by remembering the bullet ID, hiding that bullet from the visible list
        // and loading its text and media into the composer.
        launch {
            //设置待需要修改的结晶
            needEditBulletId = bulletId
            //先从bullet列表中删除
            val tempBullList = mutableListOf<RecordModel>()
            recordList.forEach {
                // The id on each RecordModel is converted with toLong before it is compared with
                // the Long argument.
                if (it.id.toLong() != bulletId) {
                    tempBullList.add(it)
                }
            }
            recordList = tempBullList
            //设置输入内容
            val bullet = recordRepository.loadBulletWithMediaList(bulletId)
            // The repository returns a pair: first is the bullet, where null gives empty input,
            // and second is its media list.
            inputContent = bullet.first?.input ?: ""
            //设置媒体列表
            val tempMediaList = mutableListOf<TempMediaModel>()
            bullet.second.forEach {
                // Loaded media are flagged isEdit with an empty name, so editBullet reuses their
                // stored paths instead of copying them again.
                tempMediaList.add(
                    TempMediaModel(
                        originalMediaFilePath = it.originalMediaFilePath,
                        thumbImageFilePath = it.thumbImageFilePath,
                        name = "",
                        isImage = it.mediaType == MediaType.IMAGE.type,
                        imageType = it.imageType,
                        videoType = it.videoType,
                        isEdit = true
                    )
                )
            }
            mediaList = tempMediaList
        }
    }

    /**
     * 编辑结晶
     */
    fun editBullet() {
        // Updates the bullet named by needEditBulletId; when that is null the block returns early
        // and onFinally still resets isLoading.
        launch(
            block = {
                isLoading = true
                val bulletId = needEditBulletId ?: return@launch
                val mediaModelList = mutableListOf<MediaModel>()
                mediaList.forEach {
                    // Already stored media are reused as they are; new media go through the same
                    // copy and thumbnail steps as in addBullet.
                    if (it.isEdit) {
                        mediaModelList.add(
                            MediaModel(
                                originalMediaFilePath = it.originalMediaFilePath,
                                thumbImageFilePath = it.thumbImageFilePath,
                                if (it.isImage) MediaType.IMAGE else MediaType.VIDEO,
                                imageType = it.imageType,
                                videoType = it.videoType
                            )
                        )
                    } else {
                        val originalMediaFilePath = if (it.isImage) {
                            FileUtil.copyImageFileToInternalStorageFile(
                                application,
                                it.originalMediaFilePath,
                                it.name,
                                false
                            )
                        } else {
                            it.originalMediaFilePath
                        }
                        val thumbImageFilePath = if (it.isImage) {
                            val originalFile = File(it.originalMediaFilePath)
                            val compressedImageFile =
                                Compressor.compress(application, originalFile)
                            FileUtil.copyImageFileToInternalStorageFile(
                                application,
                                compressedImageFile.path,
                                it.name,
                                true
                            )
                        } else {
                            FileUtil.copyVideoFileFrameToInternalStorageFile(
                                application,
                                it.originalMediaFilePath
                            )
                        }
                        mediaModelList.add(
                            MediaModel(
                                originalMediaFilePath = originalMediaFilePath,
                                thumbImageFilePath = thumbImageFilePath,
                                if (it.isImage) MediaType.IMAGE else MediaType.VIDEO,
                                it.imageType,
                                it.videoType
                            )
                        )
                    }
                }
                recordRepository.updateBulletContent(
                    selectDate,
                    bulletId,
                    inputContent,
                    mediaModelList
                )

                recordList = recordRepository.loadBulletList(selectDate)
                loadDayList()
                loadOnThisDayYears()

                clearFuncArea(isEdit = true)
            },
            onError = {
                when (it) {
                    is LocalTextDetectionException -> {
                        ToastUtil.showShortToast(it.message ?: "")
                        return@launch
                    }

                    else -> {
                        // Same handling as the add paths, except the long toast uses the edit
                        // error template.
                        launch {
                            recordRepository.exceptionRecord(application, it)
                            ToastUtil.showLongToast(
                                application.resources.getString(
                                    R.string.record_toast_edit_error,
                                    it.message ?: ""
                                )
                            )
                        }
                    }
                }
            },
            onFinally = {
                isLoading = false
            }
        )
    }

    /**
     * 删除bullet
     */
    fun deleteBullet(bulletId: Long) {
        launch {
            // After the delete, the list, day overview and on-this-day years are reloaded so they
            // reflect the removal.
            recordRepository.deleteBullet(selectDate, bulletId)
            recordList = recordRepository.loadBulletList(selectDate)
            loadDayList()
            loadOnThisDayYears()
        }
    }

    /**
     * 更新bullet列表
     */
    fun updateBulletList() {
        launch {
            // Writes the in-memory recordList for the selected date back through the repository,
            // then closes the config bar and reloads the stored list.
            recordRepository.updateBulletList(selectDate, recordList)
            showConfigBar(false)
            recordList = recordRepository.loadBulletList(selectDate)
        }
    }

    /**
     * 加载bullet列表
     */
    fun loadBulletList() {
        launch {
            recordList = recordRepository.loadBulletList(selectDate)
        }
    }

    /**
     * 加载心情
     */
    fun loadDayMood() {
        launch {
            val day = recordRepository.loadDay(selectDate)
            // A date with no stored day leaves dayMood null.
            dayMood = day?.dayMood
        }
    }

    /**
     * 加载历史上的今天可选年份
     */
    fun loadOnThisDayYears() {
        launch {
            onThisDayYears = recordRepository.loadOnThisDayYears(selectDate)
        }
    }

    fun showOnThisDayMenu(isShow: Boolean) {
        isShowOnThisDayMenu = isShow
    }

    fun navigateToYearOnThisDay(year: Int) {
        try {
            // withYear keeps the month and day, and 29 February moved to a non-leap year becomes
            // 28 February. A year outside LocalDate's range throws DateTimeException, and the date
            // is then left unchanged.
            val newDate = selectDate.withYear(year)
            updateSelectDate(newDate)
        } catch (e: DateTimeException) {
            //年份无效时忽略
        }
        // The menu closes whether or not the year was applied.
        isShowOnThisDayMenu = false
    }

    /**
     * 手动ai回复
     */
    fun aiReply(bulletId: Long) {
        launch {
            // A manual reply goes through the same repository check as a new bullet, and that
            // check decides whether and how dealAIReply runs.
            judgeBulletAIDeal(bulletId)
        }
    }

    /**
     * 删除回复
     */
    fun deleteReply(bulletId: Long) {
        launch {
            // The list is reloaded after the repository call so the removed reply disappears.
            recordRepository.deleteReply(bulletId)
            recordList = recordRepository.loadBulletList(selectDate)
        }
    }

    /**
     * 清空功能区域
     */
    fun clearFuncArea(isEdit: Boolean) {
        // Resets the text, which also clears the saved draft, the media and the stored image time;
        // only an edit also ends edit mode and hides the cancel button.
        updateInputContent("")
        updateMediaList(listOf())
        updateImageAddTime(0)
        if (isEdit) {
            needEditBulletId = null
            showCancelEdit(false)
        }
    }

    /**
     * 判断结晶是否需要进行内容提供
     */
    private fun judgeBulletContentProvide(bulletId: Long) {
        launch {
            recordRepository.judgeBulletContentProvide(
                bulletId,
                selectDate,
                onDealWithBullet = {
                    //处理待办事项逻辑
                    dealAITodo(bulletId)
                })
        }
    }

    /**
     * 判断回复类型
     */
    private fun judgeBulletAIDeal(bulletId: Long) {
        launch {
            // The callback passes whether the reply is an AI friend call, and that flag is
            // forwarded to dealAIReply.
            recordRepository.judgeBulletAIDeal(onDealWithBullet = { isAIFriendCall ->
                //处理AI回复逻辑
                dealAIReply(bulletId, isAIFriendCall)
            })
        }
    }

    /**
     * 这个函数用于处理AI回复逻辑。
     * 它首先将generatingReply状态设置为true，表示正在生成AI回复，并开始切换回复提示。
     * 然后，它调用recordRepository的loadAIReplyByStream方法，以流的方式加载AI回复。
     * AI搭子来电时通过回调结束生成状态、停止提示切换并处理来电。
     * 最后，它收集AI回复的流。
     *
     * @param bulletId Long类型： 结晶ID。
     * @param isAIFriendCall Boolean类型： 指示是否是AI搭子来电。
     */
    private fun dealAIReply(bulletId: Long, isAIFriendCall: Boolean) {
        launch {
            // The generating flag is set and the hint animation started before the stream is
            // requested, so the UI shows progress at once.
            generatingReply = true
            changeAIReplyHint()
            // The callback given here ends the generating state and the hint loop, then opens the
            // call UI with the returned ID and reply text.
            val flow =
                recordRepository.loadAIReplyByStream(bulletId, isAIFriendCall, { id, reply ->
                    generatingReply = false
                    stopChangeAIReplyHint()
                    dealAICall(id, reply)
                })
            // AIReplyCollector receives the emitted items along with the call flag, this view
            // model and the bullet ID.
            flow.collect(
                collector = AIReplyCollector(
                    isAIFriendCall,
                    this@RecordViewModel,
                    bulletId
                )
            )
        }
    }

    /**
     * 更改AI回复提示
     */
    private fun changeAIReplyHint() {
        // nextInt's upper bound is exclusive, so indexes run 0–3 here and 0–7 below, matching the
        // two list sizes.
        if (Random.nextInt(0, 4) == 0) { // 25%概率抽中调皮提示
            generatingReplyHintContent =
                application.resources.getString(aiReplyPlayfulList[Random.nextInt(0, 4)])
        } else {
            generatingReplyHintContent =
                application.resources.getString(aiReplyThinkingList[Random.nextInt(0, 8)])
        }
        // The old timer is cancelled first, so only the new one keeps writing
        // displayReplyHintContent.
        aiReplyHintDisplayCountDownTimer?.cancel()
        // A run lasts 200 ms per character, so a 10-character hint gives a 2000 ms timer.
        aiReplyHintDisplayCountDownTimer =
            AIReplyHintDisplayCountDownTimer(generatingReplyHintContent.length * aiReplyHintInterval)
        aiReplyHintDisplayCountDownTimer?.start()
    }

    /**
     * 停止更改AI回复提示
     */
    internal fun stopChangeAIReplyHint() {
        // Cancelling also prevents the onFinish restart, which ends the hint loop;
        // displayReplyHintContent keeps its last text.
        aiReplyHintDisplayCountDownTimer?.cancel()
    }

    /**
     * AI回复提示展示倒计时
     */
    inner class AIReplyHintDisplayCountDownTimer(val time: Long) :
        CountDownTimer(time, aiReplyHintInterval) {
        /**
         * Elapsed time is time minus millisUntilFinished. Under 400 ms the first two characters
         * show, and after that one character per 200 ms; 1000 ms into a 2000 ms run shows 5
         * characters.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (time - millisUntilFinished < 2 * aiReplyHintInterval) {
                displayReplyHintContent = generatingReplyHintContent.substring(0, 2)
                return
            }
            displayReplyHintContent = generatingReplyHintContent.substring(
                0,
                (time - millisUntilFinished).toInt() / aiReplyHintInterval.toInt()
            )
        }

        /**
         * Finishing picks a new random hint and starts a new timer, so hints keep cycling until
         * stopChangeAIReplyHint cancels.
         */
        override fun onFinish() {
            changeAIReplyHint()
        }
    }

    /**
     * AI待办事项生成
     */
    private fun dealAITodo(bulletId: Long) {
        launch {
            // The ID and flag are set around the repository call so the UI can mark which bullet
            // is waiting; the list is reloaded afterward to show the result.
            generatingTodoBulletId = bulletId
            generatingTodo = true
            recordRepository.updateBulletWithTodo(selectDate, bulletId)
            generatingTodo = false
            generatingTodoBulletId = null
            recordList = recordRepository.loadBulletList(selectDate)
        }
    }

    /**
     * 重新生成待办事项
     */
    fun regenerateTodo(bulletId: Long, todoList: List<RecordTodoModel>) {
        launch {
            regenerateTodo(todoList, this@RecordViewModel, bulletId)
        }
    }

    /**
     * 删除待办事项
     */
    fun deleteTodo(bulletId: Long, todoId: Long) {
        launch {
            recordRepository.deleteTodo(bulletId, todoId)
            recordList = recordRepository.loadBulletList(selectDate)
        }
    }

    /**
     * 待办状态更改
     */
    fun changeTodoStats(todoId: Long) {
        launch {
            recordRepository.updateTodoCompletionState(todoId)
            recordList = recordRepository.loadBulletList(selectDate)
        }
    }

    /**
     * 处理AI回复结果
     */
    private fun dealAICall(crystalID: Long?, reply: String?) {
        // Logs a received-call event and stores the reply ID and text for switchOnAICall. It then
        // shows the call UI with status "1" and restarts the 10-second dismiss timer.
        BurialPointController.saveBurialPointEvent(RecordCallBusinessEvent(RecordCallBusinessEvent.CallStatus.RECIVED))
        needAIReadCrystalId = crystalID
        needAIReadContent = reply
        showAIFriendPhoneCall(true)
        setAIFriendPhoneStatus("1")
        phoneCallDismissCountDownTimer?.cancel()
        phoneCallDismissCountDownTimer = PhoneCallDismissCountDownTimer()
        phoneCallDismissCountDownTimer?.start()
    }

    /**
     * AI电话接通
     */
    fun switchOnAICall() {
        launch {
            // Answering cancels the auto-dismiss and sets status "2"; a missing ID or empty text
            // closes the call with a failure toast.
            phoneCallDismissCountDownTimer?.cancel()
            setAIFriendPhoneStatus("2")
            if (needAIReadCrystalId == null || needAIReadContent == null || TextUtils.isEmpty(
                    needAIReadContent
                )
            ) {
                ToastUtil.showShortToast(
                    application.resources.getString(R.string.record_ai_call_failure)
                )
                showAIFriendPhoneCall(false)
                return@launch
            }
            //播放等待音频
            if (mediaPlayer == null) mediaPlayer = MediaPlayer()
            mediaPlayer?.reset()
            // The waiting sound plays from a raw resource while the reply audio is fetched; the
            // descriptor is closed once the player has its data source.
            val afd = application.resources.openRawResourceFd(R.raw.crystalcallwait)
            mediaPlayer?.setDataSource(
                afd.fileDescriptor,
                afd.startOffset,
                afd.length
            )
            afd.close()
            mediaPlayer?.prepare()
            mediaPlayer?.start()
            //获取需要读的音频url
            val aiReplyAudioFile = recordRepository.loadAIPhoneCall(
                needAIReadCrystalId ?: 0, needAIReadContent ?: ""
            )
            // An empty result stops the waiting sound, sets status "0", shows the failure toast
            // and closes the call.
            if (TextUtils.isEmpty(aiReplyAudioFile)) {
                mediaPlayer?.stop()
                mediaPlayer?.reset()
                setAIFriendPhoneStatus("0")
                ToastUtil.showShortToast(
                    application.resources.getString(R.string.record_ai_call_failure)
                )
                showAIFriendPhoneCall(false)
                return@launch
            }
            //停止播放
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            // Status "3" marks reply playback; the same player is reused after its reset.
            setAIFriendPhoneStatus("3")
            mediaPlayer?.setDataSource(aiReplyAudioFile)
            //播放完成监听器
            mediaPlayer?.setOnCompletionListener {
                setAIFriendPhoneStatus("0")
                showAIFriendPhoneCall(false)
                mediaPlayer?.reset()
                launch { loadRecordListOnFinish(this@RecordViewModel) }
            }
            //开始播放
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        }
    }

    /**
     * AI电话未接通
     */
    fun switchOffAICall() {
        launch {
            // Declining closes the call, reloads the list and releases the player; later playback
            // creates a new one through the null check.
            phoneCallDismissCountDownTimer?.cancel()
            setAIFriendPhoneStatus("0")
            showAIFriendPhoneCall(false)
            recordList = recordRepository.loadBulletList(selectDate)
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    override fun onCleared() {
        // Releases the player when the view model is cleared so its native resources are freed.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onCleared()
    }

    /**
     * 播放AI音频
     */
    fun playAIAudio(audioFile: String?) {
        launch {
            // Closes any call UI and reloads the list before playing; the player is reset when
            // playback ends.
            setAIFriendPhoneStatus("0")
            showAIFriendPhoneCall(false)
            recordList = recordRepository.loadBulletList(selectDate)
            if (mediaPlayer == null) mediaPlayer = MediaPlayer()
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(audioFile)
            //播放完成监听器
            mediaPlayer?.setOnCompletionListener {
                mediaPlayer?.reset()
            }
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        }
    }

    /**
     * 播放用户音频
     */
    fun playUserAudio(audioFile: String?) {
        // Runs on the caller's thread without launch; starting a new file resets any playback in
        // progress on the shared player.
        if (mediaPlayer == null) mediaPlayer = MediaPlayer()
        mediaPlayer?.reset()
        mediaPlayer?.setDataSource(audioFile)
        //播放完成监听器
        mediaPlayer?.setOnCompletionListener {
            mediaPlayer?.reset()
        }
        mediaPlayer?.prepare()
        mediaPlayer?.start()
    }

    /**
     * 获取语音转文本Token
     */
    fun getSpeechRecognizerToken() {
        launch {
            // The token request needs a logged-in user with a stored token; otherwise the method
            // returns silently.
            if (!DataStoreController.loadIsLogin()) return@launch
            if (TextUtils.isEmpty(DataStoreController.loadToken())) return@launch
            val getSpeechRecognizerTokenResp = RespUtil.responseDeal(application) {
                commonService.getAliYunToken()
            }
            // On success the speech recognizer is initialised with the returned token, or with an
            // empty string when data is null; otherwise the response message is shown.
            if (RespUtil.isSuccess(getSpeechRecognizerTokenResp)) {
                SpeechRecognizerController.init(
                    application,
                    getSpeechRecognizerTokenResp.data ?: ""
                )
                return@launch
            }
            ToastUtil.showShortToast(getSpeechRecognizerTokenResp.message)
        }
    }

    /**
     * 给相机创建Uri
     */
    fun createUriForCamera(onComplete: () -> Unit) {
        try {
            // Creates an empty JPEG, named with the current millisecond, in the app's external
            // pictures folder for the camera to write into.
            val photoFile = File(
                application.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "camera-${System.currentTimeMillis()}.jpg"
            )
            photoFile.createNewFile()
            filePathForCamera = photoFile.path
            fileNameForCamera = photoFile.name
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            uriForCamera = FileProvider.getUriForFile(
                application,
                "com.nortazo.MoodLightNLP.fileprovider",
                photoFile
            )
        } catch (e: Exception) {
            // A failure shows a toast with the exception filled into the template and is reported
            // through postCatchException.
            ToastUtil.showShortToast(
                application.resources.getString(
                    R.string.record_media_toast_load_camera_failure,
                    e
                )
            )
            BuglyController.postCatchException(e)
        } finally {
            // onComplete runs in finally, on success and failure alike, so callers must check
            // whether uriForCamera was set.
            onComplete()
        }
    }

    /**
     * 电话界面倒计时
     */
    private inner class PhoneCallDismissCountDownTimer : CountDownTimer(10 * 1000, 1000) {
        /**
         * The timer runs 10 seconds with 1-second ticks, and the ticks do nothing.
         */
        override fun onTick(millisUntilFinished: Long) {

        }

        /**
         * If the call was neither answered nor declined in time, it is closed and
         * loadRecordListOnSwitch runs in a new launch.
         */
        override fun onFinish() {
            setAIFriendPhoneStatus("0")
            showAIFriendPhoneCall(false)
            launch { loadRecordListOnSwitch(this@RecordViewModel) }
        }
    }

    /**
     * A composer-side media entry. isEdit marks entries loaded from a saved bullet, whose paths
     * editBullet reuses; other entries are copied and given thumbnails on save.
     */
    data class TempMediaModel(
        val originalMediaFilePath: String,
        val thumbImageFilePath: String,
        val name: String,//文件名称
        val isImage: Boolean,//是否是图片
        val imageType: String, //图片类型
        val videoType: String, //视频类型
        val isEdit: Boolean//是否是编辑的
    )
}
