/*
 * Hosts the messaging screen: it watches the session from SessionViewModel, and on a successful
 * result it hides the error view and puts a MessageUserFragment for the session's user type into
 * main_content. The fragment is only added on a fresh start; after recreation the fragment manager
 * restores the one already there.
 */
package com.welmeria.sms.features.menus.screens.message

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.welmeria.domain.common.UserType
import com.welmeria.domain.entities.SessionEntity
import com.welmeria.sms.R
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.ui.BaseActivity
import com.welmeria.sms.features.menus.screens.message.user.MessageUserFragment
import com.welmeria.sms.features.splash.SessionViewModel
import com.welmeria.uikit.views.ErrorView

import javax.inject.Inject

class MessageActivity :  BaseActivity() {
    /**
     * Built in onCreate from the injected factory, so viewModelFactory must already be injected
     * when onCreate runs.
     */
    private lateinit var sessionViewModel: SessionViewModel
    companion object {
        const val ARG_USER_TYPE = "ARG_USER_TYPE"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        sessionViewModel = ViewModelProvider(this, viewModelFactory).get(SessionViewModel::class.java)
        // Results that are not successful change nothing here, and each successful result runs the
        // handler again.
        sessionViewModel.session.observe(this) { session: Resource<SessionEntity> ->
            if (session.isSuccessful) {
                findViewById<ErrorView>(R.id.errorView).gone()
                // With a session present its user type is passed, and with none the null fallback
                // picks the student type.
                session.data.ifPresentOrElse({ entity: SessionEntity ->
                    handleUserType(
                        entity.userType,
                        savedInstanceState
                    )
                }, object : Runnable {
                    override fun run() {
                        handleUserType(null, savedInstanceState)
                    }
                })
            }
        }
    }

    internal fun handleUserType(userType: String?, savedInstanceState: Bundle?) {
        // On recreation the fragment manager has already restored the earlier fragment, so
        // returning here keeps it instead of swapping in a new instance.
        if (savedInstanceState != null) {
            return
        }
        // replace removes whatever fragment is in main_content, and commit applies the change
        // asynchronously rather than at once.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.main_content,
                MessageUserFragment.instance(
                    userType ?: UserType.STUDENT.value
                )
            )
            .commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Handles up navigation like a back press before deferring to the default handling.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
