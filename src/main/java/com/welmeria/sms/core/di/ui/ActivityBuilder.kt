/*
 * Registers each activity's dagger-android subcomponent, so BaseActivity.onCreate can find an
 * injector for its own class. The modules list of a binding installs fragment bindings into that
 * activity's subcomponent only. An activity that extends BaseActivity but is bound neither here
 * nor in an included module fails in AndroidInjection.inject.
 */
package com.welmeria.sms.core.di.ui

import com.welmeria.sms.features.menus.screens.material.ReadingMaterialActivity
import com.welmeria.sms.features.menus.screens.message.MessageActivity
import com.welmeria.sms.features.menus.screens.onlineclass.OnlineClassActivity
import com.welmeria.sms.features.menus.screens.profile.school.SchoolDetailsActivity
import com.welmeria.sms.features.menus.screens.virtualclass.VirtualClassActivity
import com.welmeria.sms.features.signin.SignInActivity
import com.welmeria.sms.features.splash.SplashActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The activities whose bindings are checked in (ActivityBuilder_Bind*) are included as they are;
 * the others are contributed here.
 */
@Module(
    includes = [
        `ActivityBuilder_BindAssignmentActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindAssignmentAnswerActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindAttendanceActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindBookActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindBusActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindChangePasswordActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindClassRoutineActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindContactsActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindDashboardActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindDressCodeActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindDriverDashboardActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindDriverDigitalClassActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindExamRoutineActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindGalleryActivity$presentation_saharaSaccosRelease`::class,
        `ActivityBuilder_BindLeaveRequestActivity$presentation_saharaSaccosRelease`::class
    ]
)
abstract class ActivityBuilder {

    /**
     * No modules here, so an Injectable fragment hosted by this activity would find no injector
     * factory.
     */
    @ContributesAndroidInjector
    abstract fun bindSplashActivity(): SplashActivity

    /**
     * Like splash, this subcomponent has no fragment bindings.
     */
    @ContributesAndroidInjector
    abstract fun bindSignInActivity(): SignInActivity

    /**
     * ReadingMaterialFragment can be injected only while this activity hosts it.
     */
    @ContributesAndroidInjector(modules = [ReadingMaterialFragmentBuilder::class])
    abstract fun bindReadingMaterialActivity(): ReadingMaterialActivity

    /**
     * This one also has no fragment bindings.
     */
    @ContributesAndroidInjector
    abstract fun bindSchoolDetailsActivity(): SchoolDetailsActivity

    /**
     * Both virtual class fragments are bound here, so either can be shown in this activity and
     * still be injected.
     */
    @ContributesAndroidInjector(modules = [VirtualClassFragmentBuilder::class])
    abstract fun bindVirtualClassActivity(): VirtualClassActivity

    /**
     * The online class list and create fragments share this activity's subcomponent.
     */
    @ContributesAndroidInjector(modules = [OnlineClassFragmentBuilder::class])
    abstract fun bindOnlineClassActivity(): OnlineClassActivity

    /**
     * Only MessageUserFragment is bound for this activity.
     */
    @ContributesAndroidInjector(modules = [MessageFragmentBuilder::class])
    abstract fun bindMessageActivity(): MessageActivity
}
