/*
 * Each test starts a stub server on a free port, captures its output in memory and points the
 * app's server property at it. It then wires the use cases and the record repository by hand from
 * the app's network and service modules and an in-memory Room database. The objects the app would
 * use therefore talk to a real local HTTP endpoint. Tests that need an account sign in first,
 * reading the SMS code out of the captured server output. The last test skips sign-in and stores a
 * token the server does not know.
 */
package com.nortazo.moodlightnlp.domain.usecase

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.domain.event.ReLoginEvent
import com.nortazo.moodlightnlp.domain.local.database.AppDatabase
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.di.NetworkModule
import com.nortazo.moodlightnlp.domain.remote.network.di.ServiceModule
import com.nortazo.moodlightnlp.domain.repository.RecordRepository
import com.nortazo.moodlightnlp.utils.ToastUtil
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.security.Security
import java.time.LocalDate
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer

/**
 * AIUseCase against the backend stand-in on a free local port (AI1: the streamed AI reply to a
 * diary entry), and the not-authenticated path every server call shares.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AIUseCaseTest {

    /**
     * Counts the events it receives on the default EventBus. Only the last test registers it,
     * around its own call, and unregisters it in finally.
     */
    class ReLoginSubscriber {
        var count = 0

        @Subscribe
        fun onReLogin(event: ReLoginEvent) {
            count++
        }
    }

    /**
     * Collects what the server prints; signIn searches it for the code sent to the phone number.
     */
    private val serverLog = ByteArrayOutputStream()
    private lateinit var server: StubServer
    private lateinit var app: Application
    private lateinit var database: AppDatabase
    private lateinit var network: NetworkModule
    private lateinit var services: ServiceModule
    private lateinit var aiUseCase: AIUseCase
    private lateinit var recordRepository: RecordRepository

    @Before
    fun setUp() {
        // Autoflush makes each printed line reach the buffer at once, so the code is there when
        // signIn reads it.
        server = StubServer.start(0, PrintStream(serverLog, true))
        System.setProperty(AppConfig.SERVER_PROPERTY, server.baseUrl())
        app = ApplicationProvider.getApplicationContext()
        DataStoreController.init(app)
        ToastUtil.init(app)
        // Reset so that the count asserted after one reply starts from 0, whatever earlier tests
        // in the JVM stored.
        DataStoreController.saveTodayAICount(0)
        database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

        network = NetworkModule()
        // The client is built from the module's own providers, including its logging and header
        // interceptors, so requests go out as the app would send them.
        val retrofit = network.provideRetrofit(
            network.provideOkHttpClient(network.providerLoggingInterceptor(), network.providerHeaderInterceptor())
        )
        services = ServiceModule()
        val aiService = services.providerAIService(retrofit)
        val bulletService = services.providerRecordService(retrofit)
        val friendService = services.providerFriendService(retrofit)
        val fileUploadUseCase = FileUploadUseCase(app, services.providerCommonService(retrofit))
        val bulletMediaUseCase = BulletMediaUseCase(database.bulletMediaDao())
        // Built bottom-up: each use case gets the services, DAOs and use cases constructed before
        // it, and several of them are shared by AIUseCase and RecordRepository.
        val bulletUseCase = BulletUseCase(
            app, bulletService, database.bulletDao(), fileUploadUseCase, bulletMediaUseCase,
            WordFrequencyUseCase(database.wordFrequencyDao())
        )
        val aiFriendUseCase = AIFriendUseCase(app, friendService, database.aiFriendDao(), fileUploadUseCase)
        val recordClassifyUseCase = RecordClassifyUseCase(app, bulletService, database.recordClassifyDao())
        val crystalUseCase = CrystalUseCase(app, aiService, bulletUseCase, database.crystalDao(), aiFriendUseCase)
        val todoUseCase = TodoUseCase(app, database.todoDao(), bulletUseCase, bulletService)
        aiUseCase = AIUseCase(
            app, aiService, aiFriendUseCase,
            UserFriendUseCase(app, friendService, database.userFriendDao(), fileUploadUseCase),
            recordClassifyUseCase, bulletUseCase, bulletMediaUseCase, crystalUseCase, todoUseCase
        )
        recordRepository = RecordRepository(
            aiUseCase, DayUseCase(database.dayDao(), bulletUseCase, bulletMediaUseCase), bulletUseCase,
            bulletMediaUseCase, crystalUseCase, aiFriendUseCase, recordClassifyUseCase, todoUseCase,
            fileUploadUseCase, BulletMetaUseCase(database.bulletMetaDao())
        )
    }

    @After
    fun tearDown() {
        // Cleared so that later tests in the same JVM do not use this test's server address.
        System.clearProperty(AppConfig.SERVER_PROPERTY)
        database.close()
        server.stop()
    }

    /**
     * Signs in through the app's UserService with the code the stand-in logs, and stores what the
     * login screens store: token, user id and the two keys.
     */
    private suspend fun signIn() {
        val userService = services.providerUserService(
            network.provideRetrofit(
                network.provideOkHttpClient(network.providerLoggingInterceptor(), network.providerHeaderInterceptor())
            )
        )
        val phone = "13800000001"
        // The code request returns a uuid, which the login request sends back together with the
        // phone number and code.
        val uuid = userService.getSmsCode(phone).data
        // The log holds only this test's server output, so the first match is the code just sent.
        val code = Regex("verification code for $phone: (\\d{6})").find(serverLog.toString())!!.groupValues[1]
        // The !! fails the test if the login answer has no token.
        val token = userService.loginByPhone(hashMapOf<String, Any>("phone" to phone, "code" to code, "uuid" to uuid)).data!!
        DataStoreController.saveToken(token)
        DataStoreController.saveIsLogin(true)
        val userInfo = userService.getUserInfo().data
        // Missing values are stored as empty strings.
        DataStoreController.saveUserId(userInfo.user?.userId ?: "")
        DataStoreController.saveAESKey(userInfo.aesKey ?: "")
        DataStoreController.saveRSAKey(userInfo.publicKey ?: "")
    }

    @Test
    fun ai1_streamedReplyToDiaryEntryIsStoredForTheEntry() = runBlocking {
        signIn()
        // The user id stored by signIn is converted with toLong, so it must be numeric. The friend
        // is marked as already on the server, with cloud id 1.
        val aiFriendId = database.aiFriendDao().insert(
            AIFriendEntity(
                userId = DataStoreController.loadUserId().toLong(), addTimestamp = System.currentTimeMillis(),
                imageData = "", name = "Yue", voiceId = "10", userRelationshipType = "friend",
                personalityDescription = "gentle", isLocked = false, isDeleted = false, cloudId = 1L,
                uploadType = UploadType.NONE.type, isUploadToServer = true
            )
        )
        DataStoreController.saveCurrentAIFriendId(aiFriendId.toString())
        val date = LocalDate.now()
        val bulletId = recordRepository.addBullet(
            date, System.currentTimeMillis(), "Went hiking with my sister today, the lake was calm", listOf()
        )

        var called = false
        // called records whether the callback ran; the test expects it not to run for this
        // successful reply.
        val replies = recordRepository.loadAIReplyByStream(bulletId, false) { _, _ -> called = true }.toList()

        // The reply arrives in several pieces, each step the whole text so far.
        assertTrue("pieces: ${replies.size}", replies.size >= 2)
        // zipWithNext pairs neighbouring pieces (for three pieces, 1 with 2 and 2 with 3), and
        // each later text must extend the earlier one.
        replies.zipWithNext().forEach { (before, after) -> assertTrue(after.content.startsWith(before.content)) }
        val reply = replies.last().content
        // The last text must be strictly longer than the first, so the reply grew over the stream.
        assertTrue(reply.length > replies.first().content.length)
        // Stored in the entry's crystal, where the diary list reads it back.
        val record = recordRepository.loadBulletList(date).single { it.id == bulletId.toString() }
        assertEquals(reply, record.aiFriendReply)
        // One reply raised today's count from the 0 set in setUp to 1.
        assertEquals(1, DataStoreController.loadTodayAICount())
        assertFalse(called)
    }

    @Test
    fun encryptedTouchUpReturnsThePolishedText() = runBlocking {
        signIn()
        // Without the BouncyCastle provider the JVM here has, like a device, only providers that
        // take a cipher's parameters as its name gives them.
        val bouncyCastle = Security.getProvider("BC")
        // Provider positions are 1-based while indexOf is 0-based, so a provider found at index 2
        // goes back at position 3.
        val position = Security.getProviders().indexOf(bouncyCastle) + 1
        Security.removeProvider("BC")
        try {
            // The general AI call goes out RSA/AES-encrypted; on any failure the text comes back as given.
            assertEquals("Went hiking today.", aiUseCase.touchUpContent("um, went hiking  today"))
        } finally {
            // Restored in finally so that later tests in the JVM have the provider again.
            if (bouncyCastle != null) Security.insertProviderAt(bouncyCastle, position)
        }
    }

    @Test
    fun notAuthenticatedStreamClearsTheLogin() = runBlocking {
        // The app believes it is signed in, but it holds a token the stub server does not know.
        DataStoreController.saveToken("expired-token")
        DataStoreController.saveIsLogin(true)
        DataStoreController.saveUserId("42")
        val subscriber = ReLoginSubscriber()
        EventBus.getDefault().register(subscriber)
        try {
            // With the token unknown to the server, the stream is expected to end without emitting
            // anything.
            val letters = aiUseCase.loadAIWeeklyLetterByStream().toList()

            assertTrue(letters.isEmpty())
            // Expected outcome of the rejected token: the token is emptied, the login flag is off,
            // and exactly one ReLoginEvent is posted.
            assertEquals("", DataStoreController.loadToken())
            assertFalse(DataStoreController.loadIsLogin())
            assertEquals(1, subscriber.count)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
    }
}
