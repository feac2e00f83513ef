/*
 * Prefills the mobile number from the intent and checks that neither field is empty before asking
 * SignInViewModel to sign in. The view model's state drives a single AnimatedDialog: loading shows
 * progress, and an error shows the message with an OK button. Success subscribes the device for
 * the signed-in school and opens the dashboard.
 */
package com.welmeria.sms.features.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welmeria.domain.common.Constant
import com.welmeria.domain.common.UserType
import com.welmeria.sms.R
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.resetError
import com.welmeria.sms.core.extension.validationError
import com.welmeria.sms.core.extension.value
import com.welmeria.sms.core.ui.BaseActivity
import com.welmeria.sms.core.utils.NotificationUtils
import com.welmeria.sms.features.dashboard.core.DashboardActivity
import com.welmeria.uikit.dialog.AnimatedDialog

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

/**
 * Mobile number and password; a stored session, and the school's push topics, on success.
 */
class SignInActivity : BaseActivity() {

    companion object {
        private const val ARG_USERNAME = "ARG_USERNAME"

        /**
         * The username may be null, in which case the mobile field is left empty.
         */
        fun createIntent(context: Context, username: String?): Intent =
            Intent(context, SignInActivity::class.java).putExtra(ARG_USERNAME, username)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Holds at most one dialog. Each state change dismisses it before deciding what to show.
     */
    private var dialog: AnimatedDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        val viewModel = ViewModelProvider(this, viewModelFactory).get(SignInViewModel::class.java)
        val mobileTIL = findViewById<TextInputLayout>(R.id.mobileTIL)
        val passwordTIL = findViewById<TextInputLayout>(R.id.passwordTIL)
        val edtMobile = findViewById<TextInputEditText>(R.id.edtMobile)
        val edtPassword = findViewById<TextInputEditText>(R.id.edtPassword)
        intent.getStringExtra(ARG_USERNAME)?.let { edtMobile.setText(it) }

        findViewById<MaterialButton>(R.id.signInBtn).setOnClickListener {
            // Clears earlier errors first, so a field that is now filled loses its old message.
            resetError(mobileTIL)
            resetError(passwordTIL)
            // Both fields are checked before deciding, so both messages can show at once. isValid
            // is passed to each validationError call, and sign-in goes ahead only if it is still
            // true after both checks.
            val isValid = AtomicBoolean(true)
            if (value(edtMobile).isEmpty()) {
                // The mobile label comes from a string resource, while the password label comes
                // from Constant.FormField.
                validationError(mobileTIL, Constant.Message.FIELD_EMPTY.message.format(getString(R.string.mobile_number)), isValid)
            }
            if (value(edtPassword).isEmpty()) {
                validationError(passwordTIL, Constant.Message.FIELD_EMPTY.message.format(Constant.FormField.PASSWORD.fieldName), isValid)
            }
            if (isValid.get()) viewModel.signIn(value(edtMobile), value(edtPassword))
        }

        // Observed with the activity's lifecycle, so after recreation the last state is delivered
        // again. The initial none value matches no branch and only dismisses the dialog.
        viewModel.signInState().observe(this) { resource ->
            dialog?.dismiss()
            dialog = null
            when {
                resource.isLoading -> dialog = AnimatedDialog(this, 5).setTitleText(getString(R.string.signing_in)).also { it.show() }
                resource.hasError() -> dialog = AnimatedDialog(this, 1)
                    .setTitleText(getString(R.string.error_dialog_title))
                    .setContentText(resource.message ?: "")
                    .setConfirmText(getString(R.string.dialog_ok))
                    .also { it.show() }
                // A success without data does nothing more, and the dialog has already been
                // dismissed.
                resource.isSuccessful -> resource.data.ifPresent { session ->
                    NotificationUtils.subscribeNotificationService(
                        session.schoolId.toString(),
                        session.userType == UserType.TEACHER.value
                    )
                    startActivity(Intent(this, DashboardActivity::class.java))
                    // Finishing removes sign-in from the back stack, so back from the dashboard
                    // does not return here.
                    finish()
                }
            }
        }
    }
}
