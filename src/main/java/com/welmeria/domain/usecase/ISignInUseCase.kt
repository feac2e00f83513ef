package com.welmeria.domain.usecase

import com.welmeria.domain.entities.SessionEntity

import io.reactivex.Single

/**
 * Emits the session once it has been stored.
 */
interface ISignInUseCase {
    /**
     * Emits exactly once, or fails; a failed sign-in reaches subscribers as an error.
     */
    fun signIn(mobileNumber: String, password: String): Single<SessionEntity>
}
