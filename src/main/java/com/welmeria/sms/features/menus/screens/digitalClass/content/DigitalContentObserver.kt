/*
 * Mirrors the grade observer for digital content. It maps each Resource state to the error view,
 * the content RecyclerView and the swipe-to-refresh switch. Each change looks the views up by id
 * through fragment.view!!, which throws if the fragment has no view. Successful lists are passed
 * to a DigitalContentDataConsumer that receives this observer.
 */
package com.welmeria.sms.features.menus.screens.digitalClass.content

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welmeria.domain.entities.DigitalContent
import com.welmeria.sms.R
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.visible
import com.welmeria.uikit.views.ErrorView

class DigitalContentObserver(val fragment: DigitalContentFragment) :
    Observer<Resource<List<DigitalContent>>> {

    // ErrorView types: 1 = empty, 2 = error, 3 = loading
    override fun onChanged(resource: Resource<List<DigitalContent>>) {
        // A none resource changes nothing on screen.
        if (resource.isNone)
            return

        if (resource.isLoading) {
            fragment.view!!.findViewById<ErrorView>(R.id.errorView).visible()
            fragment.view!!.findViewById<RecyclerView>(R.id.contentRecyclerView).gone()
            // Type 3 shows the loading state, and pull-to-refresh stays disabled until success,
            // empty or error re-enables it.
            fragment.view!!.findViewById<ErrorView>(R.id.errorView).changeType(3)
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isEnabled = false
        } else if (resource.isSuccessful) {
            // The list is handed to the consumer first, and only if present. The RecyclerView is
            // shown either way.
            resource.data.ifPresent(DigitalContentDataConsumer(this))
            fragment.view!!.findViewById<ErrorView>(R.id.errorView).gone()
            fragment.view!!.findViewById<RecyclerView>(R.id.contentRecyclerView).visible()
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isEnabled = true
        } else if (resource.hasError() or resource.isEmpty) {
            fragment.view!!.findViewById<ErrorView>(R.id.errorView).visible()
            fragment.view!!.findViewById<RecyclerView>(R.id.contentRecyclerView).gone()
            fragment.view!!.findViewById<ErrorView>(R.id.errorView).setErrorDescription(resource.message)
            // If both empty and error flags are set, empty (type 1) is chosen. `or` evaluates both
            // sides.
            fragment.view!!.findViewById<ErrorView>(R.id.errorView).changeType(if (resource.isEmpty) 1 else 2)
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isEnabled = true
        }
    }
}
