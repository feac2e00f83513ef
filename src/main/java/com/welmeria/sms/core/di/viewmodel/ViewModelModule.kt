package com.welmeria.sms.core.di.viewmodel

import androidx.lifecycle.ViewModel

import com.welmeria.sms.core.ui.viewmodel.SubjectViewModel
import com.welmeria.sms.core.ui.views.ClassSectionViewModel
import com.welmeria.sms.features.menus.MenuViewModel
import com.welmeria.sms.features.menus.screens.message.user.MessageUserViewModel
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
    @ViewModelKey(MessageUserViewModel::class)
    abstract fun bindMessageUserViewModel(viewModel: MessageUserViewModel): ViewModel
}
