/*
 * Waits for SessionViewModel to finish reading and then leaves for one of two screens. The
 * dashboard opens only for a non-null session with a non-empty access token that is not expired.
 * Any other result opens sign-in with the session's username, or null when there is no session.
 */
package com.welmeria.sms.features.splash

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.welmeria.sms.R
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.ui.BaseActivity
import com.welmeria.sms.features.dashboard.core.DashboardActivity
import com.welmeria.sms.features.signin.SignInActivity

import javax.inject.Inject

/**
 * The launcher: a live session goes to the dashboard; none, or an expired one, to sign-in with
 * the stored user name.
 */
class SplashActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ViewModelProvider(this, viewModelFactory).get(SessionViewModel::class.java).session.observe(this) { resource ->
            if (resource.isLoading) return@observe
            // Absent data, as in the no-session success, becomes null here and leads to sign-in.
            val session = resource.data.orElse(null)
            if (session != null && session.accessToken.isNotEmpty() && !session.isExpired) {
                startActivity(Intent(this, DashboardActivity::class.java))
            } else {
                startActivity(SignInActivity.createIntent(this, session?.username))
            }
            // Finishing on both paths keeps the splash screen off the back stack.
            finish()
        }
    }
}
