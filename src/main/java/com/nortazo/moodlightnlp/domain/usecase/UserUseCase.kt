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
        // A user who signs in again on this device already has a row: it is updated instead.
        if (userDao.loadUser(user.id) == null) userDao.insert(user = user) else userDao.update(user)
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
