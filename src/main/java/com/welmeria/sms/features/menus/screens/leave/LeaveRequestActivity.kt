/*
 * Screen that adds nothing of its own to BaseActivity.
 */
package com.welmeria.sms.features.menus.screens.leave

import com.welmeria.sms.core.ui.BaseActivity

class LeaveRequestActivity : BaseActivity()
