package com.nortazo.moodlightnlp.ui.viewmodel.record

import com.nortazo.moodlightnlp.data.model.record.RecordTodoModel

// 重新生成todo的业务逻辑
suspend fun regenerateTodo(todoList: List<RecordTodoModel>, viewModel: RecordViewModel, bulletId: Long) {
    // 删除所有待办事项
    todoList.forEach { todo ->
        viewModel.recordRepository.deleteTodo(bulletId, todo.id)
    }
    // 重新加载
    viewModel.recordList = viewModel.recordRepository.loadBulletList(viewModel.selectDate)
    // 生成中
    viewModel.generatingTodoBulletId = bulletId
    viewModel.generatingTodo = true
    // 重新生成todo
    viewModel.recordRepository.updateBulletWithTodo(viewModel.selectDate, bulletId)
    // 结束
    viewModel.generatingTodo = false
    viewModel.generatingTodoBulletId = null
    // 重新加载
    viewModel.recordList = viewModel.recordRepository.loadBulletList(viewModel.selectDate)
}
