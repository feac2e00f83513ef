/*
 * Shows one submitted answer passed in as a Serializable argument. The text fields are filled
 * directly from it, and its files are listed horizontally with one icon per file type. A tap on a
 * file opens OnlineDocumentViewer with the answer's title and that file. No view model is
 * involved; everything comes from the argument.
 */
package com.welmeria.sms.features.menus.screens.assignment.details

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmeria.domain.entities.AssignmentAnswer
import com.welmeria.domain.entities.AssignmentContent
import com.welmeria.sms.R
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.features.menus.screens.assignment.isPdfFile
import com.welmeria.sms.features.menus.screens.assignment.isSupportedImage
import com.welmeria.uikit.activities.viewer.online.OnlineDocumentViewer

/**
 * A submitted answer: its subject and status, title, description, files (a tap opens one) and the
 * teacher's review.
 */
class AnswerAnswerDetailFragment : BaseFragment(R.layout.fragment_answer_detail) {

    companion object {
        private const val ARG_ANSWER = "ARG_ANSWER"

        /**
         * The answer goes into the bundle as Serializable. onViewCreated reads it back with
         * requireArguments, so the fragment must be built through this method.
         */
        fun instance(answer: AssignmentAnswer): Fragment =
            AnswerAnswerDetailFragment().apply { arguments = Bundle().apply { putSerializable(ARG_ANSWER, answer) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val answer = requireArguments().getSerializable(ARG_ANSWER) as AssignmentAnswer
        // Reads as "subject: status", using the status's string form.
        view.findViewById<TextView>(R.id.answerStatus).text = "${answer.subjectName}: ${answer.status}"
        view.findViewById<TextView>(R.id.answerTitle).text = answer.title
        view.findViewById<TextView>(R.id.answerDescription).text = answer.description
        // An empty review string counts as not reviewed. Any other value is prefixed with
        // "Review:".
        view.findViewById<TextView>(R.id.answerReview).text =
            if (answer.review.isEmpty()) "Not reviewed yet" else "Review: ${answer.review}"

        val adapter = object : BaseQuickAdapter<AssignmentContent, BaseViewHolder>(
            R.layout.assignment_content_item, answer.contents.toMutableList()
        ) {
            override fun convert(holder: BaseViewHolder, item: AssignmentContent) {
                // The icon view shows a glyph string chosen by type: the PDF glyph first, then the
                // image glyph for png, jpg or jpeg, and the generic file glyph for anything else.
                // Only the icon is set per item.
                holder.setText(
                    R.id.icon, getString(
                        if (item.type.isPdfFile()) R.string.far_file_pdf
                        else if (item.type.isSupportedImage()) R.string.fas_image else R.string.fas_file
                    )
                )
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(OnlineDocumentViewer.createIntent(requireContext(), answer.title, adapter.data[position].file))
        }
        view.findViewById<RecyclerView>(R.id.answerContentRecyclerView).also {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
    }
}
