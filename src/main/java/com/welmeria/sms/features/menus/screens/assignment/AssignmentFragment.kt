/*
 * Shows the assignment list from AssignmentViewModel in a RecyclerView. Pull-to-refresh and the
 * error view's retry both call fetchAssignments, which also runs once each time the view is
 * created. Tapping a row opens the details fragment in the main_content container through
 * replaceFragment. For teachers only, the new-assignment button opens the create fragment the same
 * way. During a reload, the observer keeps a list that is already on screen instead of swapping it
 * for the error view.
 */
package com.welmeria.sms.features.menus.screens.assignment

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmeria.data.common.TokenStore
import com.welmeria.domain.common.UserType
import com.welmeria.domain.entities.Assignment
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.setSupportActionBar
import com.welmeria.sms.core.extension.getSupportActionBar
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.features.menus.screens.assignment.create.AssignmentCreateFragment
import com.welmeria.sms.features.menus.screens.assignment.details.AssignmentDetailFragment
import com.welmeria.uikit.views.ErrorView

import javax.inject.Inject

/**
 * The assignments; a tap opens one, and a teacher also gets the create button.
 */
class AssignmentFragment : BaseFragment(R.layout.fragment_assignment), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var tokenStore: TokenStore

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        val viewModel = ViewModelProvider(this, viewModelFactory).get(AssignmentViewModel::class.java)
        val errorView = view.findViewById<ErrorView>(R.id.errorView)
        val swipeToRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)

        val adapter = object : BaseQuickAdapter<Assignment, BaseViewHolder>(R.layout.item_assignment) {
            override fun convert(holder: BaseViewHolder, item: Assignment) {
                holder.setText(R.id.title, item.title)
                // Reads as subject, class name, then the section in parentheses, e.g. "Math, 7
                // (A)".
                holder.setText(R.id.subject, "${item.subject}, ${item.className} (${item.sectionName})")
                // status may be null, and a missing status shows as empty text.
                holder.setText(R.id.status, item.status?.status.orEmpty())
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            replaceFragment(R.id.main_content, AssignmentDetailFragment.instance(adapter.data[position]))
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }

        // Only the teacher role makes the button visible and clickable. Every other role leaves it
        // as the layout defines it.
        if (tokenStore.role() == UserType.TEACHER.value) {
            view.findViewById<View>(R.id.newAssignmentBtn).apply {
                visible()
                setOnClickListener { replaceFragment(R.id.main_content, AssignmentCreateFragment()) }
            }
        }

        swipeToRefresh.setOnRefreshListener { viewModel.fetchAssignments() }
        errorView.setOnRetryListener { viewModel.fetchAssignments() }
        viewModel.assignments().observe(viewLifecycleOwner) {
            // The refresh spinner shows only while reloading over a list already on screen. A
            // first load with no rows goes to the error view's loading type instead.
            swipeToRefresh.isRefreshing = it.isLoading && adapter.data.isNotEmpty()
            if (it.isSuccessful) {
                errorView.gone()
                adapter.setNewInstance(it.data.orElse(emptyList()).toMutableList())
            } else if (!it.isLoading || adapter.data.isEmpty()) {
                adapter.setNewInstance(null)
                errorView.visible()
                // The type is chosen as 3 while loading, 1 for an empty result and 2 for an error.
                errorView.changeType(if (it.isLoading) 3 else if (it.isEmpty) 1 else 2)
                errorView.setErrorDescription(it.message)
            }
        }
        // Runs on every view creation, not only the first, so a recreated view reloads from the
        // server.
        viewModel.fetchAssignments()
    }
}
