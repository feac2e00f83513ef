package com.welmeria.sms.features.menus.screens.onlineclass

import android.os.Bundle
import com.welmeria.sms.R
import com.welmeria.sms.core.ui.BaseActivity

class OnlineClassActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_class)
        // The list fragment is added on the first create; after a configuration change the
        // fragment manager restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.main_content, OnlineClassFragment())
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
