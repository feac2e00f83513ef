package com.welmeria.domain.usecase

import com.welmeria.domain.entities.SessionEntity

import io.reactivex.Maybe

/**
 * Completes empty when no session has been stored.
 */
interface ISessionUseCase {
    /**
     * Callers must treat completion without a value as having no session.
     */
    fun getSession(): Maybe<SessionEntity>
}
