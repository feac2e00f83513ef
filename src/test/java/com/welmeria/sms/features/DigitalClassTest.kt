/*
 * Opens Digital Class as a student and picks Grade 2, then a subject from the alert that lists
 * that grade's subjects. It checks both outcomes. The first subject shows a content list whose row
 * can be clicked. The second shows the error view with the empty-content message and hides the
 * content list.
 */
package com.welmeria.sms.features

import android.view.View
import android.widget.TextView
import com.welmeria.sms.R
import com.welmeria.sms.openFromMenu
import com.welmeria.sms.ServerRule
import com.welmeria.sms.await
import com.welmeria.sms.clickRow
import com.welmeria.sms.features.menus.screens.digitalClass.DigitalClassActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A grade, then one of its subjects, shows the subject's contents or the empty state. */
@RunWith(RobolectricTestRunner::class)
class DigitalClassTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun gradeThenSubjectShowsItsContentsOrTheEmptyState() {
        val activity = openFromMenu("9800000001", "student123", "Digital Class", DigitalClassActivity::class.java)

        // Resets the recorded alerts first, so the await sees only the alert this click opens and
        // not one left from an earlier choice.
        fun chooseSubject(index: Int) {
            ShadowAlertDialog.reset()
            clickRow(activity.findViewById(R.id.gradeRecyclerView), "Grade 2")
            await("the subject choice") { ShadowAlertDialog.getLatestAlertDialog() != null }
            val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            // Both choices list the same two subjects in this order, so index 0 and index 1 select
            // them.
            assertEquals(listOf("Science", "Social Studies"), dialog.items.map { it.toString() })
            dialog.clickOnItem(index)
        }
        chooseSubject(0)
        await("the contents") { activity.findViewById<View>(R.id.contentRecyclerView) != null }
        clickRow(activity.findViewById(R.id.contentRecyclerView), "Our body")

        // Back returns to the grade list before the second choice is made.
        activity.onBackPressed()
        chooseSubject(1)
        await("the empty state") {
            activity.findViewById<TextView>(R.id.errorDescription)?.text.toString() == "Digital Content not available."
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.contentRecyclerView).visibility)
    }
}
