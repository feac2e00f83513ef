/*
 * Makes GalleryActivity injectable by declaring a subcomponent for it. That subcomponent's builder
 * is bound into the AndroidInjector factory map under GalleryActivity.class.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.menus.screens.gallery.GalleryActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindGalleryActivity$presentation_saharaSaccosRelease.GalleryActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindGalleryActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindGalleryActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(GalleryActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GalleryActivitySubcomponent.Builder builder);

  /**
   * GalleryFragmentBuilder is installed in this subcomponent, so its bindings are scoped to the
   * gallery activity's graph.
   */
  @Subcomponent(modules = GalleryFragmentBuilder.class)
  public interface GalleryActivitySubcomponent extends AndroidInjector<GalleryActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<GalleryActivity> {}
  }
}
