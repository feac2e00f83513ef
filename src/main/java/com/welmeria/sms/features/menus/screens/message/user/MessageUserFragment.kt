/*
 * Shows a list of message users for a given user type and lets the user retry or pull to refresh
 * it. The fragment gets its view model from the injected factory, builds an adapter whose images
 * are loaded through Glide, and observes two LiveData streams from the view model. The list stream
 * drives the adapter and the ErrorView. The refresh stream drives the swipe spinner and an error
 * toast. The view model must be assigned before either stream is observed, and the initial request
 * is sent only after the list observer is attached.
 */
package com.welmeria.sms.features.menus.screens.message.user

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welmeria.domain.common.UserType
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.uikit.views.ErrorView
import java.util.ArrayList
import javax.inject.Inject

class MessageUserFragment : BaseFragment(R.layout.fragment_message_users), Injectable {

    companion object {
        /**
         * Stores the user type under "ARG_USER_TYPE", the same key read back in onViewCreated, so
         * the value survives fragment recreation through the arguments Bundle.
         */
        fun instance(userType: String): MessageUserFragment {
            val messageUserFragment = MessageUserFragment()
            val bundle = Bundle()
            bundle.putString("ARG_USER_TYPE", userType)
            messageUserFragment.arguments = bundle
            return messageUserFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the host is not an AppCompatActivity, because
        // setSupportActionBar exists only there.
        val lifecycleActivity = lifecycleActivity as AppCompatActivity
        lifecycleActivity.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        val supportActionBar = lifecycleActivity.supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The view model is scoped to this fragment, so it and its LiveData outlive view
        // recreation, although a new request is still sent each time the view is created.
        messageUserViewModel =ViewModelProvider(this, viewModelFactory).get(MessageUserViewModel::class.java)

        // The adapter starts empty. Glide is bound to the fragment, so image loads follow its
        // lifecycle, showing the rotating drawable while loading and the placeholder drawable on
        // failure.
        messageUserRecyclerAdapter = MessageUserRecyclerAdapter(mutableListOf()) { imageView, url ->
            val requestOptions = RequestOptions().placeholder(R.drawable.animated_rotate_progress_bar).error(R.drawable.placeholder)
            Glide.with(this@MessageUserFragment).load(url).apply(requestOptions).into(imageView)
        }

        // Tied to viewLifecycleOwner, so the observer is dropped with the view. A none state is
        // ignored. Loading and error show the ErrorView in different modes, and success hides it.
        messageUserViewModel.messageUsers().observe(viewLifecycleOwner, Observer { resource ->
            if (resource.isNone) {
                return@Observer
            }

            if (resource.isLoading) {
                requireView().findViewById<ErrorView>(R.id.errorView)
                        .changeType(3)
                requireView().findViewById<ErrorView>(R.id.errorView).visible()
            } else if (resource.isSuccessful) {
                // The list is copied into a new ArrayList, so the adapter holds its own mutable
                // list. If data is absent, the old rows stay.
                resource.data.ifPresent { users -> messageUserRecyclerAdapter.setNewInstance(ArrayList(users)) }
                requireView().findViewById<ErrorView>(R.id.errorView).gone()
            } else if (resource.hasError()) {
                requireView().findViewById<ErrorView>(R.id.errorView)
                        .changeType(2)
                requireView().findViewById<ErrorView>(R.id.errorView).setErrorTitle(resource.message)
                requireView().findViewById<ErrorView>(R.id.errorView).visible()
            }
        })

        // Falls back to the student value when no argument was supplied, for example when the
        // fragment was created without instance().
        val userType = arguments?.getString("ARG_USER_TYPE") ?: UserType.STUDENT.value

        messageUserViewModel.requestMessageUsers(userType)

        messageUserViewModel.refreshing().observe(viewLifecycleOwner, Observer { refreshState ->
            if (refreshState.isNone) {
                return@Observer
            }
            val isRefreshing = refreshState.isLoading
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
                    .setRefreshing(isRefreshing)
            if (refreshState.hasError()) {
                Toast.makeText(requireContext(), refreshState.message, Toast.LENGTH_SHORT).show()
            }
        })

        // Retry repeats the full load, which posts loading again to the list stream, whereas a
        // swipe calls fetchUsers and reports only through the refresh stream.
        requireView().findViewById<ErrorView>(R.id.errorView).setOnRetryListener { messageUserViewModel.requestMessageUsers(userType) }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
                .setOnRefreshListener { messageUserViewModel.fetchUsers(userType) }

        // Item clicks are currently ignored.
        messageUserRecyclerAdapter.setOnItemClickListener { _, _, _ ->
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = messageUserRecyclerAdapter
        }
    }

    private lateinit var messageUserViewModel: MessageUserViewModel
    lateinit var messageUserRecyclerAdapter: MessageUserRecyclerAdapter
    /**
     * Must be injected before onViewCreated runs, or the lateinit access at view model creation
     * throws.
     */
    @Inject lateinit var viewModelFactory: ViewModelFactory
}
