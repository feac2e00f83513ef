package com.welmeria.sms.features.menus.screens.profile.school

import android.os.Bundle
import androidx.annotation.LayoutRes
import com.welmeria.domain.entities.SchoolDetails
import com.welmeria.sms.core.ui.BaseFragment

/**
 * A page of the school details; it gets the details as its argument.
 */
abstract class SchoolTabFragment(@LayoutRes layout: Int) : BaseFragment(layout) {

    /**
     * Read from the arguments on every access, so it is present after recreation. It throws if
     * withDetails was never called.
     */
    protected val details: SchoolDetails
        get() = requireArguments().getSerializable(ARG_DETAILS) as SchoolDetails

    /**
     * Returns this same fragment, so newInstance can chain it.
     */
    fun withDetails(details: SchoolDetails) = apply { arguments = Bundle().apply { putSerializable(ARG_DETAILS, details) } }

    private companion object {
        const val ARG_DETAILS = "details"
    }
}
