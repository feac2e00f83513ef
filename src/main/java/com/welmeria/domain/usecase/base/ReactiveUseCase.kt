package com.welmeria.domain.usecase.base

import com.annimon.stream.Optional

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The two shapes a use case can take: a one-shot send, or a stream that keeps emitting.
 */
interface ReactiveUseCase {

    /**
     * Optional lets a use case with no parameters take an empty one.
     */
    interface SendUseCase<P, R> {
        fun getSingle(params: Optional<P>): Single<R>
    }

    /**
     * The returned Observable may emit any number of times.
     */
    interface RetrieveUseCase<P, R> {
        fun getBehaviorStream(params: Optional<P>): Observable<R>
    }
}
