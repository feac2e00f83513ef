/*
 * Shows the list of online classes and reacts to two LiveData streams from OnlineClassViewModel:
 * onlineClass() drives the first load and the full-screen loading, empty and error states, while
 * refreshing() only drives the swipe spinner and toasts errors. The role read from TokenStore
 * decides whether the create button is shown; that button swaps this list for
 * OnlineClassCreateFragment in the activity's main_content container. Each row's play button hands
 * that row's meeting link to NavigationUtils. Views are found by id each time they are used rather
 * than kept in fields.
 */
package com.welmeria.sms.features.menus.screens.onlineclass

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.welmeria.data.common.FormatterUtil
import com.welmeria.data.common.TokenStore
import com.welmeria.domain.common.Constant
import com.welmeria.domain.common.UserType
import com.welmeria.domain.entities.OnlineClass
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.toast
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.core.utils.NavigationUtils
import com.welmeria.uikit.views.ErrorView
import javax.inject.Inject

class OnlineClassFragment : BaseFragment(R.layout.fragment_online_class), Injectable {
    /**
     * Both are lateinit, so reading either before injection has filled it throws.
     */
    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var tokenStore: TokenStore

    private lateinit var onlineClassViewModel: OnlineClassViewModel
    /**
     * Built anew in every onViewCreated, so it lives only as long as the current view, while the
     * view model outlives it.
     */
    private lateinit var onlineClassAdapter: BaseQuickAdapter<OnlineClass, BaseViewHolder>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (lifecycleActivity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        (lifecycleActivity as AppCompatActivity).supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Only teachers and admins may create online classes
        val role = tokenStore.role()
        // Any other role value hides the button and also disables it, so it cannot be clicked.
        if (role == UserType.TEACHER.value || role == UserType.ADMIN.value) {
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.createOnlineClassBtn).visible()
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.createOnlineClassBtn).isEnabled = true
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.createOnlineClassBtn)
                .setOnClickListener {
                    // The list is kept on the back stack, so Back returns to it and onViewCreated
                    // runs again on a fresh view.
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.main_content, OnlineClassCreateFragment())
                        .addToBackStack(null)
                        .commit()
                }
        } else {
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.createOnlineClassBtn).gone()
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.createOnlineClassBtn).isEnabled = false
        }

        // The view model is scoped to this fragment and survives view recreation, so the observers
        // below get its latest value again when they are registered.
        onlineClassViewModel = ViewModelProvider(this, viewModelFactory).get(OnlineClassViewModel::class.java)

        onlineClassAdapter = object : BaseQuickAdapter<OnlineClass, BaseViewHolder>(R.layout.item_online_class) {
            init {
                // The library fires setOnItemChildClickListener only for child views registered
                // here.
                addChildClickViewIds(R.id.playButton)
            }

            override fun convert(holder: BaseViewHolder, item: OnlineClass) {
                holder.setText(R.id.title, item.title)
                holder.setText(R.id.description, HtmlCompat.fromHtml(item.description, HtmlCompat.FROM_HTML_MODE_LEGACY))
                holder.setText(R.id.uploadedBy, HtmlCompat.fromHtml("<b>Uploaded By: </b>" + item.uploadedBy, HtmlCompat.FROM_HTML_MODE_LEGACY))
                holder.setText(R.id.subjectName, item.subjectName)

                // tooltipText exists only from API 26; older devices show the Nepali date with no
                // English tooltip.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    holder.getView<TextView>(R.id.onlineClassDate).tooltipText = FormatterUtil.formatDate(item.classDateEnglish,
                        Constant.Date.DATE_MMM_DD_YYYY.pattern
                    ) + " AD"
                }
                // For className "Ten" and sectionName "A" this shows "Class: Ten (A)"; an empty
                // section leaves "Class: Ten " with a trailing space.
                holder.setText(R.id.classSection, HtmlCompat.fromHtml("<b>Class: </b>" + "${item.className} " + (if (item.sectionName.isEmpty()) "" else "(${item.sectionName})"), HtmlCompat.FROM_HTML_MODE_LEGACY))
                holder.setText(R.id.onlineClassDate, item.classDateNepali)
                holder.setText(R.id.onlineClassTime, item.classTime)
                // TextUtils.isEmpty treats null and "" alike, so rows without a link get no
                // visible play button.
                holder.setVisible(R.id.playButton, !TextUtils.isEmpty(item.meetingLink))
            }
        }

        onlineClassAdapter.setOnItemChildClickListener { _, itemView, position ->
            if (itemView.id == R.id.playButton) {
                // position is used directly as an index into data, which holds the list last given
                // to setNewInstance.
                val oc = onlineClassAdapter.data[position]
                openMeetingApp(oc.meetingLink)
            }
        }

        onlineClassViewModel.onlineClass().observe(viewLifecycleOwner) {
            // A none state leaves the screen as it is.
            if (it.isNone) return@observe
            if (it.isLoading) {
                // A first load with nothing on screen covers the list with the error view in its
                // loading state; a reload over existing rows shows only the swipe spinner.
                if (onlineClassAdapter.data.isEmpty()) {
                    requireView().findViewById<ErrorView>(R.id.errorView).visible()
                    // Loading state of the error view
                    requireView().findViewById<ErrorView>(R.id.errorView).changeType(3)
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = true
                }
            } else if (it.isSuccessful) {
                requireView().findViewById<ErrorView>(R.id.errorView).gone()
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
                // An absent result becomes an empty list, and the mutable copy replaces the
                // adapter's whole list.
                onlineClassAdapter.setNewInstance(it.data.orElse(listOf()).toMutableList())
            } else if (it.hasError() or it.isEmpty) {
                requireView().findViewById<ErrorView>(R.id.errorView).visible()
                requireView().findViewById<ErrorView>(R.id.errorView).setErrorTitle(it.message)
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
                // 1 for an empty result, 2 for an error
                requireView().findViewById<ErrorView>(R.id.errorView).changeType(if (it.isEmpty) 1 else 2)
            }
        }
        // This stream never changes the list itself; it only moves the spinner and reports errors
        // as a toast.
        onlineClassViewModel.refreshing().observe(viewLifecycleOwner) {
            if (it.isNone) return@observe
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = it.isLoading
            if (it.hasError()) {
                toast(it.message)
            }
        }
        requireView().findViewById<ErrorView>(R.id.errorView).setOnRetryListener {
            onlineClassViewModel.requestOnlineClass()
        }
        // Retry and swipe both make the same request, so either path reloads the whole list.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
            onlineClassViewModel.requestOnlineClass()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = onlineClassAdapter
    }

    /**
     * A non-empty link, however malformed, goes to NavigationUtils together with an error message
     * string.
     */
    private fun openMeetingApp(meetingLink: String) {
        if (meetingLink.isEmpty()) {
            toast("Could not join to the meeting, meeting link is broken. Please contact to your school.")
        } else {
            NavigationUtils.openMeetingApp(requireContext(), meetingLink, "Could not join to the meeting, please install zoom/meet/browser application")
        }
    }
}
