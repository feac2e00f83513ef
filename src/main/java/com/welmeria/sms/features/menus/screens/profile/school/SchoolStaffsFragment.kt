/*
 * A school details page that lists the staff, showing each name with its designation in
 * item_two_line. The rows come once from the details argument, with no click handling and no later
 * updates.
 */
package com.welmeria.sms.features.menus.screens.profile.school

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmeria.domain.entities.SchoolDetails
import com.welmeria.domain.entities.Staff
import com.welmeria.sms.R

class SchoolStaffsFragment : SchoolTabFragment(R.layout.fragment_school_staffs) {

    companion object {
        fun newInstance(details: SchoolDetails): Fragment = SchoolStaffsFragment().withDetails(details)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts with a mutable copy of details.staffs. An empty staff list gives an
        // empty list, with no message shown.
        view.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = object : BaseQuickAdapter<Staff, BaseViewHolder>(R.layout.item_two_line, details.staffs.toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: Staff) {
                    holder.setText(R.id.title, item.name).setText(R.id.description, item.designation)
                }
            }
        }
    }
}
