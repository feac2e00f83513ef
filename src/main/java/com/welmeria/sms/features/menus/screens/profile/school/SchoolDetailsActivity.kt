/*
 * Shows a school's profile as a tabbed pager of fragments, with the tab set built from whichever
 * details are present. A ViewModel exposes two LiveData streams. The profile stream switches the
 * screen between an error/progress view and the profile container. The refreshing stream drives
 * the swipe spinner and shows toasts for errors. A successful profile rebuilds the pager's menus
 * and loads the background image and title, and the error view's retry asks the ViewModel to fetch
 * again.
 */
package com.welmeria.sms.features.menus.screens.profile.school

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayoutMediator
import com.welmeria.domain.entities.SchoolDetails
import com.welmeria.sms.R
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_school_details.*
import javax.inject.Inject

class SchoolDetailsActivity : BaseActivity() {

    private lateinit var profileMenusAdapter: SchoolDetailViewPager
    private lateinit var schoolDetailsViewModel: SchoolDetailsViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_details)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        schoolDetailsViewModel =
            ViewModelProvider(this, viewModelFactory).get(SchoolDetailsViewModel::class.java)

        // Pull-to-refresh by the user is turned off, so the spinner is only set by the refreshing
        // observer below.
        swipeToRefresh.isEnabled = false

        // Keeps up to three pages on each side of the current one alive; the pager has at most
        // five tabs, so switching tabs rarely rebuilds a fragment.
        contentViewPager.offscreenPageLimit = 3
        profileMenusAdapter = SchoolDetailViewPager(this)
        contentViewPager.adapter = profileMenusAdapter
        // Titles come from the adapter's menu at each position, and a null menu gives a null tab
        // title.
        TabLayoutMediator(tabs, contentViewPager) { tab, position ->
            tab.text = profileMenusAdapter.getMenu(position)?.title
        }.attach()

        schoolDetailsViewModel.profile().observe(this, Observer {
            when {
                it.isNone() -> {}
                it.isLoading() -> {
                    // 3: progress state of the error view
                    errorView.changeType(3)
                    errorView.visible()
                    profileContainer.gone()
                }
                it.isSuccessful() -> {
                    showProfileInfo(it.data.get())
                    profileContainer.visible()
                    errorView.gone()
                }
                it.hasError() -> {
                    // 2: error state of the error view
                    errorView.changeType(2)
                    errorView.setErrorTitle(it.message)
                    errorView.visible()
                    profileContainer.gone()
                }
            }
        })

        // Any state other than none sets the spinner to match the loading state, so a success or
        // an error stops it; only an error adds a toast.
        schoolDetailsViewModel.refreshing().observe(this, Observer {
            when {
                it.isNone() -> {}
                else -> {
                    swipeToRefresh.isRefreshing = it.isLoading()
                    if (it.hasError()) {
                        Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })

        errorView.setOnRetryListener {
            schoolDetailsViewModel.fetchProfile()
        }
    }

    /**
     * About is always added, and every other tab only when its data is non-empty. For example,
     * with empty rules and staffs, a non-empty description and a principle message only, the tabs
     * are About, Introduction, Message.
     */
    private fun showProfileInfo(schoolDetails: SchoolDetails) {
        val menus = ArrayList<Menu>()
        menus.add(Menu("About", schoolDetails) { details -> SchoolAboutFragment.newInstance(details) })
        if (schoolDetails.rules.length > 0) {
            menus.add(Menu("Rules", schoolDetails) { details -> SchoolRulesFragment.newInstance(details) })
        }
        if (schoolDetails.description.length > 0) {
            menus.add(Menu("Introduction", schoolDetails) { details -> SchoolIntroductionFragment.newInstance(details) })
        }

        // Either a photo or a message alone is enough to show the Message tab.
        if (schoolDetails.principlePhoto.length > 0 || schoolDetails.principleMessage.length > 0) {
            menus.add(Menu("Message", schoolDetails) { details -> SchoolMessageFragment.newInstance(details) })
        }

        if (schoolDetails.staffs.isNotEmpty()) {
            menus.add(Menu("Staffs", schoolDetails) { details -> SchoolStaffsFragment.newInstance(details) })
        }

        // Replaces the adapter's menus on every successful load, and notifyDataSetChanged makes
        // the pager and tabs pick up the new count and titles.
        profileMenusAdapter.setNewMenus(menus)
        profileMenusAdapter.notifyDataSetChanged()
        // The animated progress drawable shows while loading, and the placeholder drawable shows
        // if the image fails to load.
        val options = RequestOptions()
            .fitCenter()
            .placeholder(R.drawable.animated_rotate_progress_bar)
            .error(R.drawable.placeholder)

        Glide.with(this)
            .load(schoolDetails.backgroundImage)
            .apply(options)
            .into(schoolBgImageView)

        supportActionBar?.title = schoolDetails.name
    }

    /**
     * The toolbar's up arrow behaves the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
