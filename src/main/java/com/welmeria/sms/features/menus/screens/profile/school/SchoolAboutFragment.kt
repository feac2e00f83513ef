/*
 * A school details page that sets the name, address, phone and email text views from the details
 * stored as its argument.
 */
package com.welmeria.sms.features.menus.screens.profile.school

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welmeria.domain.entities.SchoolDetails
import com.welmeria.sms.R

class SchoolAboutFragment : SchoolTabFragment(R.layout.fragment_school_about) {

    companion object {
        /**
         * Returns a Fragment whose arguments already hold the details, so onViewCreated can read
         * them.
         */
        fun newInstance(details: SchoolDetails): Fragment = SchoolAboutFragment().withDetails(details)
    }

    /**
     * Each use of details deserializes the argument again, so the four lines below read it four
     * times.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.name).text = details.name
        view.findViewById<TextView>(R.id.address).text = details.address
        view.findViewById<TextView>(R.id.phone).text = details.phone
        view.findViewById<TextView>(R.id.email).text = details.email
    }
}
