/*
 * Contract for signing out, completing without a value when done.
 */
package com.welmeria.domain.usecase

import io.reactivex.Completable

interface ISignOutUseCase {
    fun signOut(): Completable
}
