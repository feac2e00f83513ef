package com.welmeria.sms.features.menus.screens.profile.school

import androidx.fragment.app.Fragment
import com.welmeria.domain.entities.SchoolDetails

/**
 * One tab of the school details: its title and how to build its page from the details.
 */
class Menu(val title: String, val details: SchoolDetails, val factory: (SchoolDetails) -> Fragment)
