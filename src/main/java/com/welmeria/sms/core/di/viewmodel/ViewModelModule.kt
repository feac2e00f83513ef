/*
 * Fills the Map<Class, Provider<ViewModel>> that ViewModelFactory reads: each @Binds @IntoMap
 * method puts an @Inject-constructed view model under its ViewModelKey class. A view model missing
 * here makes ViewModelFactory throw at runtime, and two methods with the same key fail the Dagger
 * build. The view models' own dependencies, such as use cases, come from other modules of
 * AppComponent.
 */
package com.welmeria.sms.core.di.viewmodel

import androidx.lifecycle.ViewModel

import com.welmeria.sms.core.ui.viewmodel.SubjectViewModel
import com.welmeria.sms.core.ui.views.ClassSectionViewModel
import com.welmeria.sms.features.menus.MenuViewModel
import com.welmeria.sms.features.menus.screens.assignment.AssignmentViewModel
import com.welmeria.sms.features.menus.screens.assignment.create.AssignmentCreateViewModel
import com.welmeria.sms.features.menus.screens.assignment.details.AnswerDetailsViewModel
import com.welmeria.sms.features.menus.screens.assignment.submit.AssignmentSubmitViewModel
import com.welmeria.sms.features.menus.screens.digitalClass.classes.DigitalClassViewModel
import com.welmeria.sms.features.menus.screens.digitalClass.classes.DigitalSubjectViewModel
import com.welmeria.sms.features.menus.screens.digitalClass.content.DigitalContentViewModel
import com.welmeria.sms.features.menus.screens.material.ReadingMaterialViewModel
import com.welmeria.sms.features.menus.screens.message.user.MessageUserViewModel
import com.welmeria.sms.features.menus.screens.onlineclass.OnlineClassViewModel
import com.welmeria.sms.features.menus.screens.profile.school.SchoolDetailsViewModel
import com.welmeria.sms.features.menus.screens.virtualclass.VirtualClassViewModel
import com.welmeria.sms.features.signin.SignInViewModel
import com.welmeria.sms.features.splash.SessionViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    /**
     * MenuFragment gets this one through the activity's ViewModelProvider, so the fragments of one
     * activity share its session.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SessionViewModel::class)
    abstract fun bindSessionViewModel(viewModel: SessionViewModel): ViewModel

    /**
     * Every binding below follows this same pattern of key, parameter and ViewModel return type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SignInViewModel::class)
    abstract fun bindSignInViewModel(viewModel: SignInViewModel): ViewModel

    /**
     * MenuFragment uses this one for its menu list and for sign out.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MenuViewModel::class)
    abstract fun bindMenuViewModel(viewModel: MenuViewModel): ViewModel

    /**
     * This view model starts loading classes in its init block, as soon as it is built.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ClassSectionViewModel::class)
    abstract fun bindClassSectionViewModel(viewModel: ClassSectionViewModel): ViewModel

    /**
     * This one also loads on construction, so getting it from the factory triggers a subjects
     * request.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SubjectViewModel::class)
    abstract fun bindSubjectViewModel(viewModel: SubjectViewModel): ViewModel

    /**
     * The reading material and three digital class bindings follow; in each, the key and parameter
     * must name the same class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ReadingMaterialViewModel::class)
    abstract fun bindReadingMaterialViewModel(viewModel: ReadingMaterialViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DigitalClassViewModel::class)
    abstract fun bindDigitalClassViewModel(viewModel: DigitalClassViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DigitalSubjectViewModel::class)
    abstract fun bindDigitalSubjectViewModel(viewModel: DigitalSubjectViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DigitalContentViewModel::class)
    abstract fun bindDigitalContentViewModel(viewModel: DigitalContentViewModel): ViewModel

    /**
     * Binding for SchoolDetailsViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SchoolDetailsViewModel::class)
    abstract fun bindSchoolDetailsViewModel(viewModel: SchoolDetailsViewModel): ViewModel

    /**
     * Binding for VirtualClassViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VirtualClassViewModel::class)
    abstract fun bindVirtualClassViewModel(viewModel: VirtualClassViewModel): ViewModel

    /**
     * Binding for OnlineClassViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OnlineClassViewModel::class)
    abstract fun bindOnlineClassViewModel(viewModel: OnlineClassViewModel): ViewModel

    /**
     * Binding for MessageUserViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MessageUserViewModel::class)
    abstract fun bindMessageUserViewModel(viewModel: MessageUserViewModel): ViewModel

    /**
     * AssignmentViewModel and the three assignment view models below each get their own key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AssignmentViewModel::class)
    abstract fun bindAssignmentViewModel(viewModel: AssignmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AssignmentCreateViewModel::class)
    abstract fun bindAssignmentCreateViewModel(viewModel: AssignmentCreateViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AnswerDetailsViewModel::class)
    abstract fun bindAnswerDetailsViewModel(viewModel: AnswerDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AssignmentSubmitViewModel::class)
    abstract fun bindAssignmentSubmitViewModel(viewModel: AssignmentSubmitViewModel): ViewModel
}
