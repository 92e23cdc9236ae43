package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.data.enetity.TodoEntity

@Dao
interface TodoDao {

    @Insert
    suspend fun insert(todo: TodoEntity): Long

    @Update
    suspend fun update(todo: TodoEntity)

    @Delete
    suspend fun delete(todo: TodoEntity)

    @Query("SELECT * FROM todo where userId = :userId AND idTodo = :id")
    suspend fun loadTodoById(userId: Long?, id: Long): TodoEntity?

    @Query("SELECT COUNT(1) FROM todo WHERE userId = :userId")
    suspend fun loadTodoCount(userId: Long?): Int

    /**
     * Open items (completion 0) come first and any other completion value comes after. Within each
     * group, date ascends, then time descends, then id descends. So two open items on the same
     * date show the later time first.
     */
    @Query(
        "SELECT * FROM todo WHERE userId = :userId order by " +
                "CASE WHEN completion = 0 THEN 0 ELSE 1 END, `date` ASC, time DESC, id DESC"
    )
    suspend fun loadTodoList(userId: Long?): List<TodoEntity>

    /**
     * Has no ORDER BY, unlike the overload above, so the row order is not defined.
     */
    @Query("SELECT * FROM todo WHERE userId = :userId AND completion = :completionState")
    suspend fun loadTodoList(userId: Long?, completionState: Int): List<TodoEntity>

    @Query("SELECT * FROM todo WHERE userId is null")
    suspend fun loadTodoWithoutUserList(): List<TodoEntity>

    @Query("SELECT * FROM todo WHERE userId = :userId AND cloudId > 0")
    suspend fun loadTodoWithUploadList(userId: Long): List<TodoEntity>

    @Query("SELECT * FROM todo WHERE userId = :userId AND cloudId > 0 AND finishSourceIdChange = 0")
    suspend fun loadTodoWithUploadAndWithoutFinishSourceIdChangeList(userId: Long): List<TodoEntity>

    @Query("SELECT * FROM todo WHERE userId = :userId AND (cloudId is NULL OR cloudId < 1)")
    suspend fun loadTodoWithoutUploadList(userId: Long): List<TodoEntity>

    @Query("DELETE FROM todo")
    suspend fun deleteAllData()
}
