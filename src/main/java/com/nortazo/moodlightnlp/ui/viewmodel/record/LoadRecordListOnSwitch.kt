/*
 * Replaces the record list with the bullets stored for the selected date.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record

suspend fun loadRecordListOnSwitch(viewModel: RecordViewModel){
    viewModel.recordList = viewModel.recordRepository.loadBulletList(viewModel.selectDate)
}
