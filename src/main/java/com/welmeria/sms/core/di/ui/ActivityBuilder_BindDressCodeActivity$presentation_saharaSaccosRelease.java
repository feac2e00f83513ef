/*
 * Declares a subcomponent that injects DressCodeActivity and maps DressCodeActivity.class to that
 * subcomponent's builder in the injector factory map.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.menus.screens.dressCode.DressCodeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindDressCodeActivity$presentation_saharaSaccosRelease.DressCodeActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindDressCodeActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindDressCodeActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(DressCodeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DressCodeActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface DressCodeActivitySubcomponent extends AndroidInjector<DressCodeActivity> {
    /**
     * The Builder extends AndroidInjector.Builder, which serves as the AndroidInjector.Factory
     * that the map entry above expects for DressCodeActivity.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DressCodeActivity> {}
  }
}
