/*
 * Lists virtual classes that a view model loads, lets the teacher and admin roles open a screen to
 * create one, and plays a class's video in the standalone YouTube player. All wiring happens in
 * onViewCreated: toolbar, role-gated create button, adapter, two LiveData observers, retry and
 * pull-to-refresh listeners, then the RecyclerView. The virtualClass stream drives the full-screen
 * ErrorView and replaces the list on success, while the refreshing stream only toggles the swipe
 * spinner and toasts errors. A play tap goes to openYoutubePlayer, and the player's outcome
 * returns through onActivityResult under REQ_START_STANDALONE_PLAYER.
 */
package com.welmeria.sms.features.menus.screens.virtualclass

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeStandalonePlayer
import com.welmeria.data.common.TokenStore
import com.welmeria.domain.common.UserType
import com.welmeria.domain.entities.VirtualClass
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.toast
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.core.utils.NavigationUtils
import com.welmeria.uikit.views.ErrorView
import javax.inject.Inject

class VirtualClassFragment : BaseFragment(R.layout.fragment_virtual_class),
    Injectable {
    /**
     * Obtained from a ViewModelProvider scoped to this fragment, so a rebuilt view gets the same
     * view model while the fragment lives.
     */
    private lateinit var virtualClassViewModel: VirtualClassViewModel
    /**
     * Assigned before either observer is registered, because both observers read its data.
     */
    private lateinit var virtualClassAdapter: BaseQuickAdapter<VirtualClass, BaseViewHolder>

    /**
     * Must be injected before onViewCreated runs, since that method reads it and a lateinit throws
     * when it is unset.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var tokenStore: TokenStore

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(
            requireView().findViewById<Toolbar>(R.id.toolbar)
        )
        (activity as AppCompatActivity).supportActionBar
            ?.setDisplayHomeAsUpEnabled(true)

        // The role string is compared with UserType values, so every role other than TEACHER or
        // ADMIN, unknown ones included, hides and disables the button.
        when (tokenStore.role()) {
            UserType.TEACHER.value, UserType.ADMIN.value -> {
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.createVirtualClassBtn)
                    .visible()
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.createVirtualClassBtn).isEnabled =
                    true
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.createVirtualClassBtn)
                    .setOnClickListener {
                        // Replaces this fragment in the activity's container and adds the change
                        // to the back stack, so Back restores the list and onViewCreated runs
                        // again.
                        parentFragmentManager
                            .beginTransaction()
                            .replace(R.id.main_content, VirtualClassCreateFragment())
                            .addToBackStack(null)
                            .commit()
                    }
            }
            else -> {
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.createVirtualClassBtn)
                    .gone()
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.createVirtualClassBtn).isEnabled =
                false
            }
        }

        virtualClassViewModel = ViewModelProvider(this, viewModelFactory)
            .get(VirtualClassViewModel::class.java)

        virtualClassAdapter = object : BaseQuickAdapter<VirtualClass, BaseViewHolder>(R.layout.item_virtual_class) {
            init {
                // Registering playButton here is what makes the child-click listener below fire
                // for taps on it.
                addChildClickViewIds(R.id.playButton)
            }

            override fun convert(
                holder: BaseViewHolder,
                item: VirtualClass
            ) {
                holder.setText(R.id.title, item.title)
                holder.setText(
                    R.id.description,
                    HtmlCompat.fromHtml(item.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                )
                holder.setText(
                    R.id.uploadedBy,
                    HtmlCompat.fromHtml(
                        "<b>Uploaded By: </b>${item.uploadedBy}",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
                // With className "5" and sectionName "B" this renders "Class: 5 (B)", and with an
                // empty section it renders "Class: 5 " with a trailing space.
                holder.setText(
                    R.id.classSection,
                    HtmlCompat.fromHtml(
                        "<b>Class: </b>${item.className} ${
                            if (item.sectionName.isEmpty()) "" else "(${item.sectionName})"
                        }",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
                holder.setText(R.id.subjectName, item.subjectName)
                // TextUtils.isEmpty treats null as empty, so the button shows only when youtubeId
                // has text.
                holder.setVisible(R.id.playButton, !TextUtils.isEmpty(item.youtubeId))
            }
        }

        virtualClassAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.playButton -> {
                    // The position indexes the adapter's current data list, which setNewInstance
                    // replaces on each success.
                    val vc = virtualClassAdapter.data[position]
                    openYoutubePlayer(vc.youtubeId)
                }
            }
        }

        virtualClassViewModel
            .virtualClass()
            .observe(viewLifecycleOwner, { resource ->
                if (resource.isNone) return@observe

                when {
                    resource.isLoading -> {
                        // A first load, with an empty list, shows the ErrorView over the screen,
                        // while a reload keeps the rows and shows only the swipe spinner.
                        if (virtualClassAdapter.data.isEmpty()) {
                            requireView().findViewById<ErrorView>(R.id.errorView).visible()
                            requireView().findViewById<ErrorView>(R.id.errorView).changeType(type = 3)
                        } else {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
                                .isRefreshing = true
                        }
                    }
                    resource.isSuccessful -> {
                        requireView().findViewById<ErrorView>(R.id.errorView).gone()
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
                            .isRefreshing = false

                        // Absent data on success becomes an empty list, and the mutable copy is
                        // handed to the adapter as its new backing list.
                        virtualClassAdapter.setNewInstance(
                            resource.data.orElse(emptyList()).toMutableList()
                        )
                    }
                    // Kotlin's or evaluates both sides, and either an error or an empty result
                    // leads here, with the empty case choosing a different ErrorView type.
                    resource.hasError() or resource.isEmpty -> {
                        requireView().findViewById<ErrorView>(R.id.errorView).visible()
                        requireView().findViewById<ErrorView>(R.id.errorView)
                            .setErrorTitle(resource.getMessage())
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
                            .isRefreshing = false
                        requireView().findViewById<ErrorView>(R.id.errorView)
                            .changeType(if (resource.isEmpty) 1 else 2)
                    }
                }
            })

        // The spinner follows isLoading on this separate stream, and its errors surface only as a
        // toast, so the list already shown stays in place.
        virtualClassViewModel
            .refreshing()
            .observe(viewLifecycleOwner, { resource ->
                if (resource.isNone) return@observe

                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing =
                    resource.isLoading
                if (resource.hasError()) toast(resource.getMessage())
            })

        // Retry and pull-to-refresh both call requestVirtualClass, and their results come back
        // through the observers above.
        requireView().findViewById<ErrorView>(R.id.errorView).setOnRetryListener {
            virtualClassViewModel.requestVirtualClass()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
            .setOnRefreshListener {
                virtualClassViewModel.requestVirtualClass()
            }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Uses the fragment's context for the layout manager.
            this.layoutManager = LinearLayoutManager(this@VirtualClassFragment.context)
            itemAnimator = DefaultItemAnimator()
            adapter = virtualClassAdapter
        }
    }

    /**
     * The videoId may be null and is passed straight through; the trailing arguments are the start
     * time in milliseconds, autoplay and lightbox mode.
     */
    private fun openYoutubePlayer(videoId: String?) {
        val intent = YouTubeStandalonePlayer.createVideoIntent(
            requireActivity(),
            "YOUR_YOUTUBE_API_KEY",
            videoId,
            0,
            true,
            true
        )
        // If no installed activity can handle the intent, the player is treated as missing and the
        // library's service-missing dialog is shown instead.
        if (NavigationUtils.canResolveIntent(requireContext(), intent)) {
            startActivityForResult(intent, REQ_START_STANDALONE_PLAYER)
        } else {
            val errorReason =
                YouTubeInitializationResult.SERVICE_MISSING
            errorReason.getErrorDialog(requireActivity(), REQ_RESOLVE_SERVICE_MISSING).show()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a non-OK result from the player launch is handled here, and the initialization
        // result is recovered from the returned intent.
        if (requestCode == REQ_START_STANDALONE_PLAYER && resultCode != Activity.RESULT_OK) {
            val errorReason =
                YouTubeStandalonePlayer.getReturnedInitializationResult(
                    data
                )
            // A recoverable error gets the library's dialog, and any other error is formatted into
            // the error_player string and shown as a short toast.
            if (errorReason.isUserRecoverableError) {
                errorReason.getErrorDialog(requireActivity(), 0).show()
            } else {
                val errorMessage =
                    String.format(getString(R.string.error_player), errorReason.toString())
                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * These two request codes tell the player launch apart from the service-missing dialog,
         * and onActivityResult checks only the first.
         */
        private const val REQ_START_STANDALONE_PLAYER = 1
        private const val REQ_RESOLVE_SERVICE_MISSING = 2
    }
}
