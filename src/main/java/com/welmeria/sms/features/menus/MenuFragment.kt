/*
 * Shows menus from MenuViewModel in a list, switches to ErrorView for any non-success state, and
 * launches screens through actionMap. The sign-out row instead asks MenuViewModel to sign out; on
 * success the fragment unsubscribes from notifications using the school id from the
 * activity-shared SessionViewModel, opens sign-in and finishes its activity. AppInjector fills
 * viewModelFactory before attach because the class is Injectable.
 */
package com.welmeria.sms.features.menus

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmeria.domain.entities.Menu
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.core.utils.NotificationUtils
import com.welmeria.sms.features.menus.screens.assignment.AssignmentActivity
import com.welmeria.sms.features.menus.screens.digitalClass.DigitalClassActivity
import com.welmeria.sms.features.menus.screens.material.ReadingMaterialActivity
import com.welmeria.sms.features.menus.screens.message.MessageActivity
import com.welmeria.sms.features.menus.screens.onlineclass.OnlineClassActivity
import com.welmeria.sms.features.menus.screens.profile.school.SchoolDetailsActivity
import com.welmeria.sms.features.menus.screens.virtualclass.VirtualClassActivity
import com.welmeria.sms.features.signin.SignInActivity
import com.welmeria.sms.features.splash.SessionViewModel
import com.welmeria.uikit.views.ErrorView

import javax.inject.Inject

/**
 * The dashboard: one row per menu the server gives; a row opens the screen its action names.
 */
class MenuFragment : BaseFragment(R.layout.fragment_menu), Injectable {

    companion object {
        /**
         * The click listener handles this action value itself rather than through actionMap.
         */
        const val SIGN_OUT = "sign_out"

        /**
         * Menu actions (and push notification types) to the screens they open.
         */
        val actionMap: Map<String, Class<*>> = mapOf(
            "assignment" to AssignmentActivity::class.java,
            "digital_class" to DigitalClassActivity::class.java,
            "reading_material" to ReadingMaterialActivity::class.java,
            "school_details" to SchoolDetailsActivity::class.java,
            "virtual_class" to VirtualClassActivity::class.java,
            "online_class" to OnlineClassActivity::class.java,
            "message" to MessageActivity::class.java
        )
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fragment-scoped: the same MenuViewModel comes back until this fragment is finally
        // destroyed.
        val menuViewModel = ViewModelProvider(this, viewModelFactory).get(MenuViewModel::class.java)
        // Activity-scoped, so this is the same SessionViewModel any other fragment of this
        // activity gets.
        val sessionViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(SessionViewModel::class.java)
        val errorView = view.findViewById<ErrorView>(R.id.errorView)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

        val adapter = object : BaseQuickAdapter<Menu, BaseViewHolder>(R.layout.item_menu) {
            override fun convert(holder: BaseViewHolder, item: Menu) {
                holder.setText(R.id.menuTitle, item.title)
            }
        }
        // position indexes adapter.data, the list last given to setNewInstance.
        adapter.setOnItemClickListener { _, _, position ->
            val action = adapter.data[position].action
            if (action == SIGN_OUT) {
                menuViewModel.signOut()
            } else {
                // An action not in actionMap opens nothing; for example, "assignment" starts
                // AssignmentActivity.
                actionMap[action]?.let { startActivity(Intent(requireContext(), it)) }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Retry asks for the menus again, and the observer below redraws on the result.
        errorView.setOnRetryListener { menuViewModel.requestMenus() }
        menuViewModel.menus().observe(viewLifecycleOwner) { resource ->
            if (resource.isSuccessful) {
                errorView.gone()
                recyclerView.visible()
                // Missing data gives an empty list; the copy to MutableList is the type
                // setNewInstance takes.
                adapter.setNewInstance(resource.data.orElse(emptyList()).toMutableList())
            } else {
                recyclerView.gone()
                errorView.visible()
                // This passes 3 while loading and 2 for NONE, EMPTY and ERROR alike; the message
                // is null for NONE and LOADING.
                errorView.changeType(if (resource.isLoading) 3 else 2)
                errorView.setErrorDescription(resource.message)
            }
        }

        // Only success acts here; a loading or failed sign-out leaves the screen as it is.
        menuViewModel.signOutState().observe(viewLifecycleOwner) { resource ->
            if (resource.isSuccessful) {
                // This runs before leaving; the id is null if the session has no value or no data
                // yet.
                NotificationUtils.unSubscribeNotificationService(
                    sessionViewModel.session.value?.data?.orElse(null)?.schoolId?.toString()
                )
                startActivity(SignInActivity.createIntent(requireContext(), null))
                // Finishing removes the dashboard, so back does not return to it after sign out.
                requireActivity().finish()
            }
        }
    }
}
