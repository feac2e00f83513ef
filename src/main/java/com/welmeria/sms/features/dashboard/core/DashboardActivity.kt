/*
 * Hosts MenuFragment in main_content.
 */
package com.welmeria.sms.features.dashboard.core

import android.os.Bundle

import com.welmeria.sms.R
import com.welmeria.sms.core.ui.BaseActivity
import com.welmeria.sms.features.menus.MenuFragment

class DashboardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        // Only on first creation: after recreation the fragment manager restores MenuFragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.main_content, MenuFragment()).commit()
        }
    }
}
