/*
 * A school details page that shows the school's rules in the shared text layout, the same layout
 * SchoolIntroductionFragment uses.
 */
package com.welmeria.sms.features.menus.screens.profile.school

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welmeria.domain.entities.SchoolDetails
import com.welmeria.sms.R

class SchoolRulesFragment : SchoolTabFragment(R.layout.fragment_school_text) {

    companion object {
        /**
         * Stores the details as the argument that onViewCreated reads.
         */
        fun newInstance(details: SchoolDetails): Fragment = SchoolRulesFragment().withDetails(details)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.text).text = details.rules
    }
}
