package com.welmeria.sms.core.di.viewmodel

import androidx.lifecycle.ViewModel

import com.welmeria.sms.core.ui.viewmodel.SubjectViewModel
import com.welmeria.sms.core.ui.views.ClassSectionViewModel
import com.welmeria.sms.features.menus.MenuViewModel
import com.welmeria.sms.features.menus.screens.assignment.AssignmentViewModel
import com.welmeria.sms.features.menus.screens.assignment.create.AssignmentCreateViewModel
import com.welmeria.sms.features.menus.screens.assignment.details.AnswerDetailsViewModel
import com.welmeria.sms.features.menus.screens.assignment.submit.AssignmentSubmitViewModel
import com.welmeria.sms.features.signin.SignInViewModel
import com.welmeria.sms.features.splash.SessionViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(SessionViewModel::class)
    abstract fun bindSessionViewModel(viewModel: SessionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignInViewModel::class)
    abstract fun bindSignInViewModel(viewModel: SignInViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MenuViewModel::class)
    abstract fun bindMenuViewModel(viewModel: MenuViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ClassSectionViewModel::class)
    abstract fun bindClassSectionViewModel(viewModel: ClassSectionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubjectViewModel::class)
    abstract fun bindSubjectViewModel(viewModel: SubjectViewModel): ViewModel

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
