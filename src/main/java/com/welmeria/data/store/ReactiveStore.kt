/*
 * Write side of a store: it saves one item and reports completion.
 */
package com.welmeria.data.store

import io.reactivex.Completable

interface ReactiveStore<K, V> {
    fun storeSingular(item: V): Completable
}
