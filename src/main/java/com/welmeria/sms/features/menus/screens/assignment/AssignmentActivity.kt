package com.welmeria.sms.features.menus.screens.assignment

import com.welmeria.sms.core.ui.BaseActivity

class AssignmentActivity : BaseActivity()
