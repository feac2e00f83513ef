/*
 * Saves sessions through the given reactive store and returns whatever Completable storeSingular
 * gives back.
 */
package com.welmeria.data.store

import com.welmeria.domain.entities.SessionEntity

import io.reactivex.Completable

class SessionStore(private val store: ReactiveStore<String, SessionEntity>) {

    fun save(session: SessionEntity): Completable = store.storeSingular(session)
}
