/*
 * Collects streamed AI reply chunks and writes each chunk's content into the record whose id
 * matches bulletId, rebuilding the view model's list each time. While an AI friend call is active,
 * every emission is ignored.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record

import com.nortazo.moodlightnlp.data.model.record.RecordModel
import com.nortazo.moodlightnlp.domain.usecase.AIUseCase
import kotlinx.coroutines.flow.FlowCollector

// AI回复流的收集器
class AIReplyCollector(
    private val hasAIFriendCall: Boolean,
    private val viewModel: RecordViewModel,
    private val bulletId: Long
): FlowCollector<AIUseCase.AIReplyStreamByDiaryInMemoryData> {
    override suspend fun emit(value: AIUseCase.AIReplyStreamByDiaryInMemoryData) {
        // 没有AI好友来电时才更新回复
        if (!hasAIFriendCall) {
            // This reset runs on every emission, not just the first, so both calls repeat for each
            // chunk.
            viewModel.generatingReply = false
            viewModel.stopChangeAIReplyHint()
            // 回复内容
            viewModel.recordList = viewModel.recordList.map<RecordModel, RecordModel> {
                // Record ids are strings, so the Long id is converted; each emission replaces the
                // reply, not appends.
                if (it.id == bulletId.toString()) {
                    it.copy(aiFriendReply = value.content)
                } else {
                    // Other records are kept as the same objects.
                    it
                }
            }.toMutableList()
        }
    }
}
