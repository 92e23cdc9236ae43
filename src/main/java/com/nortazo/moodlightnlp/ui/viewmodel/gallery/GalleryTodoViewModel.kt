package com.nortazo.moodlightnlp.ui.viewmodel.gallery

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.model.gallery.TodoItemModel
import com.nortazo.moodlightnlp.data.model.gallery.TodoModel
import com.nortazo.moodlightnlp.domain.repository.GalleryRepository
import com.nortazo.moodlightnlp.ui.view.compose.screens.gallery.TodoState
import com.nortazo.moodlightnlp.ui.view.compose.uistate.gallery.GalleryTodoUIState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Gallery TodoList ViewModel
 *
 */
class GalleryTodoViewModel @Inject constructor(
    private val application: Application,
    private val galleryRepository: GalleryRepository,
) : BaseAndroidViewModel(application) {

    /**
     * Every write goes through update with copy, so changing one flag keeps the other fields as
     * they were.
     */
    private val _uiState = MutableStateFlow(GalleryTodoUIState())

    val uiState: StateFlow<GalleryTodoUIState> = _uiState.asStateFlow()

    //默认数据
    var defaultTodoList by mutableStateOf<List<TodoItemModel>>(
        mutableListOf(
            TodoItemModel(
                0,
                application.resources.getString(R.string.gallery_todo_example_title_one),
                application.resources.getString(R.string.gallery_todo_example_reminder_text_one),
                "",
                0,
                "",
            ),
            TodoItemModel(
                1,
                application.resources.getString(R.string.gallery_todo_example_title_two),
                application.resources.getString(R.string.gallery_todo_example_reminder_text_two),
                application.resources.getString(R.string.gallery_todo_example_reminder_time_two),
                0,
                "",
            ),
            TodoItemModel(
                2,
                application.resources.getString(R.string.gallery_todo_example_title_three),
                application.resources.getString(R.string.gallery_todo_example_reminder_text_three),
                application.resources.getString(R.string.gallery_todo_example_reminder_time_three),
                0,
                "",
            ),
        )
    )
        /**
         * Only changeDefaultTodoStats replaces this list, and it always assigns a new list, so
         * Compose sees the change.
         */
        private set

    /**
     * 代办事项功能数据
     */
    var todo: TodoModel? = null //是添加还是修改
    /**
     * This filter is passed to every loadTodoList call, but changing it does not reload anything
     * by itself.
     */
    var todoState by mutableStateOf(TodoState.ALL) //当前的筛选状态
        private set

    /**
     * 代办事项 数据
     */
    var todoList by mutableStateOf<List<TodoModel>>(mutableListOf()) //代办事项列表
        private set

    /**
     * 初始化数据
     */
    fun initData() {
        launch {
            val count = galleryRepository.loadTodoCount()
            // isShowEmptyArea is true only when the stored count is exactly 0.
            _uiState.update { it.copy(isShowEmptyArea = count == 0) }
        }
    }

    /**
     * 代办事项展示状态变更
     *
     * @param state 状态变为
     */
    fun updateTodoState(state: TodoState) {
        todoState = state
    }

    /**
     * 修改功能dialog的展示状态
     *
     * @param isShow 是否展示
     *
     * @param todo 传入的是添加还是修改 放一起了 null 没传则是添加
     */
    fun showGalleryTodoFuncDialog(isShow: Boolean, todo: TodoModel? = null) {
        this.todo = todo
        _uiState.update { it.copy(isShowGalleryTodoFuncDialog = isShow) }
    }

    /**
     * 加载 todoList 数据
     *
     */
    fun loadTodoList() {
        launch {
            //更新展示的数据
            todoList = galleryRepository.loadTodoList(todoState)
        }
    }

    //删除某个代办事项
    fun deleteTodo(todoId: Long) {
        launch {
            // The delete and reload run in order in one coroutine, so the reloaded list no longer
            // holds the deleted item.
            galleryRepository.deleteTodo(todoId)
            //更新展示的数据
            todoList = galleryRepository.loadTodoList(todoState)
        }
    }

    /**
     * 切换 无灵魂Demo 的完成状态
     *
     * @param todoId ID
     */
    fun changeDefaultTodoStats(todoId: Long) {
        launch {
            // A new list is always built, even if no id matches. For example, toggling id 1 turns
            // its completionState from 0 to 1 and leaves ids 0 and 2 unchanged.
            defaultTodoList = defaultTodoList.map { model ->
                model.copy(
                    completionState = if (model.id == todoId) {
                        // Any non-zero state, not only 1, becomes 0.
                        if (model.completionState == 0) 1 else 0
                    } else {
                        model.completionState
                    }
                )
            }
        }
    }

    /**
     * 切换 todo 的完成状态
     *
     * @param todoId ID
     */
    fun changeTodoStats(todoId: Long) {
        launch {
            // The repository decides the new state; the view model only reloads afterwards with
            // the current filter.
            galleryRepository.updateTodoCompletionState(todoId)
            //更新展示的数据
            todoList = galleryRepository.loadTodoList(todoState)
        }
    }
}
