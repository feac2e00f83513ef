/*
 * Signs in through UserRepository.signIn, which saves the session before emitting it. Wrong
 * credentials arrive as that method's bad-credentials error.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.UserRepository
import com.welmeria.domain.entities.SessionEntity
import com.welmeria.domain.usecase.ISignInUseCase

import io.reactivex.Single

class SignInUseCase(
        private val repository: UserRepository
) : ISignInUseCase {

    override fun signIn(mobileNumber: String, password: String): Single<SessionEntity> =
            repository.signIn(mobileNumber, password)
}
