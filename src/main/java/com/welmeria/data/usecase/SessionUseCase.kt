/*
 * Reads the stored session through UserRepository.getSession and passes the Maybe on as is, so an
 * empty result reaches the caller.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.UserRepository
import com.welmeria.domain.entities.SessionEntity
import com.welmeria.domain.usecase.ISessionUseCase

import io.reactivex.Maybe

class SessionUseCase(
        private val repository: UserRepository
) : ISessionUseCase {

    override fun getSession(): Maybe<SessionEntity> = repository.getSession()
}
