package com.welmeria.sms.features.menus.screens.routine

import com.welmeria.sms.core.ui.BaseActivity

/**
 * Declares the screen only; its behaviour comes wholly from BaseActivity.
 */
class ExamRoutineActivity : BaseActivity()
