/*
 * Declares a bus activity that adds nothing to BaseActivity.
 */
package com.welmeria.sms.features.menus.screens.bus

import com.welmeria.sms.core.ui.BaseActivity

class BusActivity : BaseActivity()
