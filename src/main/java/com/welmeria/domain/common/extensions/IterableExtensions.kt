package com.welmeria.domain.common.extensions

import java.util.Optional

/**
 * Returns the values of all present optionals, skipping the empty ones.
 */
fun <T> Iterable<Optional<T>>.filterNotNone(): Iterable<T> {
    // orElse(null) turns an empty Optional into null, which mapNotNull then drops.
    return mapNotNull {
        it.orElse(null)
    }
}

/**
 * Returns the values of all present optionals that match the given [predicate].
 *
 * @param [T] any input type
 * @param [predicate] type Boolean.
 * @return A list of elements.
 */
fun <T> Iterable<Optional<T>>.filterNotNull(predicate: (T) -> Boolean): Iterable<T> {
    // Empty optionals are removed before predicate runs, so predicate never sees null.
    return filterNotNone()
        .filter(predicate)
}

/**
 * Invokes [predicate] with the elements at the same index of both lists, up to the size of the shorter one.
 */
inline fun <I1, I2> List<I1>.iterateWith(collection: List<I2>, predicate: (I1, I2) -> Unit) {
    (0 until size.coerceAtMost(collection.size)).forEach { predicate(this[it], collection[it]) }
}
