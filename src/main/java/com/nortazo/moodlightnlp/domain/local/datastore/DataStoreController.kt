/*
 * Keeps the app's settings and user session in one Preferences DataStore and offers each key as a
 * blocking save/load pair on a singleton object. init must run first; it stores the application
 * context in sApplication. Every save or load then wraps a suspend extension on that context in
 * runBlocking, so the calling thread waits until DataStore has read or written the file. Reads
 * take the first value of dataStore.data and turn an absent key into a default, while writes go
 * through DataStore.edit, which applies each change as one transaction. A few members combine
 * keys: clearUserInfo empties the session keys, isVipValid checks the VIP flag together with the
 * stored expiry string, and the jump-version list is kept as a JSON array string through the
 * shared Gson instance.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nortazo.moodlightnlp.data.enums.GalleryTab
import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The one preferences DataStore of the app, file `datastore/moodlight_nlp.preferences_pb`.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "moodlight_nlp")

/**
 * The same DataStore as [dataStore], for the helpers that take the context as an argument.
 */
@JvmName("dataStoreOf")
fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore

/**
 * The same DataStore as [dataStore].
 */
@JvmName("dataStoreOfReceiver")
fun Context.getDataStore(): DataStore<Preferences> = dataStore

/**
 * 封装对 DataStore 中各变量的读写。
 * 读写都需要使用协程，所以所有方法都用 runBlocking 桥接为同步调用。
 */

object DataStoreController {
    /**
     * Only init sets this. Because it is lateinit, any load or save before init throws
     * UninitializedPropertyAccessException. The per-key `load…Store` / `save…Store` functions of
     * this package read it too.
     */
    lateinit var sApplication: Context
        /**
         * private set lets only code inside the object assign the field, so init is the only way
         * to set it from outside.
         */
        private set
    /**
     * Shared Gson instance. saveJumpVersionStore uses it to decode the stored JSON string into a
     * list and to encode it back. Being internal, other code in the same module can reuse it.
     */
    internal val gson = Gson()


    /**
     * Call this before any other member. It keeps applicationContext rather than the context
     * passed in, so an Activity passed here is not held for the life of the process. A second call
     * just replaces the stored context.
     */
    fun init(context: Context) {
        this.sApplication = context.applicationContext
    }

    /**
     * Resets the session keys one at a time. Each call below is its own runBlocking and its own
     * edit transaction, so the keys are written in this order, and a failure partway leaves the
     * earlier keys already reset. Email, user name, nickname, theme and permission keys are not
     * touched here.
     */
    fun clearUserInfo() {
        // Strings are overwritten with an empty string rather than removed, so the keys stay in
        // the file with empty values.
        saveToken("")
        saveUserId("")
        savePhoneNumber("")
        saveAESKey("")
        saveRSAKey("")
        // Booleans are written as false. Once the VIP flag reads false, isVipValid stops at its
        // first check and never looks at the expiry time.
        saveIsLogin(false)
        saveIsVip(false)
        saveVipExpirationTime("")
        saveVipSubscriptionPlan("")
    }

    /**
     * 是否第一次进入APP
     */
    fun saveIsFirstIntoApp(isFirstIntoApp: Boolean) {
        // runBlocking holds the calling thread until the DataStore write completes, so on the main
        // thread the UI waits for the disk. Every save and load in this object follows this
        // pattern, delegating to the matching suspend extension on sApplication.
        runBlocking { sApplication.saveIsFirstIntoAppStore(isFirstIntoApp) }
    }

    fun loadIsFirstIntoApp(): Boolean {
        // Delegates to loadIsFirstIntoAppStore below. That function returns true when the key has
        // never been written, so a fresh install reads as a first entry until
        // saveIsFirstIntoApp(false) runs.
        return runBlocking { sApplication.loadIsFirstIntoAppStore() }
    }

    /**
     * 是否第一次显示App的协议弹窗
     */
    fun saveIsFirstShowAgreementDialog(isFirstShow: Boolean) {
        runBlocking { sApplication.saveIsFirstShowAgreementDialogStore(isFirstShow) }
    }

    fun loadIsFirstShowAgreementDialog(): Boolean {
        // Defaults to true through loadIsFirstShowAgreementDialogStore, so on a fresh install the
        // agreement dialog counts as not yet shown.
        return runBlocking { sApplication.loadIsFirstShowAgreementDialogStore() }
    }

    /**
     * 用户是否同意协议
     */
    fun saveIsAgreeAgreement(isAgree: Boolean) {
        runBlocking { sApplication.saveIsAgreeAgreementStore(isAgree) }
    }

    /**
     * Consent is stored under a different key from the dialog flag above, so showing the dialog
     * and agreeing are tracked separately.
     */
    fun loadIsAgreeAgreement(): Boolean {
        return runBlocking { sApplication.loadIsAgreeAgreementStore() }
    }

    /**
     * 隐私政策
     */
    fun savePrivacyPolicy(privacyPolicy: String) {
        runBlocking { sApplication.savePrivacyPolicyStore(privacyPolicy) }
    }

    fun loadPrivacyPolicy(): String {
        return runBlocking { sApplication.loadPrivacyPolicyStore() }
    }

    /**
     * 服务协议
     */
    fun saveServiceAgreement(serviceAgreement: String) {
        runBlocking { sApplication.saveServiceAgreementStore(serviceAgreement) }
    }

    fun loadServiceAgreement(): String {
        return runBlocking { sApplication.loadServiceAgreementStore() }
    }

    /**
     * 跳过的版本
     */
    fun saveJumpVersion(version: String) {
        // Appends instead of overwriting. saveJumpVersionStore merges version into the stored JSON
        // list and skips it if it is already there.
        runBlocking { sApplication.saveJumpVersionStore(version) }
    }

    fun loadJumpVersionList(): List<String> {
        // Returns the versions collected by saveJumpVersion, decoded from the stored JSON string.
        return runBlocking { sApplication.loadJumpVersionListStore() }
    }

    /**
     * 用户模式
     */
    fun saveUserMode(mode: String) {
        // The mode is an unchecked string: whatever is passed is stored and returned unchanged.
        runBlocking { sApplication.saveUserModeStore(mode) }
    }

    fun loadUserMode(): String {
        return runBlocking { sApplication.loadUserModeStore() }
    }

    /**
     * 用户的token
     */
    fun saveToken(token: String) {
        // saveTokenStore switches to Dispatchers.IO before editing, so the work runs off the
        // caller's thread, although runBlocking still makes the caller wait.
        runBlocking { sApplication.saveTokenStore(token) }
    }

    fun loadToken(): String {
        // Reads the key that saveToken and clearUserInfo write. After clearUserInfo the stored
        // value is an empty string.
        return runBlocking { sApplication.loadTokenStore() }
    }

    /**
     * 用户的id
     */
    fun saveUserId(userId: String) {
        runBlocking { sApplication.saveUserIdStore(userId) }
    }

    fun loadUserId(): String {
        return runBlocking { sApplication.loadUserIdStore() }
    }

    /**
     * 用户的手机号
     */
    fun savePhoneNumber(phone: String) {
        runBlocking { sApplication.savePhoneNumberStore(phone) }
    }

    fun loadPhoneNumber(): String {
        return runBlocking { sApplication.loadPhoneNumberStore() }
    }

    /**
     * 用户的email
     */
    fun saveEmail(email: String) {
        // clearUserInfo does not write the email key, so the stored email survives that method.
        runBlocking { sApplication.saveEmailStore(email) }
    }

    fun loadEmail(): String {
        return runBlocking { sApplication.loadEmailStore() }
    }

    /**
     * 用户的 AESKey
     */
    fun saveAESKey(aesKey: String) {
        runBlocking { sApplication.saveAESKeyStore(aesKey) }
    }

    fun loadAESKey(): String {
        return runBlocking { sApplication.loadAESKeyStore() }
    }

    /**
     * 用户的 RSAKey
     */
    fun saveRSAKey(rsaKey: String) {
        // Writes through saveRSAKeyStore, which calls getDataStore(this). That resolves to the
        // same dataStore delegate, so the value lands in the same file as every other key.
        runBlocking { sApplication.saveRSAKeyStore(rsaKey) }
    }

    fun loadRSAKey(): String {
        return runBlocking { sApplication.loadRSAKeyStore() }
    }

    /**
     * 用户是否登录
     */
    fun saveIsLogin(isLogin: Boolean) {
        // saveIsLoginStore wraps the edit in coroutineScope, which does not change dispatcher.
        // Code up to DataStore's own suspension therefore runs on the thread that called
        // runBlocking.
        runBlocking { sApplication.saveIsLoginStore(isLogin) }
    }

    fun loadIsLogin(): Boolean {
        return runBlocking { sApplication.loadIsLoginStore() }
    }

    /**
     * 用户是否是VIP
     */
    fun saveIsVip(isVip: Boolean) {
        // In isVipValid this flag alone does not grant VIP status; the expiry time is checked as
        // well.
        runBlocking { sApplication.saveIsVipStore(isVip) }
    }

    fun loadIsVip(): Boolean {
        return runBlocking { sApplication.loadIsVipStore() }
    }

    /**
     * 用户VIP过期时间
     */
    fun saveVipExpirationTime(vipExpirationTime: String) {
        // isVipValid expects the value in yyyy-MM-dd form and treats an empty string as no expiry.
        runBlocking { sApplication.saveVipExpirationTimeStore(vipExpirationTime) }
    }

    fun loadVipExpirationTime(): String {
        // loadVipExpirationTimeStore turns an absent key into an empty string. Because isVipValid
        // treats empty as never expiring, a VIP flag saved without any expiry time counts as valid
        // indefinitely.
        return runBlocking { sApplication.loadVipExpirationTimeStore() }
    }

    /**
     * 校验VIP是否有效（校验VIP状态和时间）
     * @return 是否是有效的VIP
     * - isVip：VIP状态是否为true
     * - expirationTime：VIP过期时间（yyyy-MM-dd格式，空字符串视为永久有效）
     * - 当前时间在过期时间内返回true，否则返回false
     */
    fun isVipValid(): Boolean {
        // 1. 先校验VIP状态
        val isVip = loadIsVip()
        // The flag and the expiry time come from two separate blocking reads, that is, from two
        // snapshots. A write from another thread can land between them.
        if (!isVip) {
            return false
        }

        // 2. 再校验过期时间
        val expirationTime = loadVipExpirationTime()
        // 空字符串视为永久有效
        if (expirationTime.isEmpty()) {
            // An empty expiry string returns true before any parsing happens.
            return true
        }

        // Any exception thrown while parsing is caught and yields false, including ParseException
        // when the text does not begin with a matching date. An unreadable expiry time therefore
        // reads as expired.
        return try {
            // 解析过期时间（yyyy-MM-dd格式）
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing, and parse(String) ignores any text after a matched date. The result is
            // local midnight at the start of the expiry day, in the default time zone.
            val expireDate = simpleDateFormat.parse(expirationTime)
            // This inner return exits isVipValid directly with the comparison result.
            return if (expireDate != null) {
                val currentDate = Date()
                // The comparison is strict against midnight at the start of the expiry day. If
                // that instant is T, a check at T minus 1 ms returns true and a check at T or
                // later returns false. So the expiry day itself already counts as expired.
                currentDate.time < expireDate.time
            } else {
                // A null parse result is treated the same as an expired date.
                false
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * 用户VIP订阅方案
     */
    fun saveVipSubscriptionPlan(vipSubscriptionPlan: String) {
        runBlocking { sApplication.saveVipSubscriptionPlanStore(vipSubscriptionPlan) }
    }

    fun loadVipSubscriptionPlan(): String {
        return runBlocking { sApplication.loadVipSubscriptionPlanStore() }
    }

    /**
     * VIP权益
     */
    fun saveVipRights(rights: String) {
        runBlocking { sApplication.saveVipRightsStore(rights) }
    }

    fun loadVipRights(): String {
        return runBlocking { sApplication.loadVipRightsStore() }
    }

    /**
     * 是否是自定义主题颜色
     */
    fun saveIsCustomColor(isCustom: Boolean) {
        // The custom flag, the light and dark custom colors, and the plain theme color are four
        // independent keys; saving one changes none of the others.
        runBlocking { sApplication.saveIsCustomColorStore(isCustom) }
    }

    fun loadIsCustomColor(): Boolean {
        return runBlocking { sApplication.loadIsCustomColorStore() }
    }

    /**
     * 亮色模式下自定义主题颜色
     */
    fun saveThemeColorCustomInLight(themeColor: Long) {
        // Colors are stored as Long. A 32-bit color with its top bit set, such as 0xFF336699,
        // stays positive as a Long, whereas as an Int it would be negative.
        runBlocking { sApplication.saveThemeColorCustomInLightStore(themeColor) }
    }

    fun loadThemeColorCustomInLight(): Long {
        return runBlocking { sApplication.loadThemeColorCustomInLightStore() }
    }

    /**
     * 暗黑模式下自定义主题颜色
     */
    fun saveThemeColorCustomInDark(themeColor: Long) {
        runBlocking { sApplication.saveThemeColorCustomInDarkStore(themeColor) }
    }

    fun loadThemeColorCustomInDark(): Long {
        return runBlocking { sApplication.loadThemeColorCustomInDarkStore() }
    }

    /**
     * 主题颜色
     */
    fun saveThemeColor(themeColor: Long) {
        runBlocking { sApplication.saveThemeColorStore(themeColor) }
    }

    fun loadThemeColor(): Long {
        return runBlocking { sApplication.loadThemeColorStore() }
    }

    /**
     * 主题模式
     */
    fun saveThemeMode(themeMode: String) {
        runBlocking { sApplication.saveThemeModeStore(themeMode) }
    }

    fun loadThemeMode(): String {
        return runBlocking { sApplication.loadThemeModeStore() }
    }

    /**
     * 背景类型
     */
    fun saveBackgroundType(backgroundType: String) {
        runBlocking { sApplication.saveBackgroundTypeStore(backgroundType) }
    }

    fun loadBackgroundType(): String {
        return runBlocking { sApplication.loadBackgroundTypeStore() }
    }

    /**
     * 背景分类
     */
    fun saveBackgroundClassify(backgroundClassify: String) {
        runBlocking { sApplication.saveBackgroundClassifyStore(backgroundClassify) }
    }

    fun loadBackgroundClassify(): String {
        return runBlocking { sApplication.loadBackgroundClassifyStore() }
    }

    /**
     * 是否开启AI主动回复
     */
    fun saveIsAIInitiativeReply(isAIInitiativeReply: Boolean) {
        // The reply toggle and the reply frequency are separate keys, so turning the toggle off
        // leaves the saved frequency in place.
        runBlocking { sApplication.saveIsAIInitiativeReplyStore(isAIInitiativeReply) }
    }

    fun loadIsAIInitiativeReply(): Boolean {
        return runBlocking { sApplication.loadIsAIInitiativeReplyStore() }
    }

    /**
     * AI回复频率
     */
    fun saveAIReplyFrequency(aiReplyFrequency: Int) {
        // Stored as an Int with no range check, so zero or negative values are kept as given.
        runBlocking { sApplication.saveAIReplyFrequencyStore(aiReplyFrequency) }
    }

    fun loadAIReplyFrequency(): Int {
        return runBlocking { sApplication.loadAIReplyFrequencyStore() }
    }

    /**
     * 是否开启AI主动通话
     */
    fun saveIsAIInitiativeCall(isAIInitiativeCall: Boolean) {
        runBlocking { sApplication.saveIsAIInitiativeCallStore(isAIInitiativeCall) }
    }

    fun loadIsAIInitiativeCall(): Boolean {
        return runBlocking { sApplication.loadIsAIInitiativeCallStore() }
    }

    /**
     * 是否开启AI记录待办事项
     */
    fun saveIsOpenAITodo(isOpenAITodo: Boolean) {
        runBlocking { sApplication.saveIsOpenAITodoStore(isOpenAITodo) }
    }

    fun loadIsOpenAITodo(): Boolean {
        return runBlocking { sApplication.loadIsOpenAITodoStore() }
    }

    /**
     *  是否开启AI语音松开校正
     */
    fun saveIsAIVoiceTouchUp(isAIVoiceTouchUp: Boolean) {
        runBlocking { sApplication.saveIsAIVoiceTouchUpStore(isAIVoiceTouchUp) }
    }

    fun loadIsAIVoiceTouchUp(): Boolean {
        return runBlocking { sApplication.loadIsAIVoiceTouchUpStore() }
    }

    /**
     * AI陪伴是否显示底部
     */
    fun saveIsAIAccompanyShowBottom(isAIAccompanyShowBottom: Boolean) {
        runBlocking { sApplication.saveIsAIAccompanyShowBottomStore(isAIAccompanyShowBottom) }
    }

    fun loadIsAIAccompanyShowBottom(): Boolean? {
        // Unlike the other boolean loads, this returns Boolean? exactly as
        // loadIsAIAccompanyShowBottomStore delivers it, so callers must handle null.
        return runBlocking { sApplication.loadIsAIAccompanyShowBottomStore() }
    }

    /**
     * AI主动回复弹窗提示
     */
    fun saveIsAITipShow(isAITipShow: Boolean) {
        runBlocking { sApplication.saveIsAITipShowStore(isAITipShow) }
    }

    fun loadIsAITipShow(): Boolean {
        return runBlocking { sApplication.loadIsAITipShowStore() }
    }

    /**
     * 注册时间
     */
    fun saveRegistrationTime(registrationTime: String) {
        runBlocking { sApplication.saveRegistrationTimeStore(registrationTime) }
    }

    fun loadRegistrationTime(): String {
        return runBlocking { sApplication.loadRegistrationTimeStore() }
    }

    /**
     * 用户名
     */
    fun saveUserName(userName: String) {
        runBlocking { sApplication.saveUserNameStore(userName) }
    }

    fun loadUserName(): String {
        return runBlocking { sApplication.loadUserNameStore() }
    }

    /**
     * 昵称
     */
    fun saveNickname(nickname: String) {
        runBlocking { sApplication.saveNicknameStore(nickname) }
    }

    fun loadNickname(): String {
        return runBlocking { sApplication.loadNicknameStore() }
    }

    /**
     * 性别
     */
    fun saveGender(gender: String) {
        runBlocking { sApplication.saveGenderStore(gender) }
    }

    fun loadGender(): String {
        return runBlocking { sApplication.loadGenderStore() }
    }

    /**
     * 简介
     */
    fun saveDescription(description: String) {
        runBlocking { sApplication.saveDescriptionStore(description) }
    }

    fun loadDescription(): String {
        return runBlocking { sApplication.loadDescriptionStore() }
    }

    /**
     * 国际化语言偏好（系统默认）
     */
    fun saveLanguagePreferenceSystem(languagePreferenceSystem: String) {
        runBlocking { sApplication.saveLanguagePreferenceSystemStore(languagePreferenceSystem) }
    }

    fun loadLanguagePreferenceSystem(): String {
        return runBlocking { sApplication.loadLanguagePreferenceSystemStore() }
    }

    /**
     * 国际化语言偏好模式
     */
    fun saveLanguagePreferenceMode(mode: String) {
        runBlocking { sApplication.saveLanguagePreferenceModeStore(mode) }
    }

    fun loadLanguagePreferenceMode(): String {
        return runBlocking { sApplication.loadLanguagePreferenceModeStore() }
    }

    /**
     * 登录IP
     */
    fun saveLoginIP(loginIP: String) {
        runBlocking { sApplication.saveLoginIPStore(loginIP) }
    }

    fun loadLoginIP(): String {
        return runBlocking { sApplication.loadLoginIPStore() }
    }

    /**
     * 当前AI好友的ID
     */
    fun saveCurrentAIFriendId(currentAIFriendId: String) {
        // The current AI friend's id, name, avatar, description and relationship are five separate
        // keys saved by five calls. A read between those calls can see a mix of old and new
        // values.
        runBlocking { sApplication.saveCurrentAIFriendIdStore(currentAIFriendId) }
    }

    fun loadCurrentAIFriendId(): String {
        return runBlocking { sApplication.loadCurrentAIFriendIdStore() }
    }

    /**
     * 当前AI好友的名称
     */
    fun saveCurrentAIFriendName(currentAIFriendName: String) {
        runBlocking { sApplication.saveCurrentAIFriendNameStore(currentAIFriendName) }
    }

    fun loadCurrentAIFriendName(): String {
        return runBlocking { sApplication.loadCurrentAIFriendNameStore() }
    }

    /**
     * 当前AI好友的头像
     */
    fun saveCurrentAIFriendAvatar(currentAIFriendAvatar: String) {
        runBlocking { sApplication.saveCurrentAIFriendAvatarStore(currentAIFriendAvatar) }
    }

    fun loadCurrentAIFriendAvatar(): String {
        return runBlocking { sApplication.loadCurrentAIFriendAvatarStore() }
    }

    /**
     * 当前AI好友的描述
     */
    fun saveCurrentAIFriendDescription(currentAIFriendDescription: String) {
        // Spread over several lines, but this is the same single runBlocking write as the other
        // savers.
        runBlocking {
            sApplication.saveCurrentAIFriendDescriptionStore(
                currentAIFriendDescription
            )
        }
    }

    fun loadCurrentAIFriendDescription(): String {
        return runBlocking { sApplication.loadCurrentAIFriendDescriptionStore() }
    }

    /**
     * 当前AI好友的对用户的关系
     */
    fun saveCurrentAIFriendUserRelationship(currentAIFriendUserRelationship: String) {
        runBlocking {
            sApplication.saveCurrentAIFriendUserRelationshipStore(
                currentAIFriendUserRelationship
            )
        }
    }

    fun loadCurrentAIFriendUserRelationship(): String {
        return runBlocking { sApplication.loadCurrentAIFriendUserRelationshipStore() }
    }

    /**
     * 是否显示周日历
     */
    fun saveIsShowWeekCalendar(isShowWeekCalendar: Boolean) {
        runBlocking { sApplication.saveIsShowWeekCalendarStore(isShowWeekCalendar) }
    }

    fun loadIsShowWeekCalendar(): Boolean {
        return runBlocking { sApplication.loadIsShowWeekCalendarStore() }
    }

    /**
     * 是否显示小标题
     */
    fun saveIsShowSmallTitle(isShowSmallTitle: Boolean) {
        runBlocking { sApplication.saveIsShowSmallTitleStore(isShowSmallTitle) }
    }

    fun loadIsShowSmallTitle(): Boolean {
        return runBlocking { sApplication.loadIsShowSmallTitleStore() }
    }

     /**
     * 是否显示分类
     */
    fun saveIsShowClassify( isShowClassify: Boolean) {
        runBlocking { sApplication.saveIsShowClassifyStore( isShowClassify) }
    }

    fun loadIsShowClassify(): Boolean {
        return runBlocking { sApplication.loadIsShowClassifyStore() }
    }

    /**
     * 记录草稿
     */
    fun saveRecordDraft(recordDraft: String) {
        // Each save overwrites the whole draft. saveRecordDraftStore writes through
        // getDataStore(this) and makes no dispatcher switch.
        runBlocking { sApplication.saveRecordDraftStore(recordDraft) }
    }

    fun loadRecordDraft(): String {
        return runBlocking { sApplication.loadRecordDraftStore() }
    }

    /**
     *最近的周记的id
     */
    fun saveRecentlyWeeklyLetterId(recentlyWeeklyLetterId: Long) {
        // saveRecentlyWeeklyLetterIdStore below writes this as a Long under
        // RECENTLY_WEEKLY_LETTER_ID.
        runBlocking { sApplication.saveRecentlyWeeklyLetterIdStore(recentlyWeeklyLetterId) }
    }

    fun loadRecentlyWeeklyLetterId(): Long {
        return runBlocking { sApplication.loadRecentlyWeeklyLetterIdStore() }
    }

    /**
     * 最后一次打开应用的时间
     */
    fun saveLastOpenTime(lastOpenTime: Long) {
        runBlocking { sApplication.saveLastOpenTimeStore(lastOpenTime) }
    }

    fun loadLastOpenTime(): Long {
        return runBlocking { sApplication.loadLastOpenTimeStore() }
    }

    /**
     * 累计打开应用的次数
     */
    fun saveTotalOpenCount(totalOpenCount: Int) {
        // Overwrites the count. To increment it, a caller must load, add one and save again, which
        // is two separate blocking calls and not one transaction.
        runBlocking { sApplication.saveTotalOpenCountStore(totalOpenCount) }
    }

    fun loadTotalOpenCount(): Int {
        return runBlocking { sApplication.loadTotalOpenCountStore() }
    }

    /**
     * 相册页的tab储存
     */
    fun saveGalleryTab(tabList: MutableList<GalleryTabModel>) {
        // Saves the whole tab list in one call; saveGalleryTabStore decides how it is encoded.
        runBlocking { sApplication.saveGalleryTabStore(tabList) }
    }

    fun loadGalleryTab(): MutableList<GalleryTabModel> {
        // toMutableList builds a new list from whatever the delegate returns, so callers can add
        // or remove tabs without changing that returned list.
        return runBlocking { sApplication.loadGalleryTabStore() }.toMutableList()
    }

    /**
     * 选中的相册页tab的id
     */
     fun saveSelectGalleryTab(selectTabId: Int) {
        // Only the tab id is saved, as an Int; loadSelectGalleryTab hands back a GalleryTab
        // instead.
        runBlocking { sApplication.saveSelectGalleryTabStore(selectTabId)}
    }

    fun loadSelectGalleryTab(): GalleryTab {
        return runBlocking { sApplication.loadSelectGalleryTabStore() }
    }

    /**
     * 是否逆序排列
     */
    fun saveIsGalleryCalendarSortReverse(isReverse: Boolean) {
        runBlocking { sApplication.saveIsGalleryCalendarSortReverseStore(isReverse) }
    }

    fun loadIsGalleryCalendarSortReverse(): Boolean {
        return runBlocking { sApplication.loadIsGalleryCalendarSortReverseStore() }
    }

    /**
     * Same as the calendar flag above, but for the mood view. Its load goes through
     * LoadIsGalleryMoodSortReverse below instead of a direct key lookup.
     */
    fun saveIsGalleryMoodSortReverse(isReverse: Boolean) {
        runBlocking { sApplication.saveIsGalleryMoodSortReverseStore(isReverse) }
    }

    fun loadIsGalleryMoodSortReverse(): Boolean {
        return runBlocking { sApplication.loadIsGalleryMoodSortReverseStore() }
    }

    /**
     * 相册页显示的月份的跨度
     */
    fun saveGalleryMonthSpan(monthSpan: Int) {
        // The month span is stored as a raw Int with no bounds applied, so zero or negative values
        // are kept unchanged.
        runBlocking { sApplication.saveGalleryMonthSpanStore(monthSpan) }
    }

    fun loadGalleryMonthSpan(): Int {
        return runBlocking { sApplication.loadGalleryMonthSpanStore() }
    }


    /**
     * 是否迁移过词元统计的数据
     */
    fun saveIsWordFrequencyMigrated(isMigrated: Boolean) {
        // Once saved as true, this flag stays true until something saves false; nothing in this
        // object resets it.
        runBlocking { sApplication.saveIsWordFrequencyMigratedStore(isMigrated) }
    }

    fun loadIsWordFrequencyMigrated(): Boolean {
        return runBlocking { sApplication.loadIsWordFrequencyMigratedStore() }
    }


    /**
     * 被拒绝的权限
     */

    /**
     * READ_EXTERNAL_STORAGE权限
     */
    fun saveIsDeniedPermissionReadExternalStorage(isDenied: Boolean) {
        // Each permission below has its own key, so recording a denial for one permission leaves
        // the stored flags of the others unchanged.
        runBlocking { sApplication.saveIsDeniedPermissionReadExternalStorageStore(isDenied) }
    }

    fun loadIsDeniedPermissionReadExternalStorage(): Boolean {
        return runBlocking { sApplication.loadIsDeniedPermissionReadExternalStorageStore() }
    }
    /**
     * WRITE_EXTERNAL_STORAGE权限
     */
    fun saveIsDeniedPermissionWriteExternalStorage(isDenied: Boolean) {
        runBlocking { sApplication.saveIsDeniedPermissionWriteExternalStorageStore(isDenied) }
    }

    /**
     * Delegates to loadIsDeniedPermissionWriteExternalStorageStore below, which returns false when
     * the key was never written.
     */
    fun loadIsDeniedPermissionWriteExternalStorage(): Boolean {
        return runBlocking { sApplication.loadIsDeniedPermissionWriteExternalStorageStore() }
    }
    /**
     * READ_MEDIA_IMAGES权限 (android13及以上)
     */
    fun saveIsDeniedPermissionReadMediaImages(isDenied: Boolean) {
        runBlocking { sApplication.saveIsDeniedPermissionReadMediaImagesStore(isDenied) }
    }

    fun loadIsDeniedPermissionReadMediaImages(): Boolean {
        return runBlocking { sApplication.loadIsDeniedPermissionReadMediaImagesStore() }
    }
    /**
     * CAMERA权限
     */
    fun saveIsDeniedPermissionCamera(isDenied: Boolean) {
        runBlocking { sApplication.saveIsDeniedPermissionCameraStore(isDenied) }
    }

    fun loadIsDeniedPermissionCamera(): Boolean {
        return runBlocking { sApplication.loadIsDeniedPermissionCameraStore() }
    }
    /**
     * READ_MEDIA_VIDEO权限 (android13及以上)
     */
    fun saveIsDeniedPermissionReadMediaVideo(isDenied: Boolean) {
        runBlocking { sApplication.saveIsDeniedPermissionReadMediaVideoStore(isDenied) }
    }

    fun loadIsDeniedPermissionReadMediaVideo(): Boolean {
        return runBlocking { sApplication.loadIsDeniedPermissionReadMediaVideoStore() }
    }

    /**
     * SCHEDULE_EXACT_ALARM权限 (android12/S api31及以上)
     */
    fun saveIsRequestPermissionScheduleExactAlarm(isDenied: Boolean) {
        runBlocking { sApplication.saveIsRequestPermissionScheduleExactAlarmStore(isDenied) }
    }

    fun loadIsRequestPermissionScheduleExactAlarm(): Boolean {
        return runBlocking { sApplication.loadIsRequestPermissionScheduleExactAlarmStore() }
    }

    /**
     * POST_NOTIFICATIONS权限 (android13及以上)
     */
    fun saveIsDeniedPermissionPostNotifications(isDenied: Boolean) {
        runBlocking { sApplication.saveIsDeniedPermissionPostNotificationsStore(isDenied) }
    }

    fun loadIsDeniedPermissionPostNotifications(): Boolean {
        return runBlocking { sApplication.loadIsDeniedPermissionPostNotificationsStore() }
    }

    /**
     * READ_CALENDAR权限
     */
    fun saveIsDeniedPermissionReadCalendar(isDenied: Boolean) {
        runBlocking { sApplication.saveIsDeniedPermissionReadCalendarStore(isDenied) }
    }

    fun loadIsDeniedPermissionReadCalendar(): Boolean {
        return runBlocking { sApplication.loadIsDeniedPermissionReadCalendarStore() }
    }

    /**
     * RECORD_AUDIO权限
     */
    fun saveIsDeniedPermissionRecordAudio(isDenied: Boolean) {
        runBlocking { sApplication.saveIsDeniedPermissionRecordAudioStore(isDenied) }
    }

    fun loadIsDeniedPermissionRecordAudio(): Boolean {
        return runBlocking { sApplication.loadIsDeniedPermissionRecordAudioStore() }
    }

    /**
     * WRITE_CALENDAR权限
     */
    fun saveIsDeniedPermissionWriteCalendar(isDenied: Boolean) {
        runBlocking { sApplication.saveIsDeniedPermissionWriteCalendarStore(isDenied) }
    }

    fun loadIsDeniedPermissionWriteCalendar(): Boolean {
        return runBlocking { sApplication.loadIsDeniedPermissionWriteCalendarStore() }
    }

    /**
     * 是否打开通知
     */
    fun saveIsOpenNotification(isOpen: Boolean) {
        runBlocking { sApplication.saveIsOpenNotificationStore(isOpen) }
    }

    fun loadIsOpenTodoNotification(): Boolean {
        return runBlocking { sApplication.loadIsOpenTodoNotificationStore() }
    }

    /**
     * 是否打开Todo通知
     */
    fun saveIsOpenTodoNotification(isOpen: Boolean) {
        runBlocking { sApplication.saveIsOpenTodoNotificationStore(isOpen) }
    }

    fun loadIsOpenTodoCalendar(): Boolean {
        return runBlocking { sApplication.loadIsOpenTodoCalendarStore() }
    }

    /**
     * 是否打开Todo日历
     */
    fun saveIsOpenTodoCalendar(isOpen: Boolean) {
        runBlocking { sApplication.saveIsOpenTodoCalendarStore(isOpen) }
    }

    /**
     * Reads the general notification flag; saveIsOpenNotificationStore below writes it inside
     * coroutineScope.
     */
    fun loadIsOpenNotification(): Boolean {
        return runBlocking { sApplication.loadIsOpenNotificationStore() }
    }

    /**
     * 是否打开时间
     */
    fun saveIsOpenTime(isOpen: Boolean) {
        runBlocking { sApplication.saveIsOpenTimeStore(isOpen) }
    }

    fun loadIsOpenTime(): Boolean {
        return runBlocking { sApplication.loadIsOpenTimeStore() }
    }

    /**
     * 今天记录的日期
     */
    fun saveTodayRecordDate(date: String) {
        runBlocking { sApplication.saveTodayRecordDateStore(date) }
    }

    fun loadTodayRecordDate(): String {
        return runBlocking { sApplication.loadTodayRecordDateStore() }
    }

    /**
     * 今天记录的总数
     */
    fun saveTodayRecordCount(count: Int) {
        // saveTodayRecordCountStore returns the Preferences snapshot produced by edit, and this
        // wrapper discards it.
        runBlocking { sApplication.saveTodayRecordCountStore(count) }
    }

    fun loadTodayRecordCount(): Int {
        return runBlocking { sApplication.loadTodayRecordCountStore() }
    }

    /**
     * 今天的语音转文字总数
     */
    fun saveTodaySpeechRecognizerCount(count: Int) {
        // Overwrites the daily counter with count. Reading, incrementing and saving are separate
        // calls made by the caller.
        runBlocking { sApplication.saveTodaySpeechRecognizerCountStore(count) }
    }

    fun loadTodaySpeechRecognizerCount(): Int {
        return runBlocking { sApplication.loadTodaySpeechRecognizerCountStore() }
    }

    /**
     * 今天的图片ocr总数
     */
    fun saveTodayImageOcrCount(count: Int) {
        runBlocking { sApplication.saveTodayImageOcrCountStore(count) }
    }

    fun loadTodayImageOcrCount(): Int {
        return runBlocking { sApplication.loadTodayImageOcrCountStore() }
    }

    /**
     * 今天调用AI的总数
     */
    fun saveTodayAICount(count: Int) {
        runBlocking { sApplication.saveTodayAICountStore(count) }
    }

    fun loadTodayAICount(): Int {
        return runBlocking { sApplication.loadTodayAICountStore() }
    }

    /**
     * 是否已经打开过周信
     */
    fun saveIsOpenWeeklyLetterOnce(isOpenOnce: Boolean) {
        // Nothing in this object, clearUserInfo included, writes this flag other than this saver,
        // so a stored true persists.
        runBlocking { sApplication.saveIsOpenWeeklyLetterOnceStore(isOpenOnce) }
    }

    fun loadIsOpenWeeklyLetterOnce(): Boolean {
        return runBlocking { sApplication.loadIsOpenWeeklyLetterOnceStore() }
    }

    /**
     * 随机展示的分类的id
     */
    fun saveRandomShowClassifyId(id: Long) {
        // The classify id, record id and emotion used for random display are separate keys.
        // Updating one leaves the others as they were.
        runBlocking { sApplication.saveRandomShowClassifyIdStore(id) }
    }

    fun loadRandomShowClassifyId(): Long {
        return runBlocking { sApplication.loadRandomShowClassifyIdStore() }
    }

    /**
     * 随机展示的记录Emotion
     */
    fun saveRandomShowEmotion( id: String) {
        // saveRandomShowEmotionStore below stores the value as a plain string under
        // RANDOM_SHOW_EMOTION.
        runBlocking { sApplication.saveRandomShowEmotionStore(id) }
    }

    fun loadRandomShowEmotion():String {
        return runBlocking { sApplication.loadRandomShowEmotionStore() }
    }

    /**
     * 随机展示的记录的id
     */
    fun saveRandomShowRecordId(id: Long) {
        runBlocking { sApplication.saveRandomShowRecordIdStore(id) }
    }

    fun loadRandomShowRecordId(): Long {
        return runBlocking { sApplication.loadRandomShowRecordIdStore() }
    }

    /**
     * 是否通过藤蔓滚动启动器打开应用
     */
    fun saveIsIntoVineLauncher(isIntoVineLauncher: Boolean) {
        runBlocking { sApplication.saveIsIntoVineLauncherStore(isIntoVineLauncher) }
    }

    /**
     * The read goes through LoadIsIntoVineLauncher below instead of a direct DataStore lookup.
     */
    fun loadIsIntoVineLauncher(): Boolean {
        return runBlocking { sApplication.loadIsIntoVineLauncherStore() }
    }

    /**
     * 是否在主页播放藤蔓音频
     */
    fun saveIsVineMusicPlay(isPlay: Boolean) {
        runBlocking { sApplication.saveIsVineMusicPlayStore(isPlay) }
    }

    fun loadIsVineMusicPlay(): Boolean {
        return runBlocking { sApplication.loadIsVineMusicPlayStore() }
    }

    /**
     * 翻书模式下的备忘录模式*/
    fun saveFlipBookMemoMode(mode: String) {
        runBlocking { sApplication.saveFlipBookMemoModeStore(mode) }
    }

    fun loadFlipBookMemoMode(): String {
        return runBlocking { sApplication.loadFlipBookMemoModeStore() }
    }

    /**
     * 是否已显示过年度翻书模式弹窗
     */
    fun saveHasShownYearlyFlipBookPopup(hasShown: Boolean) {
        // Like the weekly-letter flag, no other member of this object writes this key, so once
        // true it stays true until saved as false.
        runBlocking { sApplication.saveHasShownYearlyFlipBookPopupStore(hasShown) }
    }

    fun loadHasShownYearlyFlipBookPopup(): Boolean {
        return runBlocking { sApplication.loadHasShownYearlyFlipBookPopupStore() }
    }

    // The load…Store / save…Store functions below are the DataStore reads and writes behind the
    // members above that have no per-key file of their own in this package.

    /**
     * 判断是否首次进入app
     */
    private suspend fun Context.loadIsFirstIntoAppStore() = withContext(Dispatchers.IO) {
        // data.map {}.first() takes the current snapshot once and then stops collecting. An absent
        // key gives null, which the elvis turns into true. withContext(Dispatchers.IO) moves the
        // read off the caller's thread.
        dataStore.data.map { it[DataStoreKeyManager.IS_FIRST_INTO_APP] }.first() ?: true
    }

    // 是否是第一次启动软件，用于判断是否需要弹出同意用户协议弹窗
    private suspend fun Context.loadIsFirstShowAgreementDialogStore() = withContext(Dispatchers.IO) {
        // Defaults to true, so until saveIsFirstShowAgreementDialog writes false, every start
        // reads as the dialog's first showing.
        dataStore.data.map { it[DataStoreKeyManager.IS_FIRST_SHOW_AGREEMENT_DIALOG] }.first() ?: true
    }

    // 之前是否禁止授权写内存权限
    private suspend fun Context.loadIsDeniedPermissionWriteExternalStorageStore() = withContext(Dispatchers.IO) {
        // Defaults to false, so a permission never asked about reads as not denied.
        dataStore.data.map { it[DataStoreKeyManager.IS_DENIED_PERMISSION_WRITE_EXTERNAL_STORAGE] }.first() ?: false
    }

    // 日历相册是否倒序排列
    private suspend fun Context.loadIsGalleryCalendarSortReverseStore() = withContext(Dispatchers.IO) {
        // Defaults to false, so calendar sorting starts in the non-reversed order until a value is
        // saved.
        dataStore.data.map { it[DataStoreKeyManager.IS_GALLERY_CALENDAR_SORT_REVERSE] }.first() ?: false
    }

    /**
     * Constructs LoadIsGalleryMoodSortReverse and calls its invoke operator immediately, returning
     * whatever Boolean that yields without change.
     */
    private suspend fun Context.loadIsGalleryMoodSortReverseStore(): Boolean = LoadIsGalleryMoodSortReverse()()

    /**
     * Same construct-and-invoke pattern, this time with LoadIsIntoVineLauncher.
     */
    private suspend fun Context.loadIsIntoVineLauncherStore(): Boolean = LoadIsIntoVineLauncher()()

    /**
     * Here coroutineScope only opens a child scope; unlike the withContext loaders, it keeps the
     * caller's dispatcher. An absent key gives an empty string, which isVipValid treats as no
     * expiry.
     */
    private suspend fun Context.loadVipExpirationTimeStore() : String = coroutineScope {
        dataStore.data.map { preferences ->
            preferences[DataStoreKeyManager.VIP_EXPIRATION_TIME]
        }.first() ?: ""
    }

    /**
     * Same read pattern as the expiry time; an absent key yields an empty string.
     */
    private suspend fun Context.loadVipRightsStore() : String = coroutineScope {
        dataStore.data.map { preferences ->
            preferences[DataStoreKeyManager.VIP_RIGHTS]
        }.first() ?: ""
    }

    private suspend fun Context.loadVipSubscriptionPlanStore() : String = coroutineScope {
        dataStore.data.map { preferences ->
            preferences[DataStoreKeyManager.VIP_SUBSCRIPTION_PLAN]
        }.first() ?: ""
    }

    /**
     * edit runs the block as one atomic read-modify-write and suspends until the file is written.
     * It returns the new Preferences, which saveIsLogin ignores.
     */
    private suspend fun Context.saveIsLoginStore(isLogin: Boolean) = coroutineScope {
        dataStore.edit {
            it[DataStoreKeyManager.IS_LOGIN] = isLogin
        }
    }

    private suspend fun Context.saveIsOpenTodoCalendarStore(isOpen: Boolean) = coroutineScope {
        dataStore.edit {
            it[DataStoreKeyManager.IS_OPEN_TODO_CALENDAR] = isOpen
        }
    }

    private suspend fun Context.saveIsOpenTimeStore(isOpen: Boolean) = coroutineScope {
        dataStore.edit {
            it[DataStoreKeyManager.IS_OPEN_TIME] = isOpen
        }
    }

    private suspend fun Context.saveIsOpenAITodoStore(isOpenAITodo: Boolean) = coroutineScope {
        dataStore.edit {
            it[DataStoreKeyManager.IS_OPEN_AI_TODO] = isOpenAITodo
        }
    }

    private suspend fun Context.saveIsOpenNotificationStore(isOpen: Boolean) = coroutineScope {
        dataStore.edit {
            it[DataStoreKeyManager.IS_OPEN_NOTIFICATION] = isOpen
        }
    }

    /**
     * getDataStore(this) returns the same DataStore as dataStore, so this edit shares one file and
     * one instance with every other key. No dispatcher switch happens here.
     */
    private suspend fun Context.saveRSAKeyStore(rsaKey: String) =
        getDataStore(this).edit {
            it[DataStoreKeyManager.RSA_KEY] = rsaKey
        }

    private suspend fun Context.saveRecordDraftStore(recordDraft: String) =
        getDataStore(this).edit {
            it[DataStoreKeyManager.RECORD_DRAFT] = recordDraft
        }

    private suspend fun Context.saveRecentlyWeeklyLetterIdStore(recentlyWeeklyLetterId: Long) =
        getDataStore(this).edit {
            it[DataStoreKeyManager.RECENTLY_WEEKLY_LETTER_ID] = recentlyWeeklyLetterId
        }

    private suspend fun Context.saveRandomShowRecordIdStore(id: Long) =
        getDataStore(this).edit {
            it[DataStoreKeyManager.RANDOM_SHOW_RECORD_ID] = id
        }

    private suspend fun Context.saveRandomShowClassifyIdStore(id: Long) =
        getDataStore(this).edit {
            it[DataStoreKeyManager.RANDOM_SHOW_CLASSIFY_ID] = id
        }

    /**
     * The same single-key edit as the writers above, written on one line.
     */
    private suspend fun Context.saveRandomShowEmotionStore(id: String) = getDataStore(this).edit { it[DataStoreKeyManager.RANDOM_SHOW_EMOTION] = id }

    /**
     * withContext(Dispatchers.IO) runs the edit on the IO pool, while runBlocking in saveUserId
     * still holds the caller until it returns.
     */
    private suspend fun Context.saveUserIdStore(userId: String) = withContext(Dispatchers.IO) {
        dataStore.edit { it[DataStoreKeyManager.USER_ID] = userId }
    }

    private suspend fun Context.saveTokenStore(token: String) = withContext(Dispatchers.IO) {
        dataStore.edit { it[DataStoreKeyManager.TOKEN] = token }
    }

    // 일일 음성인식 횟수 저장
    private suspend fun Context.saveTodaySpeechRecognizerCountStore(count: Int) = withContext(Dispatchers.IO) {
        // Writes only TODAY_SPEECH_RECOGNIZER_COUNT; the record date and the other daily counters
        // are not touched by this call.
        dataStore.edit { it[DataStoreKeyManager.TODAY_SPEECH_RECOGNIZER_COUNT] = count }
    }

    private suspend fun Context.saveTodayRecordDateStore(date: String) = withContext(Dispatchers.IO) {
        dataStore.edit { it[DataStoreKeyManager.TODAY_RECORD_DATE] = date }
    }

    /**
     * The explicit Preferences return type is what edit returns: the snapshot after the change.
     */
    private suspend fun Context.saveTodayRecordCountStore(count: Int): Preferences = withContext(Dispatchers.IO) {
        dataStore.edit { preferences ->
            preferences[DataStoreKeyManager.TODAY_RECORD_COUNT] = count
        }
    }

    private suspend fun Context.saveTotalOpenCountStore(totalOpenCount: Int) = withContext(Dispatchers.IO) {
        dataStore.edit { preferences ->
            preferences[DataStoreKeyManager.TOTAL_OPEN_COUNT] = totalOpenCount
        }
    }

    /**
     * Adds [version] to the JSON list that loadJumpVersionList reads, once.
     */
    private suspend fun Context.saveJumpVersionStore(version: String) = withContext(Dispatchers.IO) {
        // The list is read inside edit so that the read and the write form one transaction. Two
        // concurrent saveJumpVersion calls therefore cannot both start from the same old list and
        // lose an entry.
        dataStore.edit { preferences ->
            val stored = preferences[DataStoreKeyManager.JUMP_VERSION_LIST]
            // A missing or empty stored string starts a new empty list instead of being passed to
            // Gson.
            val versions: MutableList<String> = if (stored.isNullOrEmpty()) mutableListOf()
            else gson.fromJson(stored, object : TypeToken<MutableList<String>>() {}.type)
            // Duplicates are skipped, but the list is written back either way. Example: with
            // ["2.1"] stored, adding "2.2" gives ["2.1","2.2"], while adding "2.1" again leaves
            // ["2.1"].
            if (!versions.contains(version)) versions.add(version)
            // The whole list is re-encoded on every save, so the key always holds one JSON array
            // string in insertion order.
            preferences[DataStoreKeyManager.JUMP_VERSION_LIST] = gson.toJson(versions)
        }
    }

    /**
     * The system language value and the language mode below are separate keys written in separate
     * transactions; saving one leaves the other as it was.
     */
    private suspend fun Context.saveLanguagePreferenceSystemStore(languagePreferenceSystem: String) = withContext(Dispatchers.IO) {
        dataStore.edit { it[DataStoreKeyManager.LANGUAGE_PREFERENCE_SYSTEM] = languagePreferenceSystem }
    }

    /**
     * Stores the mode string unchecked, as given, under LANGUAGE_PREFERENCE_MODE.
     */
    private suspend fun Context.saveLanguagePreferenceModeStore(mode: String) = withContext(Dispatchers.IO) {
        dataStore.edit { it[DataStoreKeyManager.LANGUAGE_PREFERENCE_MODE] = mode }
    }
}
