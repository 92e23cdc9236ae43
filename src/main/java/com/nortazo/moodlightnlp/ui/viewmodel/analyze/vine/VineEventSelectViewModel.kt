/*
 * Keeps a fixed list of event categories and refreshes each entry's fact count, selection flag and
 * unread flag from a remote facts-event listing. getFactsEventList matches each local entry by
 * event id against the returned rows, then replaces the whole list so Compose observers redraw. On
 * failure it shows the response message as a toast and leaves the list untouched.
 * currentClassifyId decides which entry is marked selected, so it should be set before a refresh.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.vine.WithFactsEventBean
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.model.analyze.vine.VineEventModel
import com.nortazo.moodlightnlp.domain.remote.network.service.VineService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject

class VineEventSelectViewModel @Inject constructor(
    private val application: Application, val vineService: VineService
) : BaseAndroidViewModel(application) {

    /**
     * Each entry starts with -1 and two false flags until the first successful refresh. The order
     * here is the display order, and the refresh keeps it because it walks this list.
     */
    var factsEventList: List<VineEventModel> by mutableStateOf(
        mutableListOf(
            VineEventModel(RecordClassify.FOOD, -1, false, false),
            VineEventModel(RecordClassify.TRAVEL, -1, false, false),
            VineEventModel(RecordClassify.STUDY, -1, false, false),
            VineEventModel(RecordClassify.WORK, -1, false, false),
            VineEventModel(RecordClassify.FAMILY, -1, false, false),
            VineEventModel(RecordClassify.SPORT, -1, false, false),
            VineEventModel(RecordClassify.LOVE, -1, false, false),
            VineEventModel(RecordClassify.PET, -1, false, false),
            VineEventModel(RecordClassify.ART, -1, false, false),
            VineEventModel(RecordClassify.HOBBY, -1, false, false),
            VineEventModel(RecordClassify.MOVIE, -1, false, false),
            VineEventModel(RecordClassify.MUSIC, -1, false, false),
            VineEventModel(RecordClassify.GAME, -1, false, false),
            VineEventModel(RecordClassify.KNOWLEDGE, -1, false, false),
            VineEventModel(RecordClassify.OTHER, -1, false, false),
            VineEventModel(RecordClassify.HEALTH, -1, false, false),
        )
    )
        private set

    /**
     * Selection is only recomputed inside getFactsEventList, so changing this value alone does not
     * move the highlight. The default 1L selects the entry whose event id is 1.
     */
    var currentClassifyId = 1L

    fun getFactsEventList() {
        launch {
            // 算账几件事
            // 查询有几条事实消息
            val vineFactsEventResp =
                RespUtil.responseDeal(application) { vineService.getFactsEventList(16, 1) }
            if (RespUtil.isSuccess(vineFactsEventResp)) {
                val newFactsEventList = mutableListOf<VineEventModel>()
                factsEventList.forEach {
                    // 本地的event  比 net的EventList多

                    // 找到和本地event匹配的fact
                    var count: Int = 0;
                    var showWarn: Boolean = false;

                    // Null rows are treated as an empty list, so every entry ends up with count 0
                    // and no warning, replacing the initial -1.
                    var faceList = vineFactsEventResp.data?.rows
                    if (null == faceList) {
                        faceList = ArrayList<WithFactsEventBean>()
                    }
                    // If several rows share an eventId, the last one wins, since each match
                    // overwrites both values. For example, factsCount 5 with
                    // uncheckedProfilesCount 2 gives count 5 and isUnRead true, and null counts
                    // become 0.
                    faceList.forEach { fact ->
                        if (it.event.id == fact.eventId?.toLong()) {
                            count = fact.factsCount?.toInt() ?: 0
                            showWarn = (fact.uncheckedProfilesCount?.toInt() ?: 0) > 0
                        }
                    }

                    // Returned rows with no matching local entry are ignored. Local entries
                    // missing from the response still get count 0 and isUnRead false.
                    newFactsEventList.add(
                        it.copy(
                            event = it.event,
                            facesCount = count,
                            isSelect = it.event.id == currentClassifyId,
                            isUnRead = showWarn
                        )
                    )
                }
                // A new list is assigned rather than the old one being mutated, because only
                // reassigning the mutableStateOf value notifies observers.
                factsEventList = newFactsEventList
            } else {
                // The toast shows whatever message RespUtil placed on the failed response.
                ToastUtil.showShortToast(vineFactsEventResp.message)
            }

        }
    }

}
