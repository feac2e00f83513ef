/*
 * Lists grades from DigitalClassViewModel in gradeAdapter, which is public so
 * DigitalClassGradeObserver can fill it. A tap on a grade stores its id and asks
 * DigitalSubjectViewModel for that grade's subjects. The reply arrives as an event handled through
 * consume. A success opens a dialog of subject names, and the chosen subject replaces the activity
 * content with DigitalContentFragment on the back stack. Refresh and retry both refetch the
 * grades.
 */
package com.welmeria.sms.features.menus.screens.digitalClass.classes

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmeria.domain.entities.DigitalClass
import com.welmeria.domain.entities.DigitalSubject
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.toast
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.features.menus.screens.digitalClass.content.DigitalContentFragment
import com.welmeria.uikit.views.ErrorView
import javax.inject.Inject

/**
 * The grades; tapping one offers its subjects, and the chosen subject opens its contents.
 */
class DigitalClassFragment : BaseFragment(R.layout.fragment_digital_class), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    val gradeAdapter = object : BaseQuickAdapter<DigitalClass, BaseViewHolder>(R.layout.item_two_line) {
        override fun convert(holder: BaseViewHolder, item: DigitalClass) {
            holder.setText(R.id.title, item.name).setGone(R.id.description, true)
        }
    }
    /**
     * Holds the last tapped grade so the subject dialog, which opens later, shows contents for
     * that grade. It is a plain field and is not kept across recreation.
     */
    private var gradeId = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are scoped to this fragment and share its factory.
        val gradeViewModel = ViewModelProvider(this, viewModelFactory)[DigitalClassViewModel::class.java]
        val subjectViewModel = ViewModelProvider(this, viewModelFactory)[DigitalSubjectViewModel::class.java]

        view.findViewById<RecyclerView>(R.id.gradeRecyclerView).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = gradeAdapter
        }
        gradeAdapter.setOnItemClickListener { _, _, position ->
            gradeId = gradeAdapter.data[position].id
            // Each tap sends a new request. The subjects reply opens the dialog, not the tap
            // itself.
            subjectViewModel.requestSubjects(gradeId)
        }
        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
            .setOnRefreshListener { gradeViewModel.fetchGrades() }
        view.findViewById<ErrorView>(R.id.errorView).setOnRetryListener { gradeViewModel.fetchGrades() }

        gradeViewModel.grades().observe(viewLifecycleOwner, DigitalClassGradeObserver(this))
        subjectViewModel.subjects().observe(viewLifecycleOwner) { event ->
            event.consume { if (it.isSuccessful) chooseSubject(it.data.get()) else toast(it.message) }
        }
    }

    private fun chooseSubject(subjects: List<DigitalSubject>) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.choose_subject)
            .setItems(subjects.map { it.name }.toTypedArray()) { _, which ->
                parentFragmentManager.beginTransaction()
                    .replace(android.R.id.content, DigitalContentFragment.newInstance(gradeId, subjects[which].id))
                    .addToBackStack(null)
                    .commit()
            }
            .show()
    }
}
