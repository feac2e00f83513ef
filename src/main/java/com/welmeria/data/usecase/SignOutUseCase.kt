/*
 * Delegates sign-out to UserRepository.signOut; the Completable it returns is handed back without
 * change.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.UserRepository
import com.welmeria.domain.usecase.ISignOutUseCase

import io.reactivex.Completable

class SignOutUseCase(
        private val repository: UserRepository
) : ISignOutUseCase {

    override fun signOut(): Completable = repository.signOut()
}
