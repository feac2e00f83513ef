/*
 * Declares a contacts activity that adds nothing to BaseActivity.
 */
package com.welmeria.sms.features.menus.screens.contact

import com.welmeria.sms.core.ui.BaseActivity

class ContactsActivity : BaseActivity()
