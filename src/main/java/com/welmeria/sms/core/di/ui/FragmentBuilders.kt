package com.welmeria.sms.core.di.ui

import com.welmeria.sms.features.menus.MenuFragment
import com.welmeria.sms.features.menus.screens.digitalClass.classes.DigitalClassFragment
import com.welmeria.sms.features.menus.screens.digitalClass.content.DigitalContentFragment
import com.welmeria.sms.features.menus.screens.material.ReadingMaterialFragment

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
abstract class DigitalClassFragmentBuilder {

    @ContributesAndroidInjector
    abstract fun bindDigitalClassFragment(): DigitalClassFragment

    @ContributesAndroidInjector
    abstract fun bindDigitalContentFragment(): DigitalContentFragment
}

@Module
abstract class GalleryFragmentBuilder

@Module
abstract class LeaveRequestFragmentBuilder

@Module
abstract class ReadingMaterialFragmentBuilder {

    @ContributesAndroidInjector
    abstract fun bindReadingMaterialFragment(): ReadingMaterialFragment
}
