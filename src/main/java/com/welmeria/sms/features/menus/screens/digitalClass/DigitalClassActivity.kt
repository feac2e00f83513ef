package com.welmeria.sms.features.menus.screens.digitalClass

import com.welmeria.sms.core.ui.BaseActivity

class DigitalClassActivity : BaseActivity()
