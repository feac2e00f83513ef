/*
 * Activity with no content of its own; it only inherits BaseActivity injection.
 */
package com.welmeria.sms.features.dashboard.driver

import com.welmeria.sms.core.ui.BaseActivity

class DriverDashboardActivity : BaseActivity()
