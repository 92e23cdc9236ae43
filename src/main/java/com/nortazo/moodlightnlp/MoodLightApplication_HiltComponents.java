/*
 * Declares the Dagger component tree that Hilt uses to inject this app: a root singleton component
 * and nested subcomponents for retained activity state, activities, fragments, views, view models
 * and services. A subcomponent does not name its parent; each child is attached by a small builder
 * module whose subcomponents attribute names it, and that module sits in the parent's module list.
 * The tree runs SingletonC to ActivityRetainedC to ActivityC to FragmentC to ViewWithFragmentC,
 * with ViewC under ActivityC, ViewModelC under ActivityRetainedC and ServiceC under SingletonC.
 * Parents expose child builders through entry-point interfaces, which Hilt's component managers
 * call at runtime to create children; a child sees its ancestors' bindings but never a sibling's.
 */
package com.nortazo.moodlightnlp;

import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule;
import com.nortazo.moodlightnlp.domain.local.database.di.DatabaseModule;
import com.nortazo.moodlightnlp.domain.remote.network.di.NetworkModule;
import com.nortazo.moodlightnlp.domain.remote.network.di.ServiceModule;
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.di.BurialPointDaoModule;
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.di.BurialPointDatabaseModule;
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.di.BurialPointServiceModule;
import com.nortazo.moodlightnlp.ui.view.activity.MainActivity_GeneratedInjector;
import com.nortazo.moodlightnlp.ui.view.activity.MediaConsultActivity_GeneratedInjector;
import com.nortazo.moodlightnlp.ui.view.activity.MediaPreviewActivity_GeneratedInjector;
import com.nortazo.moodlightnlp.ui.view.fragment.MediaFragment_GeneratedInjector;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyAIFriendAddViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyCommunicationViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyReportViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyUserFriendAddViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginEmailViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginPhoneViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.activity.ActivityInviteViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.AnalyzeViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.RandomShowViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.WeeklyLetterViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineAnalyseViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineEventSelectViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineFeedbackViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineHistoryViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLauncherViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLeafDetailViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.flipbook.FlipBookViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryCalendarViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryMoodViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryRecordViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GallerySettingViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTimeLineViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.SearchViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.AIFriendSelectViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.AIReplyViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.IntroduceViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.LauncherViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.MainActivityViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.MainViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.NameInputViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.RecordInputViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.WelcomeViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaConsultActivityViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewActivityViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingAccountSafeViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingDataSynchronizationViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingExtraViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingImageAndVideoViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingVipViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountDeleteViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountEmailChangeViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountPhoneChangeViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.export.PdfExportViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackDetailViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackListViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackPutViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.test.MinimaxTestViewModel_HiltModules;
import com.nortazo.moodlightnlp.wxapi.WXEntryActivity_GeneratedInjector;
import com.nortazo.moodlightnlp.wxapi.WXPayEntryActivity_GeneratedInjector;
import com.nortazo.moodlightnlp.wxapi.viewmodel.WXEntryViewModel_HiltModules;
import com.nortazo.moodlightnlp.wxapi.viewmodel.WXPayEntryViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Only a namespace for the nested components and modules; nothing in the app holds an instance of
 * it, and the types are reached as nested names from the builder modules below.
 */
public final class MoodLightApplication_HiltComponents {
  /**
   * Private so the holder class cannot be constructed; all members are static nested types.
   */
  private MoodLightApplication_HiltComponents() {
  }

  /**
   * Leaf component for views created with a fragment-backed context, built from FragmentC through
   * ViewWithFragmentCBuilderModule. It installs no modules, so every binding it can inject comes
   * from FragmentC and that component's ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger implements this builder; ViewWithFragmentCBuilderModule binds it to Hilt's
     * ViewWithFragmentComponentBuilder, which is how FragmentC's entry point hands it to the view
     * component manager.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component, a child of ActivityC because FragmentCBuilderModule is in
   * ActivityC's module list. Implementing MediaFragment_GeneratedInjector gives it the inject
   * method for that fragment, so a fragment injected here needs its injector interface in this
   * list. The two entry points supply the fragment's default view-model factory and the builder
   * for ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements MediaFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule; ActivityC exposes that builder
     * through FragmentComponentBuilderEntryPoint so the fragment component manager can create one
     * per fragment.
     */
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity, a child of ActivityC through
   * ViewCBuilderModule. It is a sibling of FragmentC, so it can inject activity and higher
   * bindings but nothing bound only in a fragment component.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached through ActivityC's ViewComponentBuilderEntryPoint once ViewCBuilderModule binds it
     * to ViewComponentBuilder.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * View-model component, attached to ActivityRetainedC rather than ActivityC, so view models
   * cannot depend on activity-scoped bindings and outlive a single activity instance. Each
   * BindsModule here pairs with the KeyModule of the same view model in ActivityRetainedC: the
   * names in the two lists match one for one, and a view model added to only one list would be
   * known on one side and missing on the other. HiltWrapper_HiltViewModelFactory_ViewModelModule
   * adds the factory-side wiring those bindings feed into.
   */
  @Subcomponent(
      modules = {
          AIFriendSelectViewModel_HiltModules.BindsModule.class,
          AIReplyViewModel_HiltModules.BindsModule.class,
          AccompanyAIFriendAddViewModel_HiltModules.BindsModule.class,
          AccompanyChatViewModel_HiltModules.BindsModule.class,
          AccompanyCommunicationViewModel_HiltModules.BindsModule.class,
          AccompanyInfoViewModel_HiltModules.BindsModule.class,
          AccompanyReportViewModel_HiltModules.BindsModule.class,
          AccompanyUserFriendAddViewModel_HiltModules.BindsModule.class,
          AccompanyViewModel_HiltModules.BindsModule.class,
          AccountDeleteViewModel_HiltModules.BindsModule.class,
          AccountEmailChangeViewModel_HiltModules.BindsModule.class,
          AccountPhoneChangeViewModel_HiltModules.BindsModule.class,
          ActivityInviteViewModel_HiltModules.BindsModule.class,
          AnalyzeViewModel_HiltModules.BindsModule.class,
          FeedbackDetailViewModel_HiltModules.BindsModule.class,
          FeedbackListViewModel_HiltModules.BindsModule.class,
          FeedbackPutViewModel_HiltModules.BindsModule.class,
          FlipBookViewModel_HiltModules.BindsModule.class,
          GalleryCalendarViewModel_HiltModules.BindsModule.class,
          GalleryMoodViewModel_HiltModules.BindsModule.class,
          GalleryRecordViewModel_HiltModules.BindsModule.class,
          GallerySettingViewModel_HiltModules.BindsModule.class,
          GalleryTimeLineViewModel_HiltModules.BindsModule.class,
          GalleryTodoViewModel_HiltModules.BindsModule.class,
          GalleryViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          IntroduceViewModel_HiltModules.BindsModule.class,
          LauncherViewModel_HiltModules.BindsModule.class,
          LoginEmailViewModel_HiltModules.BindsModule.class,
          LoginPhoneViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MediaConsultActivityViewModel_HiltModules.BindsModule.class,
          MediaPreviewActivityViewModel_HiltModules.BindsModule.class,
          MediaPreviewViewModel_HiltModules.BindsModule.class,
          MinimaxTestViewModel_HiltModules.BindsModule.class,
          NameInputViewModel_HiltModules.BindsModule.class,
          PdfExportViewModel_HiltModules.BindsModule.class,
          RandomShowViewModel_HiltModules.BindsModule.class,
          RecordInputViewModel_HiltModules.BindsModule.class,
          RecordViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SettingAccountSafeViewModel_HiltModules.BindsModule.class,
          SettingDataSynchronizationViewModel_HiltModules.BindsModule.class,
          SettingExtraViewModel_HiltModules.BindsModule.class,
          SettingImageAndVideoViewModel_HiltModules.BindsModule.class,
          SettingViewModel_HiltModules.BindsModule.class,
          SettingVipViewModel_HiltModules.BindsModule.class,
          VineAnalyseViewModel_HiltModules.BindsModule.class,
          VineDetailViewModel_HiltModules.BindsModule.class,
          VineEventSelectViewModel_HiltModules.BindsModule.class,
          VineFeedbackViewModel_HiltModules.BindsModule.class,
          VineHistoryViewModel_HiltModules.BindsModule.class,
          VineLauncherViewModel_HiltModules.BindsModule.class,
          VineLeafDetailViewModel_HiltModules.BindsModule.class,
          WXEntryViewModel_HiltModules.BindsModule.class,
          WXPayEntryViewModel_HiltModules.BindsModule.class,
          WeeklyLetterViewModel_HiltModules.BindsModule.class,
          WelcomeViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule, which ActivityRetainedC
    // installs; the view-model factory uses this builder each time it creates a view model that
    // needs injection.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component, a child of ActivityRetainedC through ActivityCBuilderModule. Its
   * modules make two children: FragmentCBuilderModule attaches FragmentC and ViewCBuilderModule
   * attaches ViewC. The injector interfaces it implements give inject methods for the listed
   * activities, and the view-model entry points let each activity obtain a default factory and the
   * creator that routes view-model requests to ViewModelC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      MediaConsultActivity_GeneratedInjector,
      MediaPreviewActivity_GeneratedInjector,
      WXEntryActivity_GeneratedInjector,
      WXPayEntryActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Exposed by ActivityRetainedC's ActivityComponentBuilderEntryPoint after
    // ActivityCBuilderModule binds it to ActivityComponentBuilder; the activity component manager
    // builds one ActivityC per activity instance.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Retained component sitting between the singleton root and the activity, and the parent of both
   * ActivityC and ViewModelC, as ActivityCBuilderModule and ViewModelCBuilderModule in this list
   * show. Each KeyModule contributes the key for one view model so the factory can tell which view
   * models are injectable. The lifecycle and saved-state wrapper modules supply bindings for the
   * retained lifecycle and saved-state handle that child components can inject.
   */
  @Subcomponent(
      modules = {
          AIFriendSelectViewModel_HiltModules.KeyModule.class,
          AIReplyViewModel_HiltModules.KeyModule.class,
          AccompanyAIFriendAddViewModel_HiltModules.KeyModule.class,
          AccompanyChatViewModel_HiltModules.KeyModule.class,
          AccompanyCommunicationViewModel_HiltModules.KeyModule.class,
          AccompanyInfoViewModel_HiltModules.KeyModule.class,
          AccompanyReportViewModel_HiltModules.KeyModule.class,
          AccompanyUserFriendAddViewModel_HiltModules.KeyModule.class,
          AccompanyViewModel_HiltModules.KeyModule.class,
          AccountDeleteViewModel_HiltModules.KeyModule.class,
          AccountEmailChangeViewModel_HiltModules.KeyModule.class,
          AccountPhoneChangeViewModel_HiltModules.KeyModule.class,
          ActivityInviteViewModel_HiltModules.KeyModule.class,
          AnalyzeViewModel_HiltModules.KeyModule.class,
          FeedbackDetailViewModel_HiltModules.KeyModule.class,
          FeedbackListViewModel_HiltModules.KeyModule.class,
          FeedbackPutViewModel_HiltModules.KeyModule.class,
          FlipBookViewModel_HiltModules.KeyModule.class,
          GalleryCalendarViewModel_HiltModules.KeyModule.class,
          GalleryMoodViewModel_HiltModules.KeyModule.class,
          GalleryRecordViewModel_HiltModules.KeyModule.class,
          GallerySettingViewModel_HiltModules.KeyModule.class,
          GalleryTimeLineViewModel_HiltModules.KeyModule.class,
          GalleryTodoViewModel_HiltModules.KeyModule.class,
          GalleryViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          IntroduceViewModel_HiltModules.KeyModule.class,
          LauncherViewModel_HiltModules.KeyModule.class,
          LoginEmailViewModel_HiltModules.KeyModule.class,
          LoginPhoneViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MediaConsultActivityViewModel_HiltModules.KeyModule.class,
          MediaPreviewActivityViewModel_HiltModules.KeyModule.class,
          MediaPreviewViewModel_HiltModules.KeyModule.class,
          MinimaxTestViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          NameInputViewModel_HiltModules.KeyModule.class,
          PdfExportViewModel_HiltModules.KeyModule.class,
          RandomShowViewModel_HiltModules.KeyModule.class,
          RecordInputViewModel_HiltModules.KeyModule.class,
          RecordViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SettingAccountSafeViewModel_HiltModules.KeyModule.class,
          SettingDataSynchronizationViewModel_HiltModules.KeyModule.class,
          SettingExtraViewModel_HiltModules.KeyModule.class,
          SettingImageAndVideoViewModel_HiltModules.KeyModule.class,
          SettingViewModel_HiltModules.KeyModule.class,
          SettingVipViewModel_HiltModules.KeyModule.class,
          VineAnalyseViewModel_HiltModules.KeyModule.class,
          VineDetailViewModel_HiltModules.KeyModule.class,
          VineEventSelectViewModel_HiltModules.KeyModule.class,
          VineFeedbackViewModel_HiltModules.KeyModule.class,
          VineHistoryViewModel_HiltModules.KeyModule.class,
          VineLauncherViewModel_HiltModules.KeyModule.class,
          VineLeafDetailViewModel_HiltModules.KeyModule.class,
          WXEntryViewModel_HiltModules.KeyModule.class,
          WXPayEntryViewModel_HiltModules.KeyModule.class,
          WeeklyLetterViewModel_HiltModules.KeyModule.class,
          WelcomeViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule in SingletonC;
    // the singleton's builder entry point returns it so the retained component manager can create
    // the component for an activity.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service component, a direct child of SingletonC through ServiceCBuilderModule. It installs no
   * modules and implements no service injector interface, so it exposes only what the singleton
   * component provides.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Returned through SingletonC's ServiceComponentBuilderEntryPoint once ServiceCBuilderModule
     * binds it to ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component and the only one marked with Component; every other component is reached from
   * here through builder modules. Its modules provide the application context, the app and
   * tracking databases with their DAOs, the network stack and remote services, and the two builder
   * modules that attach ActivityRetainedC and ServiceC. Both Singleton annotations are present so
   * bindings scoped with either the jakarta or the javax form match this component's scope.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          BurialPointDaoModule.class,
          BurialPointDatabaseModule.class,
          BurialPointServiceModule.class,
          DaoModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class,
          ServiceModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements MoodLightApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installed in FragmentC, which makes ViewWithFragmentC its child; removing it from that list
   * would leave the view-with-fragment builder unbound and the entry point on FragmentC
   * unsatisfiable.
   */
  @dagger.Module(
      subcomponents = MoodLightApplication_HiltComponents.ViewWithFragmentC.class
  )
  static interface ViewWithFragmentCBuilderModule {
    /**
     * Lets code ask for Hilt's generic ViewWithFragmentComponentBuilder and receive this
     * component's concrete builder, with no hand-written implementation.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        MoodLightApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC a child of the activity component and gives
   * fragments access to activity bindings.
   */
  @dagger.Module(
      subcomponents = MoodLightApplication_HiltComponents.FragmentC.class
  )
  static interface FragmentCBuilderModule {
    /**
     * Maps Hilt's FragmentComponentBuilder onto FragmentC's builder so ActivityC's
     * FragmentComponentBuilderEntryPoint has a binding to return.
     */
    @Binds
    FragmentComponentBuilder bind(MoodLightApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which places ViewC under the activity component beside FragmentC
   * rather than under a fragment.
   */
  @dagger.Module(
      subcomponents = MoodLightApplication_HiltComponents.ViewC.class
  )
  static interface ViewCBuilderModule {
    /**
     * Supplies the ViewComponentBuilder that ActivityC's ViewComponentBuilderEntryPoint requires.
     */
    @Binds
    ViewComponentBuilder bind(MoodLightApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC, which is what keeps view models under the
   * retained component and out of the activity's bindings.
   */
  @dagger.Module(
      subcomponents = MoodLightApplication_HiltComponents.ViewModelC.class
  )
  static interface ViewModelCBuilderModule {
    /**
     * Maps Hilt's ViewModelComponentBuilder onto ViewModelC's builder for the view-model factory
     * to use when it creates a view model.
     */
    @Binds
    ViewModelComponentBuilder bind(
        MoodLightApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC its child so activity components share
   * the bindings of the retained component they belong to.
   */
  @dagger.Module(
      subcomponents = MoodLightApplication_HiltComponents.ActivityC.class
  )
  static interface ActivityCBuilderModule {
    /**
     * Provides the ActivityComponentBuilder returned by ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(
        MoodLightApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which attaches ActivityRetainedC to the root and so every
   * activity-side component below it.
   */
  @dagger.Module(
      subcomponents = MoodLightApplication_HiltComponents.ActivityRetainedC.class
  )
  static interface ActivityRetainedCBuilderModule {
    /**
     * Provides the ActivityRetainedComponentBuilder that SingletonC exposes through its
     * retained-component builder entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        MoodLightApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ServiceC a direct child of the root, parallel to the
   * activity branch.
   */
  @dagger.Module(
      subcomponents = MoodLightApplication_HiltComponents.ServiceC.class
  )
  static interface ServiceCBuilderModule {
    /**
     * Provides the ServiceComponentBuilder that SingletonC's ServiceComponentBuilderEntryPoint
     * returns to the service component manager.
     */
    @Binds
    ServiceComponentBuilder bind(MoodLightApplication_HiltComponents.ServiceC.Builder builder);
  }
}
