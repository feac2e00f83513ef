package com.welmeria.sms.core.di.ui

import com.welmeria.sms.features.menus.MenuFragment
import com.welmeria.sms.features.menus.screens.assignment.AssignmentFragment
import com.welmeria.sms.features.menus.screens.assignment.create.AssignmentCreateFragment
import com.welmeria.sms.features.menus.screens.assignment.details.AssignmentDetailFragment
import com.welmeria.sms.features.menus.screens.assignment.submit.AssignmentSubmitFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The fragment bindings of the activities whose checked-in subcomponents name these modules.
 */
@Module
abstract class DashboardFragmentBuilder {

    @ContributesAndroidInjector
    abstract fun bindMenuFragment(): MenuFragment
}

@Module
abstract class AssignmentFragmentBuilder {

    @ContributesAndroidInjector
    abstract fun bindAssignmentFragment(): AssignmentFragment

    @ContributesAndroidInjector
    abstract fun bindAssignmentCreateFragment(): AssignmentCreateFragment

    @ContributesAndroidInjector
    abstract fun bindAssignmentDetailFragment(): AssignmentDetailFragment

    @ContributesAndroidInjector
    abstract fun bindAssignmentSubmitFragment(): AssignmentSubmitFragment
}

@Module
abstract class AssignmentAnswerFragmentBuilder

@Module
abstract class AttendanceFragmentBuilder

@Module
abstract class BusesFragmentBuilder

@Module
abstract class DigitalClassFragmentBuilder

@Module
abstract class GalleryFragmentBuilder

@Module
abstract class LeaveRequestFragmentBuilder
