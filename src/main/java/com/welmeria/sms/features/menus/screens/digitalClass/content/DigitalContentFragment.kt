/*
 * Lists the contents of one subject of one grade. newInstance stores both ids in the arguments,
 * and onViewCreated reads them back. It passes them to DigitalContentViewModel for the first
 * request and for reloads from swipe-to-refresh or the error view's retry. Results go from
 * contents() to a DigitalContentObserver built on this fragment, which reaches contentAdapter.
 */
package com.welmeria.sms.features.menus.screens.digitalClass.content

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmeria.domain.entities.DigitalContent
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.uikit.views.ErrorView
import javax.inject.Inject

/**
 * The contents of one subject of one grade.
 */
class DigitalContentFragment : BaseFragment(R.layout.fragment_digital_content), Injectable {

    /**
     * Because the ids are kept in arguments, a recreated fragment reads the same values in
     * onViewCreated.
     */
    companion object {
        fun newInstance(gradeId: Long, subjectId: Long) = DigitalContentFragment().apply {
            arguments = Bundle().apply {
                // These keys must match the getLong calls in onViewCreated, because a missing key
                // reads back as 0.
                putLong("gradeId", gradeId)
                putLong("subjectId", subjectId)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Public so that code holding the fragment, such as DigitalContentDataConsumer through
     * observer.fragment, can replace its rows. Each row shows a title and a description in
     * item_two_line.
     */
    val contentAdapter = object : BaseQuickAdapter<DigitalContent, BaseViewHolder>(R.layout.item_two_line) {
        override fun convert(holder: BaseViewHolder, item: DigitalContent) {
            holder.setText(R.id.title, item.title).setText(R.id.description, item.description)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment rather than its view, so the view model and its last value
        // survive the view being rebuilt.
        val viewModel = ViewModelProvider(this, viewModelFactory)[DigitalContentViewModel::class.java]
        val gradeId = requireArguments().getLong("gradeId")
        val subjectId = requireArguments().getLong("subjectId")

        view.findViewById<RecyclerView>(R.id.contentRecyclerView).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = contentAdapter
        }
        // Refresh and retry both go through fetchContents, while the first load uses
        // requestContents.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
            .setOnRefreshListener { viewModel.fetchContents(gradeId, subjectId) }
        view.findViewById<ErrorView>(R.id.errorView).setOnRetryListener { viewModel.fetchContents(gradeId, subjectId) }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, and a rebuilt
        // view gets the latest value again.
        viewModel.contents().observe(viewLifecycleOwner, DigitalContentObserver(this))
        // Requests only while nothing is held, so a rebuilt view reuses the retained result
        // instead of fetching again.
        if (viewModel.contents().value == null) viewModel.requestContents(gradeId, subjectId)
    }
}
