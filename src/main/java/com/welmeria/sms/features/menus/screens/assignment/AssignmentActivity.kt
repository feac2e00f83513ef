package com.welmeria.sms.features.menus.screens.assignment

import android.os.Bundle

import com.welmeria.sms.R
import com.welmeria.sms.core.ui.BaseActivity

/**
 * The assignments: the list, and over it the details and create screens, each with its toolbar.
 */
class AssignmentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assignment)
        // Only on a fresh start: after recreation the fragment manager restores the list, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.main_content, AssignmentFragment()).commit()
        }
    }

    /**
     * The toolbar's Up arrow acts exactly as Back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
