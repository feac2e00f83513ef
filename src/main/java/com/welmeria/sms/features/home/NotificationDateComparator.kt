package com.welmeria.sms.features.home

import com.welmeria.domain.entities.Notification

/**
 * Orders notifications by date, newest first.
 */
class NotificationDateComparator<T> : Comparator<T> {
    /**
     * The arguments are swapped so that later dates come first, and null dates sort last. Both
     * arguments must be Notification or the cast throws.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as Notification).date, (o1 as Notification).date)
    }
}
