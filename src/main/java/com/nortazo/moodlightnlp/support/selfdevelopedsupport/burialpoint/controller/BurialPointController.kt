/*
 * Records analytics user and event rows in a local database through two DAOs and uploads them in
 * one batch. init must run first, because it creates the coroutine scope and DAOs. Until then
 * every public method does nothing, since each launches through applicationScope?. The user
 * methods copy profile values from DataStoreController, and only while logged in.
 * saveBurialPointEvent stores one event row. reportBurialPoint pairs every stored event with the
 * current user, app and device data, posts the list, and deletes those events once the server
 * accepts it. Every method returns right away, because the work runs in coroutines on that scope.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.google.gson.Gson
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.BurialPointDatabase
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao.BurialPointEventDao
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao.BurialPointUserDao
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointEventEntity
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointUserEntity
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.IBaseBurialPointEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.model.BurialPointLogApplicationModel
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.model.BurialPointLogEventModel
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.model.BurialPointLogModel
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.model.BurialPointLogSystemModel
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.model.BurialPointLogUserModel
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.service.BurialPointService
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.DensityUtil
import com.nortazo.moodlightnlp.utils.NetworkUtil
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object BurialPointController {

    /**
     * Built on first use, which happens when reportBurialPoint first touches burialPointService.
     */
    private val retrofitInstance: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("https://api.example")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val burialPointService: BurialPointService by lazy { retrofitInstance.create(BurialPointService::class.java) }

    /**
     * Null until init; calls made before init are dropped without error.
     */
    private var applicationScope: CoroutineScope? = null
    private var burialPointUserDao: BurialPointUserDao? = null
    private var burialPointEventDao: BurialPointEventDao? = null

    /**
     * One Gson instance is shared to serialize both custom attribute sets of each event.
     */
    private val gson: Gson = Gson()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and the other launches. The
     * IO dispatcher suits the DAO and DataStore reads done inside them.
     */
    fun init(context: Context) {
        applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        burialPointUserDao = BurialPointDatabase.getDatabase(context).burialPointUserDao()
        burialPointEventDao = BurialPointDatabase.getDatabase(context).burialPointEventDao()
    }

    /**
     * Returns as soon as the coroutine is launched; the insert runs later on IO.
     */
    suspend fun saveBurialPointUser() {
        applicationScope?.launch {
            val userId = DataStoreController.loadUserId()
            val phoneNumber = DataStoreController.loadPhoneNumber()
            val email = DataStoreController.loadEmail()
            val username = DataStoreController.loadUserName()
            val nickname = DataStoreController.loadNickname()
            val gender = DataStoreController.loadGender()
            val isVip = DataStoreController.loadIsVip()
            val vipSubscriptionPlan = DataStoreController.loadVipSubscriptionPlan()
            val registrationTime = DataStoreController.loadRegistrationTime()
            // Country part of the default locale, for example "US" for en-US; it can be empty when
            // the locale has no country.
            val countryShortName: String = Locale.getDefault().country
            val countryCode: String = ""
            val city: String = ""
            val ip = DataStoreController.loadLoginIP()
            val invitationCode: String = ""
            val isLogin = DataStoreController.loadIsLogin()
            // All values are loaded before this check, but a logged-out user stores nothing.
            if (!isLogin) return@launch

            burialPointUserDao?.insert(
                BurialPointUserEntity(
                    userId, phoneNumber, email, username, nickname, gender, isVip, vipSubscriptionPlan,
                    registrationTime, countryCode, countryShortName, city, ip, invitationCode
                )
            )
        }
    }

    /**
     * Only rewrites an existing row. If saveBurialPointUser never stored a row for the current
     * userId, this does nothing.
     */
    fun updateBurialPointUser() {
        applicationScope?.launch {
            val userId = DataStoreController.loadUserId()
            val phoneNumber = DataStoreController.loadPhoneNumber()
            val email = DataStoreController.loadEmail()
            val username = DataStoreController.loadUserName()
            val nickname = DataStoreController.loadNickname()
            val gender = DataStoreController.loadGender()
            val isVip = DataStoreController.loadIsVip()
            val vipSubscriptionPlan = DataStoreController.loadVipSubscriptionPlan()
            val registrationTime = DataStoreController.loadRegistrationTime()
            val countryShortName: String = Locale.getDefault().country
            val countryCode: String = ""
            val city: String = ""
            val ip = DataStoreController.loadLoginIP()
            val invitationCode: String = ""
            val isLogin = DataStoreController.loadIsLogin()
            if (!isLogin) return@launch

            // The lookup uses the current userId from DataStore, so a row saved for another
            // account is left untouched.
            val user = burialPointUserDao?.loadBurialPointUserByUserId(userId) ?: return@launch
            // copy keeps the stored userId and replaces every other profile field with the freshly
            // loaded value.
            burialPointUserDao?.update(
                user.copy(
                    phoneNumber = phoneNumber,
                    email = email,
                    userName = username,
                    nickname = nickname,
                    gender = gender,
                    isVip = isVip,
                    vipSubscriptionPlan = vipSubscriptionPlan,
                    registrationTime = registrationTime,
                    countryCode = countryCode,
                    countryShortName = countryShortName,
                    city = city,
                    ip = ip,
                    invitationCode = invitationCode
                )
            )
        }
    }

    fun saveBurialPointEvent(sourceEvent: IBaseBurialPointEvent, page: String = "") {
        applicationScope?.launch {
            // Combines millis, user id and a random UUID, for example "1700000000000-42-<uuid>",
            // so two events in the same millisecond still get distinct ids.
            val eventId = System.currentTimeMillis().toString() + "-" + DataStoreController.loadUserId() + "-" + UUID.randomUUID()
            val eventName = sourceEvent.eventName
            val eventDescription = sourceEvent.eventDescription
            val simpleDateFormat = "yyyy-MM-dd HH:mm:ss"
            // Local time in the 24-hour pattern above, as text rather than millis.
            val eventTime: String = DateUtil.getStringFromTime(pattern = simpleDateFormat)
            val eventDuration: String = "0"
            val eventPage = page
            val eventType = sourceEvent.eventType.type
            val customAttributes = sourceEvent.eventProperties
            val customAttributesJson = sourceEvent.eventPropertiesJson

            // Both attribute sets are stored as JSON text. A null set becomes the text "null",
            // which parseJSONWithDecoder later turns back into null.
            burialPointEventDao?.insert(
                BurialPointEventEntity(
                    eventId, eventName, eventDescription,
                    eventTime, eventDuration, eventPage,
                    eventType, gson.toJson(customAttributes),
                    gson.toJson(customAttributesJson)
                )
            )
        }
    }

    /**
     * Uploads every stored event in one request; nothing is deleted unless that request succeeds.
     */
    fun reportBurialPoint(context: Context) {
        applicationScope?.launch {
            val burialPointLogList = arrayListOf<BurialPointLogModel>()

            // May be null when no user row exists for the current id; every user field in the log
            // is then null.
            val user = burialPointUserDao?.loadBurialPointUserByUserId(DataStoreController.loadUserId())
            // A snapshot of the events: anything inserted after this load is neither uploaded nor
            // deleted in this run.
            val eventList: List<BurialPointEventEntity> = burialPointEventDao?.loadEventList() ?: arrayListOf()

            // One log entry per event; the user, application and system parts are rebuilt and
            // repeated in every entry.
            eventList.forEach { event ->
                val burialPointLog = BurialPointLogModel(
                    BurialPointLogUserModel(user?.userId, user?.phoneNumber, user?.email, user?.nickname,
                        user?.gender, user?.isVip, user?.vipSubscriptionPlan, user?.registrationTime, user?.countryCode,
                        user?.countryShortName, user?.city, user?.ip, user?.invitationCode
                    ),
                    BurialPointLogEventModel(
                        event.eventId, event.eventName, event.eventDescription, event.eventTime, event.eventDuration,
                        event.eventPage, event.eventType, event.customAttributes,
                        parseJSONWithDecoder(event.customAttributesJson)
                    ),
                    BurialPointLogApplicationModel(
                        "1.5.4", "154",
                        DataStoreController.loadLanguagePreferenceSystem(), "default"
                    ),
                    BurialPointLogSystemModel(
                        "", NetworkUtil.getNetworkType(context),
                        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
                        android.os.Build.MANUFACTURER, "android", Build.MODEL, Build.VERSION.SDK_INT.toString(),
                        DensityUtil.getRealScreenHeight(context).toString(), DensityUtil.getRealScreenWidth(context).toString()
                    )
                )
                burialPointLogList.add(burialPointLog)
            }

            // A thrown network or conversion error abandons the whole upload, leaving all events
            // stored for the next call.
            val burialPointResponse = try {
                burialPointService.burialPointLog(burialPointLogList)
            } catch (e: Exception) {
                return@launch
            }
            // Local events are removed only after the server accepted the upload
            if (RespUtil.isSuccess(burialPointResponse)) {
                // Deletes exactly the snapshot rows, one by one, so events added during the upload
                // stay stored.
                eventList.forEach {
                    burialPointEventDao?.delete(it)
                }
            }
        }
    }

}

/**
 * Flattens a JSON object string into a String map, for example {"a":1,"b":{"c":true}} gives a="1"
 * and b="{\"c\":true}". It returns null for null or empty input and for any text that is not a
 * JSON object, such as "null" or "[1]".
 */
internal fun parseJSONWithDecoder(jsonString: String?): Map<String, String>? {
    if (jsonString.isNullOrEmpty()) return null
    return try {
        val jsonObject = JSONObject(jsonString)
        val properties = mutableMapOf<String, String>()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val element = jsonObject.get(key)
            // Strings are kept as they are. Numbers, booleans, nested objects, arrays and
            // JSONObject.NULL become their toString text, so a JSON null turns into "null".
            properties[key] = if (element is String) {
                element
            } else {
                element.toString()
            }
        }
        properties
    } catch (e: Exception) {
        null
    }
}
