package com.nortazo.moodlightnlp;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of MoodLightApplication. It owns the singleton component: the component manager builds it
 * on the first generatedComponent() call, and onCreate injects the application before anything
 * else runs. Activities and fragments reach the component through this holder.
 */
public abstract class Hilt_MoodLightApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerMoodLightApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_MoodLightApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // The cast holds because MoodLightApplication is the only subclass.
      ((MoodLightApplication_GeneratedInjector) generatedComponent()).injectMoodLightApplication(UnsafeCasts.<MoodLightApplication>unsafeCast(this));
    }
  }
}
