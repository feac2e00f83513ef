/*
 * Checks the school details screen against a server started on a changed copy of the seed. The
 * copy has the first school's rules field set blank, so the expected tab list (About,
 * Introduction, Message, Staffs) has no tab for rules. The school name is expected as the action
 * bar title, and the seeded phone number is expected on the About page. The server and the
 * temporary seed file are released in a finally block, so a failing check still frees port 8089
 * for later tests.
 */
package com.welmeria.sms.features

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.welmeria.sms.R
import com.welmeria.sms.openFromMenu
import com.welmeria.sms.await
import com.welmeria.sms.features.menus.screens.profile.school.SchoolDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.SchoolServer
import java.io.File

/** The school's name heads its details, and a tab shows only when its field is filled. */
@RunWith(RobolectricTestRunner::class)
class SchoolDetailsTest {

    @Test
    fun tabsFollowTheFilledFields() {
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        // Only the first school in the seed is changed, and every other record stays as seeded.
        seed.getAsJsonArray("schools")[0].asJsonObject.addProperty("rules", "")
        val seedFile = File.createTempFile("seed", ".json").apply { writeText(seed.toString()) }
        val server = SchoolServer(seedFile).start(8089)
        try {
            val activity = openFromMenu("9800000003", "admin123", "School Details", SchoolDetailsActivity::class.java)

            val tabs = activity.findViewById<TabLayout>(R.id.tabs)
            await("the tabs") { tabs.tabCount > 0 }
            // The tabs are read only after the first one appears, and they are compared in their
            // shown order.
            assertEquals(listOf("About", "Introduction", "Message", "Staffs"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
            assertEquals("Greenfield Secondary School", activity.supportActionBar?.title)
            // The phone text comes from the school's phone field, which /api/profile/school passes
            // through unchanged.
            await("the About page") { activity.findViewById<TextView>(R.id.phone)?.text == "061-465000" }
        } finally {
            server.stop()
            seedFile.delete()
        }
    }
}
