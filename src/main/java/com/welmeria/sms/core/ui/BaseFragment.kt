/*
 * Gives fragments shared helpers for swapping fragments in a container through the parent fragment
 * manager and for showing AnimatedDialog instances. The two transaction helpers differ only in how
 * they commit: one allows state loss and skips the back stack, the other adds a back stack entry
 * and commits normally. Each dialog helper either reconfigures a dialog passed in and returns it,
 * or builds, shows and returns a new non-cancelable one. Callers can move one dialog through
 * several states by passing each returned dialog back in as prevDialog.
 */
package com.welmeria.sms.core.ui

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.welmeria.uikit.dialog.AnimatedDialog

open class BaseFragment : Fragment {

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * The activity this fragment is attached to, null before attach and after detach.
     */
    val lifecycleActivity: FragmentActivity?
        get() = activity

    protected fun replaceStateLossFragment(
        @IdRes resource: Int,
        fragment: Fragment,
        tag: String? = null
    ) {
        // commitAllowingStateLoss lets the replace go through even after the host has saved its
        // state, where commit would throw; the change may then be lost on restore, and no back
        // stack entry is made.
        parentFragmentManager.beginTransaction().replace(resource, fragment, tag)
            .commitAllowingStateLoss()
    }

    protected fun replaceFragment(
        @IdRes resource: Int,
        fragment: Fragment,
        tag: String? = null,
        backStackKey: String? = null
    ) {
        // commit throws if called after state is saved; a back press pops this replacement, and
        // backStackKey names the entry.
        parentFragmentManager.beginTransaction().replace(resource, fragment, tag)
            .addToBackStack(backStackKey)
            .commit()
    }

    protected fun showProgressDialog(
        title: String? = "",
        prevDialog: AnimatedDialog? = null
    ): AnimatedDialog {
        return run {
            // A reused dialog only gets a new title and type 5; its earlier content text and click
            // listener stay, and show() is not called on it again.
            prevDialog?.run {
                setTitleText(title).changeAlertType(5)
                this
            } ?: run {
                AnimatedDialog(context, 5)
                    .setTitleText(title).apply {
                        setCancelable(false)
                    }.also {
                        it.show()
                    }
            }
        }
    }

    protected fun showErrorDialog(
        title: String,
        message: String,
        btnMessage: String,
        prevDialog: AnimatedDialog?,
        listener: AnimatedDialog.OnSweetClickListener? = null,
    ): AnimatedDialog {
        // Every text, the listener and type 1 are overwritten on a reused dialog, so nothing from
        // its previous state carries over.
        return prevDialog?.run {
            setTitleText(title)
                .setContentText(message)
                .setConfirmText(btnMessage)
                .setConfirmClickListener(listener)
                .changeAlertType(1)
            this
        } ?: showAnimatedDialog(
            title, message,
            btnMessage, 1, listener
        )
    }

    protected open fun showWarningDialog(
        prevDialog: AnimatedDialog?,
        title: String,
        message: String,
        btnMessage: String
    ): AnimatedDialog {
        return prevDialog?.run {
            setTitleText(title)
                .setContentText(message)
                .setConfirmText(btnMessage)
                .setConfirmClickListener(null)
                .changeAlertType(3)
            this
        } ?: showAnimatedDialog(
            title, message,
            btnMessage, 3
        )
    }

    /**
     * Unlike the other dialog helpers this one is public, so code outside subclasses can call it.
     */
    open fun showSuccessDialog(
        title: String,
        message: String,
        btnMessage: String,
        prevDialog: AnimatedDialog?,
        listener: AnimatedDialog.OnSweetClickListener? = null
    ): AnimatedDialog {
        return prevDialog?.run {
            setTitleText(title)
                .setContentText(message)
                .setConfirmText(btnMessage)
                .setConfirmClickListener(listener)
                .changeAlertType(2)
            this
        } ?: showAnimatedDialog(
            title, message,
            btnMessage, 2, listener
        )
    }

    protected open fun showAnimatedDialog(
        title: String,
        message: String,
        btnMessage: String,
        dialogType: Int,
        listener: AnimatedDialog.OnSweetClickListener? = null
    ): AnimatedDialog {
        // Shared builder for the error, warning and success helpers; setCancelable(false) stops
        // back presses and outside touches from dismissing the dialog.
        return AnimatedDialog(context, dialogType)
            .setTitleText(title)
            .setContentText(message)
            .setConfirmText(btnMessage)
            .setConfirmClickListener(listener).apply {
                setCancelable(false)
            }.also {
                it.show()
            }
    }
}
