/*
 * Hosts ReadingMaterialFragment in the content root and turns up navigation into a back press.
 */
package com.welmeria.sms.features.menus.screens.material

import android.os.Bundle
import com.welmeria.sms.core.ui.BaseActivity

/**
 * The reading materials; a tap opens one in ReadingMaterialDetailsFragment.
 */
class ReadingMaterialActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ReadingMaterialFragment())
                .commit()
        }
    }

    /**
     * With a details fragment on the back stack, up pops back to the list; otherwise it leaves the
     * activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
