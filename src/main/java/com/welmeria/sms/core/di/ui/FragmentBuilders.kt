package com.welmeria.sms.core.di.ui

import com.welmeria.sms.features.menus.MenuFragment
import com.welmeria.sms.features.menus.screens.message.user.MessageUserFragment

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
abstract class AssignmentFragmentBuilder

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

@Module
abstract class MessageFragmentBuilder {

    @ContributesAndroidInjector
    abstract fun bindMessageUserFragment(): MessageUserFragment
}
