/*
 * Takes a list of contents and gives a mutable copy of it to the adapter of the observer's
 * fragment, replacing the rows shown.
 */
package com.welmeria.sms.features.menus.screens.digitalClass.content

import com.annimon.stream.function.Consumer
import com.welmeria.domain.entities.DigitalContent

class DigitalContentDataConsumer(private val observer: DigitalContentObserver) :
    Consumer<List<DigitalContent>> {

    override fun accept(contents: List<DigitalContent>) {
        observer.fragment.contentAdapter.setNewInstance(contents.toMutableList())
    }
}
