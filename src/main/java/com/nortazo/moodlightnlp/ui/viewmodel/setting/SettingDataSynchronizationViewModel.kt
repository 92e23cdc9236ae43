package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.google.gson.Gson
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enums.AITimbreType
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao
import com.nortazo.moodlightnlp.domain.local.database.dao.TodoDao
import com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao
import com.nortazo.moodlightnlp.domain.remote.network.service.AIService
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.service.FriendService
import com.nortazo.moodlightnlp.domain.usecase.AIFriendUseCase
import com.nortazo.moodlightnlp.domain.usecase.DayUseCase
import com.nortazo.moodlightnlp.domain.usecase.RecordClassifyUseCase
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.SettingDataSynchronizationUIState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SettingDataSynchronizationViewModel @Inject constructor(
  private val application: Application,
  private val friendService: FriendService,
  private val aiService: AIService,
  private val bulletService: BulletService,
  private val dayDao: DayDao,
  private val aiFriendDao: AIFriendDao,
  private val userFriendDao: UserFriendDao,
  private val recordClassifyDao: RecordClassifyDao,
  private val bulletDao: BulletDao,
  private val bulletMediaDao: BulletMediaDao,
  private val crystalDao: CrystalDao,
  private val todoDao: TodoDao,
  private val dayUseCase: DayUseCase,
  private val recordClassifyUseCase: RecordClassifyUseCase,
  private val aiFriendUseCase: AIFriendUseCase,
) : BaseAndroidViewModel(application) {

  private val _uiState = MutableStateFlow(SettingDataSynchronizationUIState())
  val uiState: StateFlow<SettingDataSynchronizationUIState> = _uiState.asStateFlow()

  private val gson = Gson()

  /**
   * Sixteen built-in classifies, kept in the order listed here.
   */
  private val classifyList = mutableListOf(RecordClassify.FOOD, RecordClassify.TRAVEL, RecordClassify.STUDY, RecordClassify.WORK, RecordClassify.FAMILY, RecordClassify.SPORT, RecordClassify.LOVE, RecordClassify.PET, RecordClassify.ART, RecordClassify.HOBBY, RecordClassify.MOVIE, RecordClassify.MUSIC, RecordClassify.GAME, RecordClassify.KNOWLEDGE, RecordClassify.OTHER, RecordClassify.HEALTH)
  /**
   * Names, tags and descriptions are read from string resources once, when the view model is
   * built, so they follow the locale at that moment. Each uuid is the clock in milliseconds at
   * that same moment, so entries created within one millisecond share a value. Every restore from
   * this instance reuses these same uuids.
   */
  private val aiFriendList = mutableListOf(AIFriendEntity(name = application.resources.getString(R.string.ai_friend_yueer_name), avatar = "ai_avatar_yueer", timbre_type = AITimbreType.ZhiXingRouHe.id, tag = application.resources.getString(R.string.ai_friend_yueer_relationship), description = application.resources.getString(R.string.ai_friend_yueer_description), uuid = System.currentTimeMillis(), is_default = true, order_no = 1, user_id = null, is_delete = false, upload_type = UploadType.NONE.type, is_visible = true), AIFriendEntity(name = application.resources.getString(R.string.ai_friend_xiaohuo_name), avatar = "ai_avatar_xiaohuo", timbre_type = AITimbreType.AoJiaoJinChi.id, tag = application.resources.getString(R.string.ai_friend_xiaohuo_relationship), description = application.resources.getString(R.string.ai_friend_xiaohuo_description), uuid = System.currentTimeMillis(), is_default = true, order_no = 2, user_id = null, is_delete = false, upload_type = UploadType.NONE.type, is_visible = true), AIFriendEntity(name = application.resources.getString(R.string.ai_friend_xiaomiao_name), avatar = "ai_avatar_xiaomiao", timbre_type = AITimbreType.QingXinRuanMen.id, tag = application.resources.getString(R.string.ai_friend_xiaomiao_relationship), description = application.resources.getString(R.string.ai_friend_xiaomiao_description), uuid = System.currentTimeMillis(), is_default = true, order_no = 3, user_id = null, is_delete = false, upload_type = UploadType.NONE.type, is_visible = true), AIFriendEntity(name = application.resources.getString(R.string.ai_friend_xiaozhi_name), avatar = "ai_avatar_xiaozhi", timbre_type = AITimbreType.ChenWenJianDing.id, tag = application.resources.getString(R.string.ai_friend_xiaozhi_relationship), description = application.resources.getString(R.string.ai_friend_xiaozhi_description), uuid = System.currentTimeMillis(), is_default = true, order_no = 4, user_id = null, is_delete = false, upload_type = UploadType.NONE.type, is_visible = true))

  /**
   * Each Total/Finish pair counts items expected and items done for one kind of data. All pairs
   * start at 0 and are Compose snapshot state, so changes reach readers in composition.
   */
  private var aiFriendDownloadDataTotalNumber by mutableIntStateOf(0)
  private var aiFriendDownloadDataFinishNumber by mutableIntStateOf(0)
  private var userFriendDownloadDataTotalNumber by mutableIntStateOf(0)
  private var userFriendDownloadDataFinishNumber by mutableIntStateOf(0)
  private var classifyDownloadDataTotalNumber by mutableIntStateOf(0)
  private var classifyDownloadDataFinishNumber by mutableIntStateOf(0)
  private var bulletDownloadTotalNumber by mutableIntStateOf(0)
  private var bulletDownloadDataFinishNumber by mutableIntStateOf(0)
  private var crystalDownloadDataTotalNumber by mutableIntStateOf(0)
  private var crystalDownloadDataFinishNumber by mutableIntStateOf(0)
  private var todoDownloadDataTotalNumber by mutableIntStateOf(0)
  private var todoDownloadDataFinishNumber by mutableIntStateOf(0)

  /**
   * update applies the copy atomically, so concurrent changes to other fields are not lost.
   */
  fun updateIsRecoveringData(isRecovering: Boolean) = _uiState.update { it.copy(isRecoveringData = isRecovering) }

  // Clears all local tables, then restores the default classifies and AI friends.
  fun deleteData() {
    launch({
      // Tables are cleared one after another with no shared transaction. If one call throws, the
      // tables before it are already empty and the later steps, including restoring defaults, do
      // not run.
      aiFriendDao.deleteAllData()
      bulletDao.deleteAllData()
      bulletMediaDao.deleteAllData()
      crystalDao.deleteAllData()
      dayDao.deleteAllData()
      recordClassifyDao.deleteAllData()
      todoDao.deleteAllData()
      userFriendDao.deleteAllData()

      // The defaults go in only after every table is cleared; running them earlier would wipe them
      // again.
      addInitialRecordClassify()
      addInitialAIFriends()
    })
  }

}
