/*
 * Reloads the record list for the currently selected date.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record

suspend fun loadRecordListOnFinish(viewModel: RecordViewModel){
    viewModel.recordList = viewModel.recordRepository.loadBulletList(viewModel.selectDate)
}
