// Stands in for the properties that the Kotlin Android Extensions plugin generated for the views of
// activity_school_details (the plugin does not work with this Kotlin): one per view used, by findViewById.
package kotlinx.android.synthetic.main.activity_school_details

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.welmeria.sms.R
import com.welmeria.uikit.views.ErrorView

/**
 * Found anew on each access; the plugin's properties cache views.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.swipeToRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeToRefresh)
val Activity.contentViewPager: ViewPager2 get() = findViewById(R.id.contentViewPager)
val Activity.tabs: TabLayout get() = findViewById(R.id.tabs)
val Activity.errorView: ErrorView get() = findViewById(R.id.errorView)
val Activity.profileContainer: View get() = findViewById(R.id.profileContainer)
val Activity.schoolBgImageView: ImageView get() = findViewById(R.id.schoolBgImageView)
