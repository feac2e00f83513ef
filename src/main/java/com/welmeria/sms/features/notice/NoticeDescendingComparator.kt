package com.welmeria.sms.features.notice

import com.welmeria.domain.entities.Notice

/*
* Sorts the items in descending order of date. That is the latest date comes at first
* */
class NoticeDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Arguments are swapped so later dates sort first; a non-Notice item throws
        // ClassCastException.
        return compareValues((o2 as Notice).date, (o1 as Notice).date)
    }
}
