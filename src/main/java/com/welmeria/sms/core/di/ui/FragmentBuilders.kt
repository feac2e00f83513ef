/*
 * Groups fragment bindings per activity. Each @ContributesAndroidInjector method makes a
 * subcomponent for its fragment, and the module that holds it becomes part of whichever activity
 * subcomponent lists it. AppInjector then injects the fragment through that activity's
 * fragmentInjector, so binding a fragment in the module of a different activity is not enough.
 */
package com.welmeria.sms.core.di.ui

import com.welmeria.sms.features.menus.MenuFragment
import com.welmeria.sms.features.menus.screens.assignment.AssignmentFragment
import com.welmeria.sms.features.menus.screens.assignment.create.AssignmentCreateFragment
import com.welmeria.sms.features.menus.screens.assignment.details.AssignmentDetailFragment
import com.welmeria.sms.features.menus.screens.assignment.submit.AssignmentSubmitFragment
import com.welmeria.sms.features.menus.screens.digitalClass.classes.DigitalClassFragment
import com.welmeria.sms.features.menus.screens.digitalClass.content.DigitalContentFragment
import com.welmeria.sms.features.menus.screens.material.ReadingMaterialFragment
import com.welmeria.sms.features.menus.screens.message.user.MessageUserFragment
import com.welmeria.sms.features.menus.screens.onlineclass.OnlineClassCreateFragment
import com.welmeria.sms.features.menus.screens.onlineclass.OnlineClassFragment
import com.welmeria.sms.features.menus.screens.virtualclass.VirtualClassCreateFragment
import com.welmeria.sms.features.menus.screens.virtualclass.VirtualClassFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The fragment bindings of the activities whose checked-in subcomponents name these modules.
 */
@Module
abstract class DashboardFragmentBuilder {

    /**
     * MenuFragment, which DashboardActivity adds, is injected only if its host's subcomponent
     * includes this module.
     */
    @ContributesAndroidInjector
    abstract fun bindMenuFragment(): MenuFragment
}

/**
 * All four assignment fragments share one module, so one activity subcomponent covers list,
 * create, detail and submit.
 */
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

/**
 * This module, like AttendanceFragmentBuilder, BusesFragmentBuilder, GalleryFragmentBuilder and
 * LeaveRequestFragmentBuilder, declares no bindings, so listing it adds nothing to a subcomponent.
 */
@Module
abstract class AssignmentAnswerFragmentBuilder

@Module
abstract class AttendanceFragmentBuilder

@Module
abstract class BusesFragmentBuilder

/**
 * The class list and content fragments of DigitalClass are bound together.
 */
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

/**
 * ActivityBuilder names this module for ReadingMaterialActivity.
 */
@Module
abstract class ReadingMaterialFragmentBuilder {

    @ContributesAndroidInjector
    abstract fun bindReadingMaterialFragment(): ReadingMaterialFragment
}

/**
 * ActivityBuilder names this module for VirtualClassActivity, which can host both fragments.
 */
@Module
abstract class VirtualClassFragmentBuilder {

    @ContributesAndroidInjector
    abstract fun bindVirtualClassFragment(): VirtualClassFragment

    @ContributesAndroidInjector
    abstract fun bindVirtualClassCreateFragment(): VirtualClassCreateFragment
}

/**
 * ActivityBuilder names this module for OnlineClassActivity.
 */
@Module
abstract class OnlineClassFragmentBuilder {

    @ContributesAndroidInjector
    abstract fun bindOnlineClassFragment(): OnlineClassFragment

    @ContributesAndroidInjector
    abstract fun bindOnlineClassCreateFragment(): OnlineClassCreateFragment
}

/**
 * ActivityBuilder names this module for MessageActivity.
 */
@Module
abstract class MessageFragmentBuilder {

    @ContributesAndroidInjector
    abstract fun bindMessageUserFragment(): MessageUserFragment
}
