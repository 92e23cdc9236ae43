/*
 * Backs a speech-synthesis test screen: Compose state holds the text, the emotion and a list of
 * voice/weight entries, while a StateFlow carries which of three selection dialogs is open. The
 * voice and weight dialogs share `selectIndex`, so the matching `show…Dialog(index, …)` call must
 * come before `updateTimbreVoiceId` or `updateTimbreWeight`. `aiSpeech` builds a fresh HTTP client
 * and posts the settings through `MinimaxService`. A bundled wait clip plays while the returned
 * audio is copied to a file, and then that file is played. `onCleared` releases the shared
 * `MediaPlayer`.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.test

import android.annotation.SuppressLint
import android.app.Application
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.annotations.SerializedName
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.domain.remote.network.service.other.MinimaxService
import com.nortazo.moodlightnlp.ui.view.compose.uistate.test.MinimaxTestUIState
import com.nortazo.moodlightnlp.utils.FileUtil
import com.nortazo.moodlightnlp.utils.LogUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The injected Application is kept as `context` so `aiSpeech` can open a raw resource and copy the
 * audio file without holding an Activity.
 */
@HiltViewModel
@SuppressLint("StaticFieldLeak")
class MinimaxTestViewModel @Inject constructor(private val context: Application) :
	BaseAndroidViewModel(context) {

	/**
	 * Gson writes `sample_rate` from the annotation, and the other fields under their property
	 * names.
	 */
	data class AudioSetting(
		@SerializedName("sample_rate") val sampleRate: Int, val bitrate: Int, val format: String, val channel: Int
	)

	/**
	 * `aiSpeech` always sends this with an empty `voiceId`, speed 1, vol 1, pitch 0 and the
	 * currently chosen emotion, so the voice comes only from `timbre_weights`.
	 */
	data class VoiceSetting(
		@SerializedName("voice_id") val voiceId: String,
		val speed: Int,
		val vol: Int,
		val pitch: Int,
		val emotion: String
	)

	/**
	 * One entry of `timbre_weights`; `addTimbre` creates it with an empty `voiceId` and weight 0
	 * until the dialogs fill it in.
	 */
	data class TimbreModel(
		@SerializedName("voice_id") val voiceId: String, val weight: Int
	)

	/**
	 * Created on the first `aiSpeech` call, reused by later calls, and released and cleared in
	 * `onCleared`.
	 */
	private var mediaPlayer: MediaPlayer? = null

	/**
	 * The lower-case strings, not the enum constants, are what `emotion` and `emotionList` hold
	 * and what is sent.
	 */
	enum class Emotion(val emotion: String) {
		HAPPY("happy"), SAD("sad"), ANGRY("angry"), FEARFUL("fearful"), DISGUSTED("disgusted"), SURPRISED("surprised"), CALM(
			"calm"
		)
	}

	/**
	 * `voiceId` is the value sent in the request; `description` is the label offered in
	 * `timbreVoiceIdList` and mapped back by `judgeDescription`.
	 */
	enum class TimbreVoice(val voiceId: String, val description: String) {
		MALE_QN_QINGSE("male-qn-qingse", "青涩青年音色"),
		MALE_QN_JINGYING("male-qn-jingying", "精英青年音色"),
		MALE_QN_BADAO("male-qn-badao", "霸道青年音色"),
		MALE_QN_DAXUESHENG("male-qn-daxuesheng", "青年大学生音色"),
		FEMALE_SHAONV("female-shaonv", "少女音色"),
		FEMALE_YUJIE("female-yujie", "御姐音色"),
		FEMALE_CHENGSHU("female-chengshu", "成熟女性音色"),
		FEMALE_TIANMEI("female-tianmei", "甜美女性音色"),
		PRESENTER_MALE("presenter_male", "男性主持人"),
		PRESENTER_FEMALE("presenter_female", "女性主持人"),
		AUDIOBOOK_MALE_1("audiobook_male_1", "男性有声书1"),
		AUDIOBOOK_MALE_2("audiobook_male_2", "男性有声书2"),
		AUDIOBOOK_FEMALE_1("audiobook_female_1", "女性有声书1"),
		AUDIOBOOK_FEMALE_2("audiobook_female_2", "女性有声书2"),
		MALE_QN_QINGSE_JINGPIN("male-qn-qingse-jingpin", "青涩青年音色-beta"),
		MALE_QN_JINGYING_JINGPIN("male-qn-jingying-jingpin", "精英青年音色-beta"),
		MALE_QN_BADAO_JINGPIN("male-qn-badao-jingpin", "霸道青年音色-beta"),
		MALE_QN_DAXUESHENG_JINGPIN("male-qn-daxuesheng-jingpin", "青年大学生音色-beta"),
		FEMALE_SHAONV_JINGPIN("female-shaonv-jingpin", "少女音色-beta"),
		FEMALE_YUJIE_JINGPIN("female-yujie-jingpin", "御姐音色-beta"),
		FEMALE_CHENGSHU_JINGPIN("female-chengshu-jingpin", "成熟女性音色-beta"),
		FEMALE_TIANMEI_JINGPIN("female-tianmei-jingpin", "甜美女性音色-beta"),
		CLEVER_BOY("clever_boy", "聪明男童"),
		CUTE_BOY("cute_boy", "可爱男童"),
		LOVELY_GIRL("lovely_girl", "萌萌女童"),
		CARTOON_PIG("cartoon_pig", "卡通猪小琪"),
		BINGJIAO_DIDI("bingjiao_didi", "病娇弟弟"),
		JUNLANG_NANYOU("junlang_nanyou", "俊朗男友"),
		CHUNZHEN_XUEDI("chunzhen_xuedi", "纯真学弟"),
		LENGDAN_XIONGZHANG("lengdan_xiongzhang", "冷淡学长"),
		BADAO_SHAOYE("badao_shaoye", "霸道少爷"),
		TIANXIN_XIAOLING("tianxin_xiaoling", "甜心小玲"),
		QIAOPI_MENGMEI("qiaopi_mengmei", "俏皮萌妹"),
		WUMEI_YUJIE("wumei_yujie", "妩媚御姐"),
		DIADIA_XUEMEI("diadia_xuemei", "嗲嗲学妹"),
		DANYA_XUEJIE("danya_xuejie", "淡雅学姐"),
		CHINESE_RELIABLE_EXECUTIVE("Chinese (Mandarin)_Reliable_Executive", "沉稳高管"),
		CHINESE_NEWS_ANCHOR("Chinese (Mandarin)_News_Anchor", "新闻女声"),
		CHINESE_MATURE_WOMAN("Chinese (Mandarin)_Mature_Woman", "傲娇御姐"),
		CHINESE_UNRESTRAINED_YOUNG_MAN("Chinese (Mandarin)_Unrestrained_Young_Man", "不羁青年"),
		ARROGANT_MISS("Arrogant_Miss", "嚣张小姐"),
		ROBOT_ARMOR("Robot_Armor", "机械战甲"),
		CHINESE_KIND_HEARTED_ANTIE("Chinese (Mandarin)_Kind-hearted_Antie", "热心大婶"),
		CHINESE_HK_FLIGHT_ATTENDANT("Chinese (Mandarin)_HK_Flight_Attendant", "港普空姐"),
		CHINESE_HUMOROUS_ELDER("Chinese (Mandarin)_Humorous_Elder", "搞笑大爷"),
		CHINESE_GENTLEMAN("Chinese (Mandarin)_Gentleman", "温润男声"),
		CHINESE_WARM_BESTIE("Chinese (Mandarin)_Warm_Bestie", "温暖闺蜜"),
		CHINESE_MALE_ANNOUNCER("Chinese (Mandarin)_Male_Announcer", "播报男声"),
		CHINESE_SWEET_LADY("Chinese (Mandarin)_Sweet_Lady", "甜美女声"),
		CHINESE_SOUTHERN_YOUNG_MAN("Chinese (Mandarin)_Southern_Young_Man", "南方小哥"),
		CHINESE_WISE_WOMEN("Chinese (Mandarin)_Wise_Women", "阅历姐姐"),
		CHINESE_GENTLE_YOUTH("Chinese (Mandarin)_Gentle_Youth", "温润青年"),
		CHINESE_WARM_GIRL("Chinese (Mandarin)_Warm_Girl", "温暖少女"),
		CHINESE_KIND_HEARTED_ELDER("Chinese (Mandarin)_Kind-hearted_Elder", "花甲奶奶"),
		CHINESE_CUTE_SPIRIT("Chinese (Mandarin)_Cute_Spirit", "憨憨萌兽"),
		CHINESE_RADIO_HOST("Chinese (Mandarin)_Radio_Host", "电台男主播"),
		CHINESE_LYRICAL_VOICE("Chinese (Mandarin)_Lyrical_Voice", "抒情男声"),
		CHINESE_STRAIGHTFORWARD_BOY("Chinese (Mandarin)_Straightforward_Boy", "率真弟弟"),
		CHINESE_SINCERE_ADULT("Chinese (Mandarin)_Sincere_Adult", "真诚青年"),
		CHINESE_GENTLE_SENIOR("Chinese (Mandarin)_Gentle_Senior", "温柔学姐"),
		CHINESE_STUBBORN_FRIEND("Chinese (Mandarin)_Stubborn_Friend", "嘴硬竹马"),
		CHINESE_CRISP_GIRL("Chinese (Mandarin)_Crisp_Girl", "清脆少女"),
		CHINESE_PURE_HEARTED_BOY("Chinese (Mandarin)_Pure-hearted_Boy", "清澈邻家弟弟"),
		CHINESE_SOFT_GIRL("Chinese (Mandarin)_Soft_Girl", "软软女孩");

		companion object {
			/**
			 * Linear search where the first match wins; an unknown description quietly falls back
			 * to `MALE_QN_QINGSE` instead of failing.
			 */
			fun judgeDescription(description: String): TimbreVoice {
				return TimbreVoice.entries.firstOrNull { it.description == description } ?: MALE_QN_QINGSE
			}

			/**
			 * Same fallback as `judgeDescription`, keyed on `voiceId` instead.
			 */
			fun judgeVoiceId(voiceId: String): TimbreVoice {
				return TimbreVoice.entries.firstOrNull { it.voiceId == voiceId } ?: MALE_QN_QINGSE
			}
		}
	}

	/**
	 * Holds only dialog visibility flags; the editable values live in the Compose state below.
	 */
	private val _uiState = MutableStateFlow(MinimaxTestUIState())
	val uiState: StateFlow<MinimaxTestUIState> = _uiState.asStateFlow()

	var content by mutableStateOf<String>("一款会主动梳理和反馈的记录工具，便是心光。有想法时提笔就写，将繁琐工作交给软件，洞见对你有价值的信息。")
		private set

	var emotion by mutableStateOf(Emotion.HAPPY.emotion)
		private set

	/**
	 * Always replaced with a new list, never mutated in place, so the state holder sees a changed
	 * value and recomposes.
	 */
	var timbreList by mutableStateOf<List<TimbreModel>>(emptyList())
		private set

	val emotionList by mutableStateOf(Emotion.entries.map { it.emotion })

	val timbreVoiceIdList by
	mutableStateOf(TimbreVoice.entries.map { it.description })

	/**
	 * Options "1" to "100"; `updateTimbreWeight` parses the chosen one back with `toInt`.
	 */
	val timbreWeightList by mutableStateOf((1..100).map { it.toString() }.toMutableList())

	/**
	 * Written by the show-dialog methods and read by both update methods; it must be a valid index
	 * into `timbreList`, or `get` throws `IndexOutOfBoundsException`.
	 */
	var selectIndex: Int = 0

	fun showEmotionSelectDialog(isShow: Boolean) {
		_uiState.update {
			it.copy(
				isShowEmotionSelectDialog = isShow,
			)
		}
	}

	/**
	 * `selectIndex` is overwritten even when the call only closes the dialog.
	 */
	fun showTimbreVoiceIdSelectDialog(index: Int, isShow: Boolean) {
		selectIndex = index
		_uiState.update {
			it.copy(
				isShowTimbreVoiceIdSelectDialog = isShow,
			)
		}
	}

	fun showTimbreWeightSelectDialog(index: Int, isShow: Boolean) {
		selectIndex = index
		_uiState.update {
			it.copy(
				isShowTimbreWeightSelectDialog = isShow,
			)
		}
	}

	fun updateContent(content: String) {
		this.content = content
	}

	fun updateEmotion(emotion: String) {
		this.emotion = emotion
	}

	fun addTimbre() {
		timbreList = timbreList.toMutableList().apply {
			add(TimbreModel(voiceId = "", weight = 0))
		}
	}

	/**
	 * Throws for an out-of-range index and does not adjust `selectIndex`, which may then point
	 * past the end or at a different entry.
	 */
	fun removeTimbre(index: Int) {
		timbreList = timbreList.toMutableList().apply {
			removeAt(index)
		}
	}

	fun updateTimbreVoiceId(voiceDescription: String) {
		// The entry is read before removal so the copy keeps its weight; removing and reinserting
		// at the same index keeps the order, e.g. [A, B, C] with `selectIndex` 1 becomes [A, B',
		// C].
		val timbreModel = timbreList[selectIndex]
		timbreList = timbreList.toMutableList().apply {
			removeAt(selectIndex)

			add(
				selectIndex, timbreModel.copy(voiceId = TimbreVoice.judgeDescription(voiceDescription).voiceId)
			)
		}
	}

	/**
	 * `toInt` throws `NumberFormatException` for text that is not a whole number; values from
	 * `timbreWeightList` always parse.
	 */
	fun updateTimbreWeight(weight: String) {
		val timbreModel = timbreList[selectIndex]
		timbreList = timbreList.toMutableList().apply {
			removeAt(selectIndex)

			add(
				selectIndex, timbreModel.copy(weight = weight.toInt())
			)
		}
	}

	fun aiSpeech() {
		launch {
			// A new client with 60-second connect, read and write timeouts is built on every call.
			val builder = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
			// At BODY level, full request and response bodies go to `LogUtil`, including the
			// user's text.
			val loggingInterceptor = HttpLoggingInterceptor { message ->
				LogUtil.d("网络请求", "message: $message")
			}.apply {
				level = HttpLoggingInterceptor.Level.BODY
			}
			val httpClient = builder.addInterceptor(loggingInterceptor)
			val retrofit = Retrofit.Builder().baseUrl(
				AppConfig.serverUrl("https://api.minimaxi.com")
			).client(httpClient.build()).addConverterFactory(GsonConverterFactory.create()).build()

			val params = HashMap<String, Any>()
			params["model"] = "speech-02-turbo"
			params["text"] = this@MinimaxTestViewModel.content
			params["voice_setting"] = VoiceSetting(
				voiceId = "",
				speed = 1,
				vol = 1,
				pitch = 0,
				emotion = emotion
			)
			params["audio_setting"] = AudioSetting(
				sampleRate = 32000,
				bitrate = 128000,
				format = "mp3",
				channel = 1
			)
			// Sends the list as it stands, so entries not yet edited go out with an empty
			// `voiceId` and weight 0.
			params["timbre_weights"] = timbreList
			params["output_format"] = "url"

			val service = retrofit.create(MinimaxService::class.java)
			val response = service.aiSpeech(
				params = params
			)

			if (mediaPlayer == null) {
				mediaPlayer = MediaPlayer()
			}
			// 设置数据源

			mediaPlayer?.reset()
			// The wait clip starts before the download so something plays meanwhile; the
			// descriptor may be closed once `setDataSource` returns because the player keeps its
			// own duplicate.
			val afd = context.resources.openRawResourceFd(R.raw.crystalcallwait)
			mediaPlayer?.setDataSource(
				afd.fileDescriptor, afd.startOffset, afd.length
			)
			afd.close()
			// 准备播放
			mediaPlayer?.prepare()

			// 开始播放
			mediaPlayer?.start()
			// Copies the audio named by `response.data?.audio` into internal storage while the
			// wait clip is playing; a null value is passed through unchanged.
			val filePath = FileUtil.copyAudioResponseToInternalStorageFile(
				context, response.data?.audio
			)

			// `stop` then `reset` return the player to the idle state; calling `setDataSource` on
			// a started player would throw `IllegalStateException`.
			mediaPlayer?.stop()
			mediaPlayer?.reset()

			// 设置数据源
			mediaPlayer?.setDataSource(filePath)
			//监听播放完成
			mediaPlayer?.setOnCompletionListener {
				// Resets after playback ends so the player is idle again before the next call sets
				// a data source.
				mediaPlayer?.reset()
			}
			// `prepare` is synchronous, so `start` runs only after the file has been loaded.
			mediaPlayer?.prepare()
			// 开始播放
			mediaPlayer?.start()

			//空->设置数据源->准备->开始->结束(或暂停)->空

			//空->重置->空
			//空(播放完成监听)->重置->空
		}
	}

	/**
	 * Releasing frees the player's native resources; setting it to null means a later call would
	 * create a new one instead of using the released player.
	 */
	override fun onCleared() {
		mediaPlayer?.release()
		mediaPlayer = null
		super.onCleared()
	}
}
