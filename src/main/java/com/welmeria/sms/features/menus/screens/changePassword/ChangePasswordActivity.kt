/*
 * Declares a change-password activity that adds nothing to BaseActivity.
 */
package com.welmeria.sms.features.menus.screens.changePassword

import com.welmeria.sms.core.ui.BaseActivity

class ChangePasswordActivity : BaseActivity()
