package com.nortazo.moodlightnlp.domain.usecase

import com.nortazo.moodlightnlp.data.enetity.UserEntity
import com.nortazo.moodlightnlp.domain.local.database.dao.UserDao
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserUseCase @Inject constructor(
    private val userDao: UserDao,
) {
    suspend fun addLocalUser(user: UserEntity) {
        userDao.insert(user = user)
    }

    suspend fun updateLocalUser(user: UserEntity) {
        userDao.update(user)
    }

    /**
     * Returns null when no stored user has this id.
     */
    suspend fun loadUser(userId: Long): UserEntity? {
        return userDao.loadUser(userId = userId)
    }
}
