package com.welmeria.sms.core.ui

import java.util.concurrent.atomic.AtomicBoolean

class ViewEvent<I>(private val event: I) {
    private val isConsumed = AtomicBoolean(false)

    /**
     * getAndSet makes the check and the mark one atomic step, so the consumer runs at most once
     * even across threads.
     */
    fun consume(consumer: (I) -> Unit) {
        // To prevent the consumer from being invoked multiple times.
        if (!isConsumed.getAndSet(true)) {
            consumer(event)
        }
    }

    /**
     * Reads the event without marking it consumed.
     */
    fun peekValue(): I = event
}
