/*
 * Renders each Resource state of the digital class list onto the fragment's view. It switches
 * between the error view and the grade RecyclerView and turns swipe-to-refresh on or off. Views
 * are looked up by id on every change, so the fragment's view must exist, because the !! throws
 * when it is null. Successful data goes to a DigitalClassDataConsumer built with this observer.
 */
package com.welmeria.sms.features.menus.screens.digitalClass.classes

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welmeria.domain.entities.DigitalClass
import com.welmeria.sms.R
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.visible
import com.welmeria.uikit.views.ErrorView

class DigitalClassGradeObserver(val fragment: DigitalClassFragment) :
    Observer<Resource<List<DigitalClass>>> {

    // ErrorView types: 1 = empty, 2 = error, 3 = loading
    override fun onChanged(resource: Resource<List<DigitalClass>>) {
        // A none resource leaves every view as it was.
        if (resource.isNone)
            return

        if (resource.isLoading) {
            fragment.view!!.findViewById<ErrorView>(R.id.errorView).visible()
            fragment.view!!.findViewById<RecyclerView>(R.id.gradeRecyclerView).gone()
            // Loading reuses the error view as type 3 and disables the pull-to-refresh gesture
            // until a result arrives.
            fragment.view!!.findViewById<ErrorView>(R.id.errorView).changeType(3)
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isEnabled = false
        } else if (resource.isSuccessful) {
            // The consumer gets the list before the RecyclerView is made visible. When data is
            // absent nothing is handed over, but the list is still shown.
            resource.data.ifPresent(DigitalClassDataConsumer(this))
            fragment.view!!.findViewById<ErrorView>(R.id.errorView).gone()
            fragment.view!!.findViewById<RecyclerView>(R.id.gradeRecyclerView).visible()
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isEnabled = true
        } else if (resource.hasError() or resource.isEmpty) {
            fragment.view!!.findViewById<ErrorView>(R.id.errorView).visible()
            fragment.view!!.findViewById<RecyclerView>(R.id.gradeRecyclerView).gone()
            fragment.view!!.findViewById<ErrorView>(R.id.errorView).setErrorDescription(resource.message)
            // Empty (type 1) wins over error (type 2) when both flags hold. The non-short-circuit
            // `or` above evaluates both checks.
            fragment.view!!.findViewById<ErrorView>(R.id.errorView).changeType(if (resource.isEmpty) 1 else 2)
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isEnabled = true
        }
    }
}
