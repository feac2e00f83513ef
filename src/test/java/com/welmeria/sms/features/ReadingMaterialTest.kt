/*
 * Signs in, opens Reading Material from the menu and taps the "English grammar notes" row; its
 * detail screen should show the subject and link lines and two content rows. Tapping view on the
 * first row starts the online document viewer and on the second the full-screen image gallery.
 * Tapping download on the second row starts no screen and only asks for the storage write
 * permission. The checks run in that order on the one opened activity.
 */
package com.welmeria.sms.features

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmeria.sms.R
import com.welmeria.sms.openFromMenu
import com.welmeria.sms.ServerRule
import com.welmeria.sms.await
import com.welmeria.sms.clickRow
import com.welmeria.sms.features.menus.screens.material.ReadingMaterialActivity
import com.welmeria.sms.nextStarted
import com.welmeria.uikit.activities.gallery.FullScreenImageGalleryActivity
import com.welmeria.uikit.activities.viewer.online.OnlineDocumentViewer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reading materials open their details, whose content rows view or download a file. */
@RunWith(RobolectricTestRunner::class)
class ReadingMaterialTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun materialDetailsShowTheLinkAndOpenOrDownloadTheContents() {
        val activity = openFromMenu("9800000001", "student123", "Reading Material", ReadingMaterialActivity::class.java)

        clickRow(activity.findViewById(R.id.recyclerView), "English grammar notes")
        // The content list is looked up again on each poll with a safe call, since it may not be
        // found until the details have loaded; a count of exactly 2 means both content rows are
        // laid out before they are read by index.
        await("the content rows") { activity.findViewById<RecyclerView>(R.id.materialsContentRecyclerView)?.childCount == 2 }
        val rows = activity.findViewById<RecyclerView>(R.id.materialsContentRecyclerView)
        assertEquals("Subject: English", activity.findViewById<TextView>(R.id.subject).text.toString())
        assertEquals("Link: Open Content Link", activity.findViewById<TextView>(R.id.materialLink).text.toString())

        // Rows are addressed by their position among the list's laid-out children (0 and 1 here),
        // and each tap clicks the button with that id inside the row.
        fun tap(row: Int, button: Int) = rows.getChildAt(row).findViewById<View>(button).performClick()
        tap(0, R.id.viewButton)
        // Each view tap is checked only by the class name of the component in the intent that the
        // tap started.
        assertEquals(OnlineDocumentViewer::class.java.name, nextStarted(activity).component?.className)
        tap(1, R.id.viewButton)
        assertEquals(FullScreenImageGalleryActivity::class.java.name, nextStarted(activity).component?.className)

        tap(1, R.id.downloadButton)
        // The permission request is polled for rather than asserted at once, and it passes only
        // when Robolectric's shadow recorded a request that includes WRITE_EXTERNAL_STORAGE.
        await("the storage permission request") {
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true
        }
    }
}
