/*
 * Puts a list of grades into the fragment's grade adapter as a new mutable copy, reaching the
 * fragment through the observer.
 */
package com.welmeria.sms.features.menus.screens.digitalClass.classes

import com.annimon.stream.function.Consumer
import com.welmeria.domain.entities.DigitalClass

class DigitalClassDataConsumer(private val observer: DigitalClassGradeObserver) :
    Consumer<List<DigitalClass>> {

    override fun accept(grades: List<DigitalClass>) {
        observer.fragment.gradeAdapter.setNewInstance(grades.toMutableList())
    }
}
