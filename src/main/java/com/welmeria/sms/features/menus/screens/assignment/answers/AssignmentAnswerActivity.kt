/*
 * Declares an answers activity that adds nothing to BaseActivity.
 */
package com.welmeria.sms.features.menus.screens.assignment.answers

import com.welmeria.sms.core.ui.BaseActivity

class AssignmentAnswerActivity : BaseActivity()
