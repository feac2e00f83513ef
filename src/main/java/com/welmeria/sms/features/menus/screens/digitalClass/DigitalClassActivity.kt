package com.welmeria.sms.features.menus.screens.digitalClass

import android.os.Bundle
import com.welmeria.sms.core.ui.BaseActivity
import com.welmeria.sms.features.menus.screens.digitalClass.classes.DigitalClassFragment

/**
 * Grades, then a subject of the grade, then its contents; Back steps out one level at a time.
 */
class DigitalClassActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, or a restored fragment would get a duplicate;
        // android.R.id.content needs no layout.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, DigitalClassFragment())
                .commit()
        }
    }
}
