/*
 * Backs a settings screen by holding each preference in Compose snapshot state that is read from
 * DataStoreController once, when the view model is built. Each update method writes the new value
 * to that state first and then persists it, so the UI recomposes without waiting on storage.
 * Dialog and panel visibility lives separately in an immutable SettingUIState inside a StateFlow
 * and is changed only by copy. Record classifies come from SettingRepository and are split into
 * locked and unlocked lists. They are edited through draft fields (id, emoji, name) that the save
 * methods pass on, reset and follow with a reload. A language change also rewrites the resource
 * locale and AppLocaleState, and pushes the language to the remote profile when the user is logged
 * in.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.data.enums.setting.aireply.AIReplyFrequency
import com.nortazo.moodlightnlp.data.enums.setting.background.BackgroundType
import com.nortazo.moodlightnlp.data.enums.setting.language.LanguagePreference
import com.nortazo.moodlightnlp.data.enums.setting.theme.ThemeMode
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.repository.SettingRepository
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.ui.state.AppLocaleState
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.EmojiModel
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.SettingUIState
import com.nortazo.moodlightnlp.utils.local.LocalLanUtil
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Application supplies the resources used for the locale and the emoji array; the repository and
 * the user service are the only data and network paths the view model uses.
 */
class SettingViewModel @Inject constructor(
    private val application: Application,
    private val settingRepository: SettingRepository,
    private val userService: UserService
) : BaseAndroidViewModel(application) {
    /**
     * MutableStateFlow.update retries its copy lambda atomically, so two dialog toggles made at
     * once cannot overwrite each other's flag.
     */
    private val _uiState = MutableStateFlow(SettingUIState())
    val uiState: StateFlow<SettingUIState> = _uiState.asStateFlow()

    fun updateIsCustomThemeColor(isCustom: Boolean) {
        _isCustomThemeColor = isCustom
        DataStoreController.saveIsCustomColor(isCustom)
    }

    /**
     * The load runs once, at construction; later changes in DataStore made outside
     * updateIsCustomThemeColor are not reflected here.
     */
    private var _isCustomThemeColor by mutableStateOf(DataStoreController.loadIsCustomColor())
    val isCustomThemeColor get() = _isCustomThemeColor


    fun updateCustomThemeColorInLight(themeColor: Long) {
        _customThemeColorInLight = themeColor
        DataStoreController.saveThemeColorCustomInLight(themeColor)
    }

    private var _customThemeColorInLight by mutableLongStateOf(DataStoreController.loadThemeColorCustomInLight())
    val customThemeColorInLight get() = _customThemeColorInLight

    fun updateCustomThemeColorInDark(themeColor: Long) {
        _customThemeColorInDark = themeColor
        DataStoreController.saveThemeColorCustomInDark(themeColor)
    }

    private var _customThemeColorInDark by mutableLongStateOf(DataStoreController.loadThemeColorCustomInDark())
    val customThemeColorInDark get() = _customThemeColorInDark

    fun updateThemeColor(newThemeColor: Long) {
        _themeColor = newThemeColor
        DataStoreController.saveThemeColor(newThemeColor)
    }

    private var _themeColor by mutableLongStateOf(DataStoreController.loadThemeColor())
    val themeColor get() = _themeColor

    fun updateThemeMode(newThemeMode: ThemeMode) {
        _themeMode = newThemeMode
        DataStoreController.saveThemeMode(newThemeMode.mode)
    }

    /**
     * The stored value is turned back into an enum through ThemeMode.judge, while updateThemeMode
     * stores newThemeMode.mode, so those two must stay in step for a saved mode to round-trip.
     */
    private var _themeMode by mutableStateOf(ThemeMode.judge(DataStoreController.loadThemeMode()))
    val themeMode get() = _themeMode

    fun updateLanguagePreference(preference: LanguagePreference) {
        _languagePreference = preference
        DataStoreController.saveLanguagePreferenceMode(preference.mode)
        // Fall back to the system locale when the preference has none
        val selectLocale = preference.locale ?: Locale.getDefault()
        // Locale.toString yields forms such as "zh_CN" for a language and a country, or "en" for a
        // language alone, and that string is what gets stored.
        DataStoreController.saveLanguagePreferenceSystem(selectLocale.toString())
        // The configuration object is changed in place by apply and then passed back, so later
        // resource lookups through application resolve strings in selectLocale.
        application.resources.updateConfiguration(
            application.resources.configuration.apply {
                setLocale(selectLocale)
            }, application.resources.displayMetrics
        )
        // The preference mode, not the resolved locale, goes to AppLocaleState, so a preference
        // without a locale still shows up there as its own mode.
        AppLocaleState.update(preference.mode)
        // Logged-in users also get the language stored in their profile
        launch({
            if (DataStoreController.loadIsLogin()) {
                val map = hashMapOf<String, Any?>().apply {
                    // The profile update carries only the single "language" key, converted from
                    // the preference by LocalLanUtil.
                    put("language", LocalLanUtil.transformLanguageByPreference(preference))
                }
                // The remote call runs inside the launch block after the local state, storage and
                // configuration have already changed, so those local changes do not depend on the
                // call succeeding.
                RespUtil.responseDeal(application) { userService.updateUserInfo(map) }
            }
        })
    }


    private var _languagePreference by mutableStateOf(
        LanguagePreference.judge(DataStoreController.loadLanguagePreferenceMode())
    )
    val languagePreference get() = _languagePreference


    fun updateBackgroundType(backgroundType: BackgroundType) {
        _backgroundType = backgroundType
        DataStoreController.saveBackgroundType(backgroundType.type)
    }

    private var _backgroundType by mutableStateOf(
        BackgroundType.judgeType(DataStoreController.loadBackgroundType())
    )
    val backgroundType get() = _backgroundType


    fun updateAIReplyFrequency(aiReplyFrequency: AIReplyFrequency) {
        _aiReplyFrequency = aiReplyFrequency
        DataStoreController.saveAIReplyFrequency(aiReplyFrequency.frequency)
    }

    private var _aiReplyFrequency by mutableStateOf(
        AIReplyFrequency.judge(DataStoreController.loadAIReplyFrequency())
    )
    val aiReplyFrequency get() = _aiReplyFrequency


    fun updateIsAIInitiativeReply(isAIInitiativeReply: Boolean) {
        _isAIInitiativeReply = isAIInitiativeReply
        DataStoreController.saveIsAIInitiativeReply(isAIInitiativeReply)
    }

    private var _isAIInitiativeReply by mutableStateOf(DataStoreController.loadIsAIInitiativeReply())
    val isAIInitiativeReply get() = _isAIInitiativeReply

    fun updateIsAIInitiativeCall(isAIInitiativeCall: Boolean) {
        _isAIInitiativeCall = isAIInitiativeCall
        DataStoreController.saveIsAIInitiativeCall(isAIInitiativeCall)
    }

    private var _isAIInitiativeCall by mutableStateOf(DataStoreController.loadIsAIInitiativeCall())
    val isAIInitiativeCall get() = _isAIInitiativeCall

    fun updateIsOpenAITodo(isOpenAITodo: Boolean) {
        _isOpenAITodo = isOpenAITodo
        DataStoreController.saveIsOpenAITodo(isOpenAITodo)
    }

    private var _isOpenAITodo by mutableStateOf(DataStoreController.loadIsOpenAITodo())
    val isOpenAITodo get() = _isOpenAITodo

    fun updateIsAIVoiceTouchUp(isAIVoiceTouchUp: Boolean) {
        _isAIVoiceTouchUp = isAIVoiceTouchUp
        DataStoreController.saveIsAIVoiceTouchUp(isAIVoiceTouchUp)
    }

    private var _isAIVoiceTouchUp by mutableStateOf(DataStoreController.loadIsAIVoiceTouchUp())
    val isAIVoiceTouchUp get() = _isAIVoiceTouchUp

    fun updateIsAIAccompanyShowBottom(isAIAccompanyShowBottom: Boolean) {
        _isAIAccompanyShowBottom = isAIAccompanyShowBottom
        DataStoreController.saveIsAIAccompanyShowBottom(isAIAccompanyShowBottom)
    }

    /**
     * The loaded value is compared with true, so a null from storage becomes false.
     */
    private var _isAIAccompanyShowBottom by mutableStateOf(DataStoreController.loadIsAIAccompanyShowBottom() == true)
    val isAIAccompanyShowBottom get() = _isAIAccompanyShowBottom

    fun updateIsAITipShow(isAITipShow: Boolean) {
        _isAITipShow = isAITipShow
        DataStoreController.saveIsAITipShow(isAITipShow)
    }

    private var _isAITipShow by mutableStateOf(DataStoreController.loadIsAITipShow())
    val isAITipShow get() = _isAITipShow


    fun updateIsOpenNotification(isOpenNotification: Boolean) {
        _isOpenNotification = isOpenNotification
        DataStoreController.saveIsOpenNotification(isOpenNotification)
        // Turning notifications off also turns off the dependent switches
        if (!isOpenNotification) {
            // These go through the update methods so that both the in-memory state and the stored
            // value are cleared; turning notifications back on leaves both switches off.
            updateIsOpenTodoNotification(false)
            updateIsOpenCalendar(false)
        }
    }

    private var _isOpenNotification by mutableStateOf(DataStoreController.loadIsOpenNotification())
    val isOpenNotification get() = _isOpenNotification

    fun updateIsOpenTodoNotification(isOpenTodoNotification: Boolean) {
        _isOpenTodoNotification = isOpenTodoNotification
        DataStoreController.saveIsOpenTodoNotification(isOpenTodoNotification)
    }

    private var _isOpenTodoNotification by mutableStateOf(DataStoreController.loadIsOpenTodoNotification())
    val isOpenTodoNotification get() = _isOpenTodoNotification

    fun updateIsOpenCalendar(isOpenCalendar: Boolean) {
        _isOpenCalendar = isOpenCalendar
        DataStoreController.saveIsOpenTodoCalendar(isOpenCalendar)
    }

    private var _isOpenCalendar by mutableStateOf(DataStoreController.loadIsOpenTodoCalendar())
    val isOpenCalendar get() = _isOpenCalendar


    /**
     * Each show method flips exactly one visibility flag and leaves the rest of SettingUIState
     * unchanged.
     */
    fun showNotificationPermissionTipDialog(isShow: Boolean) {
        _uiState.update { it.copy(isShowNotificationPermissionTipDialog = isShow) }
    }

    fun showAlarmPermissionTipDialog(isShow: Boolean) {
        _uiState.update { it.copy(isShowAlarmPermissionTipDialog = isShow) }
    }

    fun showCalendarPermissionTipDialog(isShow: Boolean) {
        _uiState.update { it.copy(isShowCalendarPermissionTipDialog = isShow) }
    }

    fun showPermissionSetDialog(isShow: Boolean) {
        _uiState.update { it.copy(isShowPermissionSetDialog = isShow) }
    }

    fun showLanguageSelectDialog(isShow: Boolean) {
        _uiState.update { it.copy(isShowLanguageSelectDialog = isShow) }
    }

    // Show the stored classifies first, then synchronize and reload
    fun loadRecordClassifyList() {
        // Loading twice lets the screen show the locally stored classifies at once and then
        // replace them with the synchronized set; the three calls run in order within one block.
        launch({
            loadRecordClassifyListAndDealData()
            settingRepository.synchronizeRecordClassifyData()
            loadRecordClassifyListAndDealData()
        })
    }

    // Locked classifies go to the authority list, the rest to the customer list
    private suspend fun loadRecordClassifyListAndDealData() {
        val allData = settingRepository.loadRecordClassifyList()
        // Two new empty lists are destructured from a Pair, so empty input leaves both exposed
        // lists empty. For example, [A locked, B, C] gives authority [A] and customer [B, C].
        val (authoritys, customers) = Pair(
            arrayListOf<RecordClassifyEntity>(),
            arrayListOf<RecordClassifyEntity>()
        )
        allData.forEach {
            if (it.isLocked) authoritys.add(it)
            else customers.add(it)
        }
        // Assigning new list instances, rather than mutating the old ones, is what makes the
        // snapshot state notify readers.
        _authorityClassifyList = authoritys
        _customerClassifyList = customers
    }

    private var _authorityClassifyList by mutableStateOf(listOf<RecordClassifyEntity>())
    val authorityClassifyList get() = _authorityClassifyList

    private var _customerClassifyList by mutableStateOf(listOf<RecordClassifyEntity>())
    val customerClassifyList get() = _customerClassifyList

    /**
     * This is a plain field, not snapshot state, so changing it does not recompose anything;
     * updateAuthorityClassifyNeedEdit keeps it equal to the id of the classify being edited.
     */
    var authorityClassifyId: Long? = null
    private var _authorityClassifyNeedEdit by mutableStateOf<RecordClassifyEntity?>(null)
    val authorityClassifyNeedEdit get() = _authorityClassifyNeedEdit

    fun updateAuthorityClassifyNeedEdit(classify: RecordClassifyEntity?) {
        // Passing null clears both the id and the edit target together.
        authorityClassifyId = classify?.id
        _authorityClassifyNeedEdit = classify
    }

    var authorityClassifyEmojiSelect by mutableStateOf("")
        private set

    fun updateAuthorityClassifyEmojiSelect(emoji: String) {
        authorityClassifyEmojiSelect = emoji
    }

    private var _emojiList by mutableStateOf(listOf<EmojiModel>())
    val emojiList get() = _emojiList

    fun initEmojiList() {
        val resultEmojis = arrayListOf<EmojiModel>()
        // Entries are wrapped in EmojiModel in resource order, and each call rebuilds the whole
        // list.
        application.resources.getStringArray(R.array.emoji).forEach { it ->
            resultEmojis.add(EmojiModel(it))
        }
        _emojiList = resultEmojis
    }


    /**
     * This records which draft, authority or customer, the emoji picker writes to;
     * showEmojiSelectDialog sets it even when hiding the dialog.
     */
    var isAuthoritySelect = true
        private set

    fun showEmojiSelectDialog(isAuthority: Boolean, isShow: Boolean) {
        this.isAuthoritySelect = isAuthority
        _uiState.update { it.copy(isShowEmojiSelectDialog = isShow) }
    }

    fun showClassifyCreateArea(isShow: Boolean) {
        _uiState.update { it.copy(isShowClassifyCreateArea = isShow) }
    }

    /**
     * This is public and writable directly as well as through setIsCustomerClassifyAdd.
     */
    var isCustomerClassifyAdd = true

    fun setIsCustomerClassifyAdd(isAdd: Boolean) {
        isCustomerClassifyAdd = isAdd
    }

    var customerClassifyId: Long? = null
    private var _customerClassifyNeedEdit by mutableStateOf<RecordClassifyEntity?>(null)
    val customerClassifyNeedEdit get() = _customerClassifyNeedEdit

    fun updateCustomerClassifyNeedEdit(classify: RecordClassifyEntity?) {
        customerClassifyId = classify?.id
        _customerClassifyNeedEdit = classify
    }

    var customerClassifyEmojiSelect by mutableStateOf("")
        private set

    fun updateCustomerClassifyEmojiSelect(emoji: String) {
        customerClassifyEmojiSelect = emoji
    }

    var customerClassifyName by mutableStateOf("")
        private set

    fun updateCustomerClassifyName(name: String) {
        customerClassifyName = name
    }

    /**
     * Only the emoji is updated, with the name passed as null. With no id the repository call is
     * skipped, but the draft is still reset and the list reloaded.
     */
    fun saveAuthorityClassify() {
        launch({
            authorityClassifyId?.let {
                settingRepository.updateRecordClassify(
                    it, authorityClassifyEmojiSelect, null
                )
            }
            authorityClassifyId = null
            _authorityClassifyNeedEdit = null
            authorityClassifyEmojiSelect = ""
            // This starts a separate reload block instead of waiting for one inside this block.
            loadRecordClassifyList()
        })
    }

    /**
     * The add uses whatever emoji and name the draft holds, with no check for blanks in this
     * method. The draft is then fully cleared, including the edit id and target, the create area
     * is hidden and the list is reloaded.
     */
    fun saveCustomerClassify() {
        launch({
            settingRepository.addRecordClassify(
                customerClassifyEmojiSelect, customerClassifyName
            )
            customerClassifyId = null
            _customerClassifyNeedEdit = null
            customerClassifyEmojiSelect = ""
            customerClassifyName = ""
            showClassifyCreateArea(false)
            loadRecordClassifyList()
        })

    }

    /**
     * This mirrors saveCustomerClassify but updates the classify with customerClassifyId instead
     * of adding one. A null id skips the repository call while the reset, hide and reload still
     * run.
     */
    fun updateCustomerClassify() {
        launch({
            customerClassifyId?.let {
                settingRepository.updateRecordClassify(
                    it, customerClassifyEmojiSelect, customerClassifyName
                )
            }
            customerClassifyId = null
            _customerClassifyNeedEdit = null
            customerClassifyEmojiSelect = ""
            customerClassifyName = ""
            showClassifyCreateArea(false)
            loadRecordClassifyList()
        })
    }

    /**
     * The id comes from the caller, not from the edit draft, so deleting leaves any customer edit
     * state as it is.
     */
    fun deleteCustomerClassify(classifyId: Long) {
        launch({
            settingRepository.deleteRecordClassify(classifyId)
            loadRecordClassifyList()
        })
    }
}
