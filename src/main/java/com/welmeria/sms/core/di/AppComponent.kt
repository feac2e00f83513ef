/*
 * Root singleton Dagger graph that App is injected from, combining dagger-android's injector maps,
 * app bindings, activity subcomponents, the view model map and the data layer's use cases.
 */
package com.welmeria.sms.core.di

import com.welmeria.data.usecase.UseCaseProvider
import com.welmeria.sms.App
import com.welmeria.sms.core.di.ui.ActivityBuilder
import com.welmeria.sms.core.di.viewmodel.ViewModelModule

import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AppModule::class,
        ActivityBuilder::class,
        ViewModelModule::class,
        UseCaseProvider::class
    ]
)
interface AppComponent : AndroidInjector<App> {

    /**
     * create(app) binds the App instance, which AppModule's provideContext takes.
     */
    @Component.Builder
    abstract class Builder : AndroidInjector.Builder<App>()
}
