package com.welmeria.data.store

import io.reactivex.Maybe

interface Store {

    /**
     * getSingular completes empty when nothing is stored under the key.
     */
    interface DiskStore<K, V> {
        /**
         * PreferenceStore reads whatever key is passed, so callers must pass the key the store
         * writes to.
         */
        fun getSingular(key: K): Maybe<V>
    }
}
