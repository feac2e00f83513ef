/*
 * Declares a books activity that adds nothing to BaseActivity.
 */
package com.welmeria.sms.features.menus.screens.books

import com.welmeria.sms.core.ui.BaseActivity

class BookActivity : BaseActivity()
