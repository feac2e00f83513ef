/*
 * Loads the photo with Glide from details.principlePhoto into principalPhoto and sets the message
 * text directly. An animated progress drawable shows while the photo loads, and the placeholder
 * shows if loading fails.
 */
package com.welmeria.sms.features.menus.screens.profile.school

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welmeria.domain.entities.SchoolDetails
import com.welmeria.sms.R

/**
 * The principal's photo and message.
 */
class SchoolMessageFragment : SchoolTabFragment(R.layout.fragment_school_message) {

    companion object {
        fun newInstance(details: SchoolDetails): Fragment = SchoolMessageFragment().withDetails(details)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties the request to this fragment's lifecycle, so Glide cancels it when the fragment is
        // destroyed.
        Glide.with(this)
            .load(details.principlePhoto)
            .apply(RequestOptions().placeholder(R.drawable.animated_rotate_progress_bar).error(R.drawable.placeholder))
            .into(view.findViewById<ImageView>(R.id.principalPhoto))
        view.findViewById<TextView>(R.id.message).text = details.principleMessage
    }
}
