/*
 * Declares an attendance activity that adds nothing to BaseActivity.
 */
package com.welmeria.sms.features.menus.screens.attendance

import com.welmeria.sms.core.ui.BaseActivity

class AttendanceActivity : BaseActivity()
