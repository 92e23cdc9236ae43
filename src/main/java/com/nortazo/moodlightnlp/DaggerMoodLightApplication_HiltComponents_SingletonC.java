/*
 * Builds the app's object graph as a tree of nested scopes: a root scope holding the HTTP stack,
 * Retrofit services, the local database with its DAOs, use cases and repositories, and below it
 * retained-activity, activity, fragment, view, service and ViewModel scopes. The outer Builder
 * gathers modules and creates the root, and each child scope is reached only through a builder
 * returned by its parent. Every child keeps references to all its ancestors and reads their
 * providers directly. Objects come from SwitchingProvider classes that turn an integer id into one
 * constructor or module call. Root-scope results are cached once per graph, while ViewModel
 * results are rebuilt on every request and are looked up through two maps keyed by class name.
 */
package com.nortazo.moodlightnlp;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.nortazo.moodlightnlp.domain.local.database.AppDatabase;
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMetaDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.TodoDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.UserDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.UserRelationDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.WordFrequencyDao;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule_ProviderAIFriendDaoFactory;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule_ProviderBulletDaoFactory;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule_ProviderBulletMediaDaoFactory;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule_ProviderBulletMetaDaoFactory;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule_ProviderCrystalDaoFactory;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule_ProviderDayDaoFactory;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule_ProviderRecordClassifyDaoFactory;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule_ProviderTodoDaoFactory;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule_ProviderUserDaoFactory;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule_ProviderUserFriendDaoFactory;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule_ProviderUserRelationDaoFactory;
import com.nortazo.moodlightnlp.domain.local.database.di.DaoModule_ProviderWordFrequencyDaoFactory;
import com.nortazo.moodlightnlp.domain.local.database.di.DatabaseModule;
import com.nortazo.moodlightnlp.domain.local.database.di.DatabaseModule_ProviderAppDatabaseFactory;
import com.nortazo.moodlightnlp.domain.remote.network.di.NetworkModule;
import com.nortazo.moodlightnlp.domain.remote.network.di.NetworkModule_ProvideOkHttpClientFactory;
import com.nortazo.moodlightnlp.domain.remote.network.di.NetworkModule_ProvideRetrofitFactory;
import com.nortazo.moodlightnlp.domain.remote.network.di.NetworkModule_ProviderHeaderInterceptorFactory;
import com.nortazo.moodlightnlp.domain.remote.network.di.NetworkModule_ProviderLoggingInterceptorFactory;
import com.nortazo.moodlightnlp.domain.remote.network.di.ServiceModule;
import com.nortazo.moodlightnlp.domain.remote.network.di.ServiceModule_ProvideVineServiceFactory;
import com.nortazo.moodlightnlp.domain.remote.network.di.ServiceModule_ProviderAIServiceFactory;
import com.nortazo.moodlightnlp.domain.remote.network.di.ServiceModule_ProviderActivityServiceFactory;
import com.nortazo.moodlightnlp.domain.remote.network.di.ServiceModule_ProviderCommonServiceFactory;
import com.nortazo.moodlightnlp.domain.remote.network.di.ServiceModule_ProviderFriendServiceFactory;
import com.nortazo.moodlightnlp.domain.remote.network.di.ServiceModule_ProviderRecordServiceFactory;
import com.nortazo.moodlightnlp.domain.remote.network.di.ServiceModule_ProviderUserServiceFactory;
import com.nortazo.moodlightnlp.domain.remote.network.interceptor.HeaderInterceptor;
import com.nortazo.moodlightnlp.domain.remote.network.service.AIService;
import com.nortazo.moodlightnlp.domain.remote.network.service.ActivityService;
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService;
import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService;
import com.nortazo.moodlightnlp.domain.remote.network.service.FriendService;
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService;
import com.nortazo.moodlightnlp.domain.remote.network.service.VineService;
import com.nortazo.moodlightnlp.domain.repository.AccompanyRepository;
import com.nortazo.moodlightnlp.domain.repository.AnalyzeRepository;
import com.nortazo.moodlightnlp.domain.repository.GalleryRepository;
import com.nortazo.moodlightnlp.domain.repository.LauncherRepository;
import com.nortazo.moodlightnlp.domain.repository.MainRepository;
import com.nortazo.moodlightnlp.domain.repository.RecordRepository;
import com.nortazo.moodlightnlp.domain.repository.SettingRepository;
import com.nortazo.moodlightnlp.domain.repository.WelcomeRepository;
import com.nortazo.moodlightnlp.domain.usecase.AIFriendUseCase;
import com.nortazo.moodlightnlp.domain.usecase.AIUseCase;
import com.nortazo.moodlightnlp.domain.usecase.BulletMediaUseCase;
import com.nortazo.moodlightnlp.domain.usecase.BulletMetaUseCase;
import com.nortazo.moodlightnlp.domain.usecase.BulletUseCase;
import com.nortazo.moodlightnlp.domain.usecase.CrystalUseCase;
import com.nortazo.moodlightnlp.domain.usecase.DayUseCase;
import com.nortazo.moodlightnlp.domain.usecase.FileUploadUseCase;
import com.nortazo.moodlightnlp.domain.usecase.RandomShowUseCase;
import com.nortazo.moodlightnlp.domain.usecase.RecordClassifyUseCase;
import com.nortazo.moodlightnlp.domain.usecase.TodoUseCase;
import com.nortazo.moodlightnlp.domain.usecase.UserFriendUseCase;
import com.nortazo.moodlightnlp.domain.usecase.UserUseCase;
import com.nortazo.moodlightnlp.domain.usecase.WordFrequencyUseCase;
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.di.BurialPointDaoModule;
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.di.BurialPointDatabaseModule;
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.di.BurialPointServiceModule;
import com.nortazo.moodlightnlp.ui.view.activity.MainActivity;
import com.nortazo.moodlightnlp.ui.view.activity.MediaConsultActivity;
import com.nortazo.moodlightnlp.ui.view.activity.MediaPreviewActivity;
import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.FlipBookDataLoader;
import com.nortazo.moodlightnlp.ui.view.fragment.MediaFragment;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyAIFriendAddViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyAIFriendAddViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyAIFriendAddViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyAIFriendAddViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyCommunicationViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyCommunicationViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyCommunicationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyCommunicationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyReportViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyReportViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyUserFriendAddViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyUserFriendAddViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyUserFriendAddViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyUserFriendAddViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginEmailViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginEmailViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginEmailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginEmailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginPhoneViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginPhoneViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginPhoneViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginPhoneViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.activity.ActivityInviteViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.activity.ActivityInviteViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.activity.ActivityInviteViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.activity.ActivityInviteViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.AnalyzeViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.AnalyzeViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.AnalyzeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.AnalyzeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.RandomShowViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.RandomShowViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.RandomShowViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.RandomShowViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.WeeklyLetterViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.WeeklyLetterViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.WeeklyLetterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.WeeklyLetterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineAnalyseViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineAnalyseViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineAnalyseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineAnalyseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineEventSelectViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineEventSelectViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineEventSelectViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineEventSelectViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineFeedbackViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineFeedbackViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineFeedbackViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineFeedbackViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineHistoryViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineHistoryViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLauncherViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLauncherViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLauncherViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLauncherViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLeafDetailViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLeafDetailViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLeafDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLeafDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.flipbook.FlipBookViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.flipbook.FlipBookViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.flipbook.FlipBookViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.flipbook.FlipBookViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryCalendarViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryCalendarViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryCalendarViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryCalendarViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryMoodViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryMoodViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryMoodViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryMoodViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryRecordViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryRecordViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryRecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryRecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GallerySettingViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GallerySettingViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GallerySettingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GallerySettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTimeLineViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTimeLineViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTimeLineViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTimeLineViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.SearchViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.SearchViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.AIFriendSelectViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.main.AIFriendSelectViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.AIFriendSelectViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.AIFriendSelectViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.AIReplyViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.main.AIReplyViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.AIReplyViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.AIReplyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.IntroduceViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.main.IntroduceViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.IntroduceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.IntroduceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.LauncherViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.main.LauncherViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.LauncherViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.LauncherViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.MainActivityViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.main.MainActivityViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.MainViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.main.MainViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.NameInputViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.main.NameInputViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.NameInputViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.NameInputViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.RecordInputViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.main.RecordInputViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.RecordInputViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.RecordInputViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.WelcomeViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.main.WelcomeViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.main.WelcomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.main.WelcomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaConsultActivityViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaConsultActivityViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaConsultActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaConsultActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewActivityViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewActivityViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingAccountSafeViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingAccountSafeViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingAccountSafeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingAccountSafeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingDataSynchronizationViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingDataSynchronizationViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingDataSynchronizationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingDataSynchronizationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingExtraViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingExtraViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingExtraViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingExtraViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingImageAndVideoViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingImageAndVideoViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingImageAndVideoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingImageAndVideoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingVipViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingVipViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingVipViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingVipViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountDeleteViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountDeleteViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountDeleteViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountDeleteViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountEmailChangeViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountEmailChangeViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountEmailChangeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountEmailChangeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountPhoneChangeViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountPhoneChangeViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountPhoneChangeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountPhoneChangeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.export.PdfExportViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.export.PdfExportViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.export.PdfExportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.export.PdfExportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackDetailViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackDetailViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackListViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackListViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackPutViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackPutViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackPutViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackPutViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.test.MinimaxTestViewModel;
import com.nortazo.moodlightnlp.ui.viewmodel.test.MinimaxTestViewModel_HiltModules;
import com.nortazo.moodlightnlp.ui.viewmodel.test.MinimaxTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.ui.viewmodel.test.MinimaxTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.wxapi.WXEntryActivity;
import com.nortazo.moodlightnlp.wxapi.WXPayEntryActivity;
import com.nortazo.moodlightnlp.wxapi.viewmodel.WXEntryViewModel;
import com.nortazo.moodlightnlp.wxapi.viewmodel.WXEntryViewModel_HiltModules;
import com.nortazo.moodlightnlp.wxapi.viewmodel.WXEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.wxapi.viewmodel.WXEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.nortazo.moodlightnlp.wxapi.viewmodel.WXPayEntryViewModel;
import com.nortazo.moodlightnlp.wxapi.viewmodel.WXPayEntryViewModel_HiltModules;
import com.nortazo.moodlightnlp.wxapi.viewmodel.WXPayEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.nortazo.moodlightnlp.wxapi.viewmodel.WXPayEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Unchecked and raw-type warnings are silenced for the whole class because every SwitchingProvider
 * casts its result to T, and getHiltViewModelMap puts typed providers into a map through raw
 * Provider casts. Removing the annotation would only surface compiler warnings; it would not
 * change what the code does at run time.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerMoodLightApplication_HiltComponents_SingletonC {
  // Private and empty, so the outer class is never instantiated. It serves only as a namespace:
  // builder() is the single entry point, and all scope implementations are nested inside it.
  private DaggerMoodLightApplication_HiltComponents_SingletonC() {
  }

  // Each call returns an independent Builder. Two calls followed by build() produce two unrelated
  // graphs, each with its own cached database, OkHttpClient and repositories once first requested.
  public static Builder builder() {
    return new Builder();
  }

  // Collects module instances before the root scope exists. Only applicationContextModule is
  // mandatory; the other four module fields start null and build() fills any still-null one with a
  // default instance. Setters may be called in any order and more than once, the last value
  // winning, and each returns this for chaining.
  public static final class Builder {
    /**
     * Required input: build() throws while it is still null. Every Application or Context handed
     * to a constructor anywhere in this graph is read from this module.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional. When set, this instance supplies every DAO; when left null, build() creates one
     * with DaoModule's no-argument constructor.
     */
    private DaoModule daoModule;

    /**
     * Optional source of the single AppDatabase. All twelve DAO factory calls receive the database
     * it yields, so substituting it changes where every DAO reads and writes.
     */
    private DatabaseModule databaseModule;

    /**
     * Optional source of the logging interceptor, header interceptor, OkHttpClient and Retrofit.
     * The Retrofit it yields is the one passed to all seven service factories and to
     * WXEntryViewModel.
     */
    private NetworkModule networkModule;

    /**
     * Optional source of the service interfaces; each of its factory calls receives the shared
     * Retrofit rather than building its own.
     */
    private ServiceModule serviceModule;

    /**
     * Private so callers must go through builder(); nothing is assigned, leaving every module
     * field null until a setter or build() sets it.
     */
    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Preconditions.checkNotNull throws NullPointerException for null and otherwise returns its
      // argument, so a null module fails here at the call site rather than later inside a
      // provider.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder burialPointDaoModule(BurialPointDaoModule burialPointDaoModule) {
      // The argument is checked and then dropped, because SingletonCImpl has no field for a
      // burial-point module. A null still throws NullPointerException, so callers must pass a real
      // instance even though nothing is kept.
      Preconditions.checkNotNull(burialPointDaoModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder burialPointDatabaseModule(
        BurialPointDatabaseModule burialPointDatabaseModule) {
      // Same pattern as the other burial-point setters: null check, then return this for chaining,
      // with no field written.
      Preconditions.checkNotNull(burialPointDatabaseModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder burialPointServiceModule(BurialPointServiceModule burialPointServiceModule) {
      Preconditions.checkNotNull(burialPointServiceModule);
      return this;
    }

    public Builder daoModule(DaoModule daoModule) {
      // Must happen before build(): build() passes the current field value into SingletonCImpl,
      // which stores its own copy of the reference, so changing this builder afterwards does not
      // reach an existing graph.
      this.daoModule = Preconditions.checkNotNull(daoModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      // Replacing the database module here is the only way to change the database every DAO
      // provider uses, since case 10 reads it from SingletonCImpl's stored module.
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      // Supplying a NetworkModule substitutes the whole HTTP stack: the interceptors, OkHttpClient
      // and Retrofit all come from the instance stored in SingletonCImpl.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      // Each service factory in SingletonCImpl calls into this module instance, passing it the
      // shared Retrofit.
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * Validates, fills defaults, then constructs the root scope. The required context module is
     * checked first, so a missing one throws before any default module is created. Example:
     * builder().applicationContextModule(m).build() yields a graph whose four optional modules are
     * brand-new default instances. Calling build() twice on one builder gives two SingletonCImpl
     * objects that share module instances but not cached objects, since each cache lives in its
     * own SingletonCImpl's provider fields.
     */
    public MoodLightApplication_HiltComponents.SingletonC build() {
      // checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule when
      // the field is null; the optional modules get no such check because they are defaulted just
      // below.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      // The arguments go in the constructor's parameter order (context, dao, database, network,
      // service); the constructor then assigns each to its matching field by name.
      return new SingletonCImpl(applicationContextModule, daoModule, databaseModule, networkModule, serviceModule);
    }
  }

  // Root scope. It keeps the five modules and one Provider field per root binding, 47 in all. The
  // constructor only wires providers; no object is built there. Each provider creates its value on
  // its first get() and returns that same value afterwards. Child scopes read these provider
  // fields through their singletonCImpl reference, so every activity, fragment and ViewModel
  // shares the same repositories, services, DAOs and database.
  private static final class SingletonCImpl extends MoodLightApplication_HiltComponents.SingletonC {
    /**
     * Read on each construction that needs the Application or a Context; the provideApplication
     * and provideContext factory calls run every time and are not cached in a field of their own.
     */
    private final ApplicationContextModule applicationContextModule;

    private final ServiceModule serviceModule;

    private final NetworkModule networkModule;

    private final DatabaseModule databaseModule;

    private final DaoModule daoModule;

    /**
     * Self-reference handed to every SwitchingProvider so the switch in get() can reach sibling
     * provider fields and modules. Java runs this field initializer before the constructor body,
     * so it is already non-null when initialize builds the providers.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Provider fields stay null until initialize or initialize2 assigns them. Both run before the
     * constructor returns, so code outside this class never sees a null provider.
     */
    private Provider<HttpLoggingInterceptor> providerLoggingInterceptorProvider;

    private Provider<HeaderInterceptor> providerHeaderInterceptorProvider;

    /**
     * Built once from the two interceptor providers and passed only to the Retrofit factory; no
     * other binding asks for the client directly.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * One Retrofit for the whole graph, consumed by the seven service factories (ids 2, 8, 12, 16,
     * 31, 34, 36) and by WXEntryViewModel.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<AIService> providerAIServiceProvider;

    private Provider<FriendService> providerFriendServiceProvider;

    /**
     * One AppDatabase for the whole graph. Each DAO provider calls get() on this field, so every
     * DAO comes from the same database object.
     */
    private Provider<AppDatabase> providerAppDatabaseProvider;

    private Provider<AIFriendDao> providerAIFriendDaoProvider;

    private Provider<CommonService> providerCommonServiceProvider;

    private Provider<FileUploadUseCase> fileUploadUseCaseProvider;

    private Provider<AIFriendUseCase> aIFriendUseCaseProvider;

    private Provider<UserFriendDao> providerUserFriendDaoProvider;

    private Provider<UserFriendUseCase> userFriendUseCaseProvider;

    /**
     * The field and its factory method say record, but the bound type is BulletService; anything
     * that needs BulletService must go through this field.
     */
    private Provider<BulletService> providerRecordServiceProvider;

    private Provider<RecordClassifyDao> providerRecordClassifyDaoProvider;

    private Provider<RecordClassifyUseCase> recordClassifyUseCaseProvider;

    private Provider<BulletDao> providerBulletDaoProvider;

    private Provider<BulletMediaDao> providerBulletMediaDaoProvider;

    private Provider<BulletMediaUseCase> bulletMediaUseCaseProvider;

    private Provider<WordFrequencyDao> providerWordFrequencyDaoProvider;

    private Provider<WordFrequencyUseCase> wordFrequencyUseCaseProvider;

    private Provider<BulletUseCase> bulletUseCaseProvider;

    private Provider<CrystalDao> providerCrystalDaoProvider;

    private Provider<CrystalUseCase> crystalUseCaseProvider;

    private Provider<TodoDao> providerTodoDaoProvider;

    private Provider<TodoUseCase> todoUseCaseProvider;

    private Provider<AIUseCase> aIUseCaseProvider;

    private Provider<DayDao> providerDayDaoProvider;

    private Provider<DayUseCase> dayUseCaseProvider;

    /**
     * Holds id 0, but building it pulls in AIUseCase, DayUseCase, BulletUseCase, AIFriendUseCase
     * and RecordClassifyUseCase, each of which may build further objects the first time.
     */
    private Provider<WelcomeRepository> welcomeRepositoryProvider;

    private Provider<AccompanyRepository> accompanyRepositoryProvider;

    private Provider<UserService> providerUserServiceProvider;

    private Provider<UserDao> providerUserDaoProvider;

    private Provider<UserUseCase> userUseCaseProvider;

    private Provider<ActivityService> providerActivityServiceProvider;

    private Provider<VineService> provideVineServiceProvider;

    private Provider<RandomShowUseCase> randomShowUseCaseProvider;

    private Provider<AnalyzeRepository> analyzeRepositoryProvider;

    private Provider<FlipBookDataLoader> flipBookDataLoaderProvider;

    private Provider<GalleryRepository> galleryRepositoryProvider;

    private Provider<LauncherRepository> launcherRepositoryProvider;

    private Provider<UserRelationDao> providerUserRelationDaoProvider;

    /**
     * MainRepository takes 21 constructor arguments: the Application, nine DAOs, ten use cases and
     * BulletService. Its first get() therefore forces nearly every root binding, including the
     * database and Retrofit.
     */
    private Provider<MainRepository> mainRepositoryProvider;

    private Provider<BulletMetaDao> providerBulletMetaDaoProvider;

    private Provider<BulletMetaUseCase> bulletMetaUseCaseProvider;

    private Provider<RecordRepository> recordRepositoryProvider;

    private Provider<SettingRepository> settingRepositoryProvider;

    /**
     * Stores the modules, then wires providers. The SwitchingProviders read these module fields
     * only inside get(), which runs after construction, so the module assignments merely need to
     * precede any get() call, which they do.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        DaoModule daoModuleParam, DatabaseModule databaseModuleParam,
        NetworkModule networkModuleParam, ServiceModule serviceModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.serviceModule = serviceModuleParam;
      this.networkModule = networkModuleParam;
      this.daoModule = daoModuleParam;
      this.databaseModule = databaseModuleParam;
      // initialize and initialize2 together assign every provider field; neither calls get(), so
      // constructing the root creates no database, client or repository.
      initialize(applicationContextModuleParam, daoModuleParam, databaseModuleParam, networkModuleParam, serviceModuleParam);
      initialize2(applicationContextModuleParam, daoModuleParam, databaseModuleParam, networkModuleParam, serviceModuleParam);

    }

    /**
     * Assigns the first batch of providers, mostly leaves before the things that use them, such as
     * interceptors (5, 6) before OkHttpClient (4), Retrofit (3) and AIService (2). The order is
     * not needed for correctness: DoubleCheck.provider only wraps, and a SwitchingProvider looks
     * up its sibling fields when get() runs, not when it is created.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final DaoModule daoModuleParam, final DatabaseModule databaseModuleParam,
        final NetworkModule networkModuleParam, final ServiceModule serviceModuleParam) {
      // DoubleCheck.provider wraps the switch so the first get() builds the object under a lock
      // and every later get() returns that same object. Two threads making the first call at once
      // still end up with one instance.
      this.providerLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 5));
      this.providerHeaderInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
      // Tracing a first AIService request: id 2 calls provideRetrofitProvider.get(), which runs id
      // 3, which calls id 4 for the client, which calls ids 5 and 6 for the interceptors. All
      // results are cached, so a later FriendService request (id 8) reuses that Retrofit and
      // builds no new client.
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      this.providerAIServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
      this.providerFriendServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 8));
      // Id 10 builds the AppDatabase from DatabaseModule and the application Context. DAO ids 9,
      // 14, 17, 19, 21, 23, 25, 27, 29, 33, 42 and 45 all call get() on this one provider.
      this.providerAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 10));
      this.providerAIFriendDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 9));
      this.providerCommonServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
      // FileUploadUseCase (id 11) is assigned just after the CommonService provider (id 12) it
      // needs; AIFriendUseCase, UserFriendUseCase and BulletUseCase all depend on it.
      this.fileUploadUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 11));
      this.aIFriendUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
      this.providerUserFriendDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 14));
      this.userFriendUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 13));
      this.providerRecordServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 16));
      this.providerRecordClassifyDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 17));
      this.recordClassifyUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 15));
      this.providerBulletDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 19));
      this.providerBulletMediaDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 21));
      this.bulletMediaUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 20));
      this.providerWordFrequencyDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 23));
      this.wordFrequencyUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 22));
      // BulletUseCase (18) is wired after everything it consumes: BulletService (16), BulletDao
      // (19), FileUploadUseCase (11), BulletMediaUseCase (20) and WordFrequencyUseCase (22).
      this.bulletUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 18));
      this.providerCrystalDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 25));
      this.crystalUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 24));
      this.providerTodoDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 27));
    }

    /**
     * Second batch: the remaining use cases, every repository, FlipBookDataLoader, and the DAOs
     * and services only they need. With initialize it assigns each id from 0 to 46 to exactly one
     * field.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam,
        final DaoModule daoModuleParam, final DatabaseModule databaseModuleParam,
        final NetworkModule networkModuleParam, final ServiceModule serviceModuleParam) {
      this.todoUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
      this.aIUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1));
      this.providerDayDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 29));
      this.dayUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 28));
      // WelcomeRepository has the lowest id, yet it is wired late, after AIUseCase and DayUseCase
      // which it consumes.
      this.welcomeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
      this.accompanyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 30));
      this.providerUserServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 31));
      this.providerUserDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 33));
      this.userUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 32));
      this.providerActivityServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 34));
      this.provideVineServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 36));
      this.randomShowUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 37));
      // AnalyzeRepository (35) is wired after VineService (36) and RandomShowUseCase (37), which
      // are among its ten constructor arguments.
      this.analyzeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 35));
      this.flipBookDataLoaderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 38));
      this.galleryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 39));
      // LauncherRepository (40) has a no-argument constructor, but the DoubleCheck wrapper still
      // makes LauncherViewModel and both login ViewModels share one instance.
      this.launcherRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 40));
      this.providerUserRelationDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 42));
      this.mainRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 41));
      this.providerBulletMetaDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 45));
      this.bulletMetaUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 44));
      // RecordRepository (43) comes after BulletMetaUseCase (44) and its DAO (45); it is the only
      // binding that consumes BulletMetaUseCase.
      this.recordRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 43));
      this.settingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
    }

    /**
     * Empty body: calling it writes nothing into the application object.
     */
    @Override
    public void injectMoodLightApplication(MoodLightApplication moodLightApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty immutable set, so nothing in this graph contributes a value for this setting.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder on each call. Each retained scope built from it gets its own cached
      // ActivityRetainedLifecycle while sharing every root provider through singletonCImpl.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder on each call; the ServiceCImpl it yields keeps only the root reference and
      // declares no members of its own.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Turns an integer id into one root binding. get() runs the matching constructor or module
     * call, fetching each dependency from the root's provider fields at call time. It caches
     * nothing; caching comes from the DoubleCheck wrapper around it. An id with no case falls
     * through to default and throws AssertionError carrying the id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction; the same instance always builds the same type, which is what lets
       * one unchecked cast in get() serve every binding.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case casts its result to T without a check. If a Provider<X> field were paired with
        // an id whose case builds another type, nothing fails here; a ClassCastException appears
        // only where the value is used as X.
        switch (id) {
          case 0: // com.nortazo.moodlightnlp.domain.repository.WelcomeRepository 
          // The Application plus five cached use cases; argument order must follow
          // WelcomeRepository's constructor parameters.
          return (T) new WelcomeRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.aIUseCaseProvider.get(), singletonCImpl.dayUseCaseProvider.get(), singletonCImpl.bulletUseCaseProvider.get(), singletonCImpl.aIFriendUseCaseProvider.get(), singletonCImpl.recordClassifyUseCaseProvider.get());

          case 1: // com.nortazo.moodlightnlp.domain.usecase.AIUseCase 
          // Nine arguments: the Application, AIService and seven use cases. Each get() here may
          // build further objects the first time, so this line can trigger much of the graph.
          return (T) new AIUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerAIServiceProvider.get(), singletonCImpl.aIFriendUseCaseProvider.get(), singletonCImpl.userFriendUseCaseProvider.get(), singletonCImpl.recordClassifyUseCaseProvider.get(), singletonCImpl.bulletUseCaseProvider.get(), singletonCImpl.bulletMediaUseCaseProvider.get(), singletonCImpl.crystalUseCaseProvider.get(), singletonCImpl.todoUseCaseProvider.get());

          case 2: // com.nortazo.moodlightnlp.domain.remote.network.service.AIService 
          return (T) ServiceModule_ProviderAIServiceFactory.providerAIService(singletonCImpl.serviceModule, singletonCImpl.provideRetrofitProvider.get());

          case 3: // retrofit2.Retrofit 
          // Retrofit comes from NetworkModule using the shared OkHttpClient; this is the only
          // place the client is requested.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.networkModule, singletonCImpl.provideOkHttpClientProvider.get());

          case 4: // okhttp3.OkHttpClient 
          // The logging interceptor goes first and the header interceptor second, matching the
          // factory's parameter order; how the client orders them internally is decided inside
          // NetworkModule.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.networkModule, singletonCImpl.providerLoggingInterceptorProvider.get(), singletonCImpl.providerHeaderInterceptorProvider.get());

          case 5: // okhttp3.logging.HttpLoggingInterceptor 
          return (T) NetworkModule_ProviderLoggingInterceptorFactory.providerLoggingInterceptor(singletonCImpl.networkModule);

          case 6: // com.nortazo.moodlightnlp.domain.remote.network.interceptor.HeaderInterceptor 
          return (T) NetworkModule_ProviderHeaderInterceptorFactory.providerHeaderInterceptor(singletonCImpl.networkModule);

          case 7: // com.nortazo.moodlightnlp.domain.usecase.AIFriendUseCase 
          // Combines a remote source (FriendService), a local one (AIFriendDao) and
          // FileUploadUseCase, all cached root instances.
          return (T) new AIFriendUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerFriendServiceProvider.get(), singletonCImpl.providerAIFriendDaoProvider.get(), singletonCImpl.fileUploadUseCaseProvider.get());

          case 8: // com.nortazo.moodlightnlp.domain.remote.network.service.FriendService 
          return (T) ServiceModule_ProviderFriendServiceFactory.providerFriendService(singletonCImpl.serviceModule, singletonCImpl.provideRetrofitProvider.get());

          case 9: // com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao 
          return (T) DaoModule_ProviderAIFriendDaoFactory.providerAIFriendDao(singletonCImpl.daoModule, singletonCImpl.providerAppDatabaseProvider.get());

          case 10: // com.nortazo.moodlightnlp.domain.local.database.AppDatabase 
          // The only case that takes provideContext rather than provideApplication; both are read
          // from the same applicationContextModule.
          return (T) DatabaseModule_ProviderAppDatabaseFactory.providerAppDatabase(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // com.nortazo.moodlightnlp.domain.usecase.FileUploadUseCase 
          return (T) new FileUploadUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerCommonServiceProvider.get());

          case 12: // com.nortazo.moodlightnlp.domain.remote.network.service.CommonService 
          return (T) ServiceModule_ProviderCommonServiceFactory.providerCommonService(singletonCImpl.serviceModule, singletonCImpl.provideRetrofitProvider.get());

          case 13: // com.nortazo.moodlightnlp.domain.usecase.UserFriendUseCase 
          // Same shape as AIFriendUseCase, with UserFriendDao in place of AIFriendDao; both share
          // the cached FriendService and FileUploadUseCase.
          return (T) new UserFriendUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerFriendServiceProvider.get(), singletonCImpl.providerUserFriendDaoProvider.get(), singletonCImpl.fileUploadUseCaseProvider.get());

          case 14: // com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao 
          return (T) DaoModule_ProviderUserFriendDaoFactory.providerUserFriendDao(singletonCImpl.daoModule, singletonCImpl.providerAppDatabaseProvider.get());

          case 15: // com.nortazo.moodlightnlp.domain.usecase.RecordClassifyUseCase 
          return (T) new RecordClassifyUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerRecordServiceProvider.get(), singletonCImpl.providerRecordClassifyDaoProvider.get());

          case 16: // com.nortazo.moodlightnlp.domain.remote.network.service.BulletService 
          // BulletService is produced by the factory method named for record; the case label and
          // field type are what fix the type.
          return (T) ServiceModule_ProviderRecordServiceFactory.providerRecordService(singletonCImpl.serviceModule, singletonCImpl.provideRetrofitProvider.get());

          case 17: // com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao 
          return (T) DaoModule_ProviderRecordClassifyDaoFactory.providerRecordClassifyDao(singletonCImpl.daoModule, singletonCImpl.providerAppDatabaseProvider.get());

          case 18: // com.nortazo.moodlightnlp.domain.usecase.BulletUseCase 
          // BulletUseCase depends on BulletMediaUseCase and WordFrequencyUseCase, not the reverse.
          // Giving either of those a BulletUseCase parameter would form a loop in which the nested
          // get() calls recurse without end.
          return (T) new BulletUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerRecordServiceProvider.get(), singletonCImpl.providerBulletDaoProvider.get(), singletonCImpl.fileUploadUseCaseProvider.get(), singletonCImpl.bulletMediaUseCaseProvider.get(), singletonCImpl.wordFrequencyUseCaseProvider.get());

          case 19: // com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao 
          return (T) DaoModule_ProviderBulletDaoFactory.providerBulletDao(singletonCImpl.daoModule, singletonCImpl.providerAppDatabaseProvider.get());

          case 20: // com.nortazo.moodlightnlp.domain.usecase.BulletMediaUseCase 
          // Needs only its DAO, so requesting it first builds just the database and that DAO.
          return (T) new BulletMediaUseCase(singletonCImpl.providerBulletMediaDaoProvider.get());

          case 21: // com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao 
          return (T) DaoModule_ProviderBulletMediaDaoFactory.providerBulletMediaDao(singletonCImpl.daoModule, singletonCImpl.providerAppDatabaseProvider.get());

          case 22: // com.nortazo.moodlightnlp.domain.usecase.WordFrequencyUseCase 
          // Like case 20, a single-DAO use case with no Application argument.
          return (T) new WordFrequencyUseCase(singletonCImpl.providerWordFrequencyDaoProvider.get());

          case 23: // com.nortazo.moodlightnlp.domain.local.database.dao.WordFrequencyDao 
          return (T) DaoModule_ProviderWordFrequencyDaoFactory.providerWordFrequencyDao(singletonCImpl.daoModule, singletonCImpl.providerAppDatabaseProvider.get());

          case 24: // com.nortazo.moodlightnlp.domain.usecase.CrystalUseCase 
          // Reuses AIService and the cached BulletUseCase and AIFriendUseCase, so it acts on the
          // same instances AIUseCase holds.
          return (T) new CrystalUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerAIServiceProvider.get(), singletonCImpl.bulletUseCaseProvider.get(), singletonCImpl.providerCrystalDaoProvider.get(), singletonCImpl.aIFriendUseCaseProvider.get());

          case 25: // com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao 
          return (T) DaoModule_ProviderCrystalDaoFactory.providerCrystalDao(singletonCImpl.daoModule, singletonCImpl.providerAppDatabaseProvider.get());

          case 26: // com.nortazo.moodlightnlp.domain.usecase.TodoUseCase 
          // Takes BulletService, through the record-named provider, as its last argument.
          return (T) new TodoUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerTodoDaoProvider.get(), singletonCImpl.bulletUseCaseProvider.get(), singletonCImpl.providerRecordServiceProvider.get());

          case 27: // com.nortazo.moodlightnlp.domain.local.database.dao.TodoDao 
          return (T) DaoModule_ProviderTodoDaoFactory.providerTodoDao(singletonCImpl.daoModule, singletonCImpl.providerAppDatabaseProvider.get());

          case 28: // com.nortazo.moodlightnlp.domain.usecase.DayUseCase 
          // No Application argument; it takes DayDao and two use cases only.
          return (T) new DayUseCase(singletonCImpl.providerDayDaoProvider.get(), singletonCImpl.bulletUseCaseProvider.get(), singletonCImpl.bulletMediaUseCaseProvider.get());

          case 29: // com.nortazo.moodlightnlp.domain.local.database.dao.DayDao 
          return (T) DaoModule_ProviderDayDaoFactory.providerDayDao(singletonCImpl.daoModule, singletonCImpl.providerAppDatabaseProvider.get());

          case 30: // com.nortazo.moodlightnlp.domain.repository.AccompanyRepository 
          // Asks for AIUseCase as well as several use cases that AIUseCase already holds; because
          // every one is cached, the instances passed directly are the same objects AIUseCase
          // received.
          return (T) new AccompanyRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerAIServiceProvider.get(), singletonCImpl.userFriendUseCaseProvider.get(), singletonCImpl.aIFriendUseCaseProvider.get(), singletonCImpl.aIUseCaseProvider.get(), singletonCImpl.bulletUseCaseProvider.get(), singletonCImpl.crystalUseCaseProvider.get());

          case 31: // com.nortazo.moodlightnlp.domain.remote.network.service.UserService 
          return (T) ServiceModule_ProviderUserServiceFactory.providerUserService(singletonCImpl.serviceModule, singletonCImpl.provideRetrofitProvider.get());

          case 32: // com.nortazo.moodlightnlp.domain.usecase.UserUseCase 
          // Needs only UserDao; UserService (31) is a separate binding handed straight to several
          // ViewModels.
          return (T) new UserUseCase(singletonCImpl.providerUserDaoProvider.get());

          case 33: // com.nortazo.moodlightnlp.domain.local.database.dao.UserDao 
          return (T) DaoModule_ProviderUserDaoFactory.providerUserDao(singletonCImpl.daoModule, singletonCImpl.providerAppDatabaseProvider.get());

          case 34: // com.nortazo.moodlightnlp.domain.remote.network.service.ActivityService 
          return (T) ServiceModule_ProviderActivityServiceFactory.providerActivityService(singletonCImpl.serviceModule, singletonCImpl.provideRetrofitProvider.get());

          case 35: // com.nortazo.moodlightnlp.domain.repository.AnalyzeRepository 
          // Ten arguments; a first get() here can build both AIService and VineService along with
          // most use cases.
          return (T) new AnalyzeRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerAIServiceProvider.get(), singletonCImpl.provideVineServiceProvider.get(), singletonCImpl.aIUseCaseProvider.get(), singletonCImpl.aIFriendUseCaseProvider.get(), singletonCImpl.dayUseCaseProvider.get(), singletonCImpl.bulletUseCaseProvider.get(), singletonCImpl.bulletMediaUseCaseProvider.get(), singletonCImpl.crystalUseCaseProvider.get(), singletonCImpl.randomShowUseCaseProvider.get());

          case 36: // com.nortazo.moodlightnlp.domain.remote.network.service.VineService 
          return (T) ServiceModule_ProvideVineServiceFactory.provideVineService(singletonCImpl.serviceModule, singletonCImpl.provideRetrofitProvider.get());

          case 37: // com.nortazo.moodlightnlp.domain.usecase.RandomShowUseCase 
          // Built entirely from three cached use cases, with no direct database or network access
          // of its own.
          return (T) new RandomShowUseCase(singletonCImpl.bulletUseCaseProvider.get(), singletonCImpl.bulletMediaUseCaseProvider.get(), singletonCImpl.recordClassifyUseCaseProvider.get());

          case 38: // com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.FlipBookDataLoader 
          // Reads four DAOs directly instead of going through use cases; because DAO providers are
          // cached, it shares DAO instances with the use cases.
          return (T) new FlipBookDataLoader(singletonCImpl.providerDayDaoProvider.get(), singletonCImpl.providerBulletDaoProvider.get(), singletonCImpl.providerBulletMediaDaoProvider.get(), singletonCImpl.providerRecordClassifyDaoProvider.get());

          case 39: // com.nortazo.moodlightnlp.domain.repository.GalleryRepository 
          return (T) new GalleryRepository(singletonCImpl.dayUseCaseProvider.get(), singletonCImpl.bulletUseCaseProvider.get(), singletonCImpl.bulletMediaUseCaseProvider.get(), singletonCImpl.todoUseCaseProvider.get(), singletonCImpl.recordClassifyUseCaseProvider.get(), singletonCImpl.wordFrequencyUseCaseProvider.get());

          case 40: // com.nortazo.moodlightnlp.domain.repository.LauncherRepository 
          // No dependencies; the DoubleCheck wrapper is what keeps it a single instance.
          return (T) new LauncherRepository();

          case 41: // com.nortazo.moodlightnlp.domain.repository.MainRepository 
          // The widest constructor in the graph. Its first get() is when most of the database and
          // network stack is likely to be built, so the first creation of MainActivityViewModel
          // can carry that cost.
          return (T) new MainRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerUserFriendDaoProvider.get(), singletonCImpl.providerAIFriendDaoProvider.get(), singletonCImpl.providerRecordClassifyDaoProvider.get(), singletonCImpl.providerDayDaoProvider.get(), singletonCImpl.providerBulletDaoProvider.get(), singletonCImpl.providerCrystalDaoProvider.get(), singletonCImpl.providerBulletMediaDaoProvider.get(), singletonCImpl.providerUserRelationDaoProvider.get(), singletonCImpl.providerTodoDaoProvider.get(), singletonCImpl.aIFriendUseCaseProvider.get(), singletonCImpl.userFriendUseCaseProvider.get(), singletonCImpl.recordClassifyUseCaseProvider.get(), singletonCImpl.bulletUseCaseProvider.get(), singletonCImpl.dayUseCaseProvider.get(), singletonCImpl.userUseCaseProvider.get(), singletonCImpl.bulletMediaUseCaseProvider.get(), singletonCImpl.crystalUseCaseProvider.get(), singletonCImpl.todoUseCaseProvider.get(), singletonCImpl.providerRecordServiceProvider.get(), singletonCImpl.wordFrequencyUseCaseProvider.get());

          case 42: // com.nortazo.moodlightnlp.domain.local.database.dao.UserRelationDao 
          return (T) DaoModule_ProviderUserRelationDaoFactory.providerUserRelationDao(singletonCImpl.daoModule, singletonCImpl.providerAppDatabaseProvider.get());

          case 43: // com.nortazo.moodlightnlp.domain.repository.RecordRepository 
          // Ten cached use cases; BulletMetaUseCase reaches the graph only through here.
          return (T) new RecordRepository(singletonCImpl.aIUseCaseProvider.get(), singletonCImpl.dayUseCaseProvider.get(), singletonCImpl.bulletUseCaseProvider.get(), singletonCImpl.bulletMediaUseCaseProvider.get(), singletonCImpl.crystalUseCaseProvider.get(), singletonCImpl.aIFriendUseCaseProvider.get(), singletonCImpl.recordClassifyUseCaseProvider.get(), singletonCImpl.todoUseCaseProvider.get(), singletonCImpl.fileUploadUseCaseProvider.get(), singletonCImpl.bulletMetaUseCaseProvider.get());

          case 44: // com.nortazo.moodlightnlp.domain.usecase.BulletMetaUseCase 
          return (T) new BulletMetaUseCase(singletonCImpl.providerBulletMetaDaoProvider.get());

          case 45: // com.nortazo.moodlightnlp.domain.local.database.dao.BulletMetaDao 
          return (T) DaoModule_ProviderBulletMetaDaoFactory.providerBulletMetaDao(singletonCImpl.daoModule, singletonCImpl.providerAppDatabaseProvider.get());

          case 46: // com.nortazo.moodlightnlp.domain.repository.SettingRepository 
          // Needs only RecordClassifyUseCase.
          return (T) new SettingRepository(singletonCImpl.recordClassifyUseCaseProvider.get());

          // Reached only for an id with no case; the fields above use ids 0 to 46, each of which
          // has one.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builds a retained scope; savedStateHandleHolder must be set before build(), and each builder
  // remembers the root it came from.
  private static final class ActivityRetainedCBuilder implements MoodLightApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MoodLightApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder was never set.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Sits between the root and activity scopes. It owns one binding, the ActivityRetainedLifecycle,
  // and passes itself to every ActivityCBuilder so the activity and ViewModel scopes beneath it
  // reach the same lifecycle object.
  private static final class ActivityRetainedCImpl extends MoodLightApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck caches the lifecycle per retained scope: repeated
      // getActivityRetainedLifecycle() calls on one instance return the same object, while another
      // ActivityRetainedCImpl gets its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder on each call, carrying the root and this retained scope.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch scheme as the root, with one id, 0; any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Requires a Service before build(); the root reference comes from the SingletonCImpl that
  // created it.
  private static final class ServiceCBuilder implements MoodLightApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MoodLightApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Per-service scope holding only the root reference; it declares no bindings or injection
  // methods.
  private static final class ServiceCImpl extends MoodLightApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Requires an Activity before build(); the root and retained scope come from the
  // ActivityRetainedCImpl that created it.
  private static final class ActivityCBuilder implements MoodLightApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MoodLightApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Activity scope. Its inject methods have empty bodies and set nothing. Its main work is
  // exposing ViewModel creation: getHiltInternalFactoryFactory pairs the ViewModel key map with a
  // ViewModelCBuilder bound to this activity's retained scope. Fragment and view builders created
  // here inherit the root, retained and activity references.
  private static final class ActivityCImpl extends MoodLightApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectWXEntryActivity(WXEntryActivity wxEntryActivity) {
    }

    @Override
    public void injectWXPayEntryActivity(WXPayEntryActivity wxPayEntryActivity) {
    }

    @Override
    public void injectMediaPreviewActivity(MediaPreviewActivity mediaPreviewActivity) {
    }

    @Override
    public void injectMediaConsultActivity(MediaConsultActivity mediaConsultActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a fresh key map and a fresh ViewModelCBuilder, which the returned factory
      // uses to create ViewModel scopes tied to the same retained scope.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Maps each ViewModel class to a Boolean from its KeyModule: 58 entries, one per id from 0
      // to 57 in ViewModelCImpl. LazyClassKeyMap keys entries by class-name string and matches a
      // Class by its name at lookup. A ViewModel type needs an entry here and one under the same
      // name in getHiltViewModelMap. builderWithExpectedSize(58) only presizes, so a 59th entry
      // would still be accepted.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(58).put(AIFriendSelectViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AIFriendSelectViewModel_HiltModules.KeyModule.provide()).put(AIReplyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AIReplyViewModel_HiltModules.KeyModule.provide()).put(AccompanyAIFriendAddViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccompanyAIFriendAddViewModel_HiltModules.KeyModule.provide()).put(AccompanyChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccompanyChatViewModel_HiltModules.KeyModule.provide()).put(AccompanyCommunicationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccompanyCommunicationViewModel_HiltModules.KeyModule.provide()).put(AccompanyInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccompanyInfoViewModel_HiltModules.KeyModule.provide()).put(AccompanyReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccompanyReportViewModel_HiltModules.KeyModule.provide()).put(AccompanyUserFriendAddViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccompanyUserFriendAddViewModel_HiltModules.KeyModule.provide()).put(AccompanyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccompanyViewModel_HiltModules.KeyModule.provide()).put(AccountDeleteViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccountDeleteViewModel_HiltModules.KeyModule.provide()).put(AccountEmailChangeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccountEmailChangeViewModel_HiltModules.KeyModule.provide()).put(AccountPhoneChangeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccountPhoneChangeViewModel_HiltModules.KeyModule.provide()).put(ActivityInviteViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ActivityInviteViewModel_HiltModules.KeyModule.provide()).put(AnalyzeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AnalyzeViewModel_HiltModules.KeyModule.provide()).put(FeedbackDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FeedbackDetailViewModel_HiltModules.KeyModule.provide()).put(FeedbackListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FeedbackListViewModel_HiltModules.KeyModule.provide()).put(FeedbackPutViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FeedbackPutViewModel_HiltModules.KeyModule.provide()).put(FlipBookViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FlipBookViewModel_HiltModules.KeyModule.provide()).put(GalleryCalendarViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GalleryCalendarViewModel_HiltModules.KeyModule.provide()).put(GalleryMoodViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GalleryMoodViewModel_HiltModules.KeyModule.provide()).put(GalleryRecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GalleryRecordViewModel_HiltModules.KeyModule.provide()).put(GallerySettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GallerySettingViewModel_HiltModules.KeyModule.provide()).put(GalleryTimeLineViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GalleryTimeLineViewModel_HiltModules.KeyModule.provide()).put(GalleryTodoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GalleryTodoViewModel_HiltModules.KeyModule.provide()).put(GalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GalleryViewModel_HiltModules.KeyModule.provide()).put(IntroduceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, IntroduceViewModel_HiltModules.KeyModule.provide()).put(LauncherViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LauncherViewModel_HiltModules.KeyModule.provide()).put(LoginEmailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginEmailViewModel_HiltModules.KeyModule.provide()).put(LoginPhoneViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginPhoneViewModel_HiltModules.KeyModule.provide()).put(MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainActivityViewModel_HiltModules.KeyModule.provide()).put(MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainViewModel_HiltModules.KeyModule.provide()).put(MediaConsultActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MediaConsultActivityViewModel_HiltModules.KeyModule.provide()).put(MediaPreviewActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MediaPreviewActivityViewModel_HiltModules.KeyModule.provide()).put(MediaPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MediaPreviewViewModel_HiltModules.KeyModule.provide()).put(MinimaxTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MinimaxTestViewModel_HiltModules.KeyModule.provide()).put(NameInputViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NameInputViewModel_HiltModules.KeyModule.provide()).put(PdfExportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PdfExportViewModel_HiltModules.KeyModule.provide()).put(RandomShowViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RandomShowViewModel_HiltModules.KeyModule.provide()).put(RecordInputViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RecordInputViewModel_HiltModules.KeyModule.provide()).put(RecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RecordViewModel_HiltModules.KeyModule.provide()).put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchViewModel_HiltModules.KeyModule.provide()).put(SettingAccountSafeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingAccountSafeViewModel_HiltModules.KeyModule.provide()).put(SettingDataSynchronizationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingDataSynchronizationViewModel_HiltModules.KeyModule.provide()).put(SettingExtraViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingExtraViewModel_HiltModules.KeyModule.provide()).put(SettingImageAndVideoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingImageAndVideoViewModel_HiltModules.KeyModule.provide()).put(SettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingViewModel_HiltModules.KeyModule.provide()).put(SettingVipViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingVipViewModel_HiltModules.KeyModule.provide()).put(VineAnalyseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VineAnalyseViewModel_HiltModules.KeyModule.provide()).put(VineDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VineDetailViewModel_HiltModules.KeyModule.provide()).put(VineEventSelectViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VineEventSelectViewModel_HiltModules.KeyModule.provide()).put(VineFeedbackViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VineFeedbackViewModel_HiltModules.KeyModule.provide()).put(VineHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VineHistoryViewModel_HiltModules.KeyModule.provide()).put(VineLauncherViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VineLauncherViewModel_HiltModules.KeyModule.provide()).put(VineLeafDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VineLeafDetailViewModel_HiltModules.KeyModule.provide()).put(WXEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WXEntryViewModel_HiltModules.KeyModule.provide()).put(WXPayEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WXPayEntryViewModel_HiltModules.KeyModule.provide()).put(WeeklyLetterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WeeklyLetterViewModel_HiltModules.KeyModule.provide()).put(WelcomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WelcomeViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Builder for ViewModel scopes; like the one in getHiltInternalFactoryFactory it is tied to
      // this activity's retained scope, not to the activity itself.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments receive a builder carrying this activity scope, which lets fragment scopes
      // delegate ViewModel lookup back here.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views attached directly to this activity get a scope holding the root, retained and
      // activity references.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  // Both savedStateHandle and viewModelLifecycle are required; build() checks them in that order
  // and throws for the first one missing.
  private static final class ViewModelCBuilder implements MoodLightApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MoodLightApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Per-ViewModel scope with 58 providers, one per ViewModel type. None is wrapped in DoubleCheck,
  // so each get() constructs a new ViewModel; keeping one instance per screen is up to whatever
  // stores the result. Dependencies come from the root's cached providers, so many ViewModels
  // share the same repositories, services and DAOs.
  private static final class ViewModelCImpl extends MoodLightApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AIFriendSelectViewModel> aIFriendSelectViewModelProvider;

    private Provider<AIReplyViewModel> aIReplyViewModelProvider;

    private Provider<AccompanyAIFriendAddViewModel> accompanyAIFriendAddViewModelProvider;

    private Provider<AccompanyChatViewModel> accompanyChatViewModelProvider;

    private Provider<AccompanyCommunicationViewModel> accompanyCommunicationViewModelProvider;

    private Provider<AccompanyInfoViewModel> accompanyInfoViewModelProvider;

    private Provider<AccompanyReportViewModel> accompanyReportViewModelProvider;

    private Provider<AccompanyUserFriendAddViewModel> accompanyUserFriendAddViewModelProvider;

    private Provider<AccompanyViewModel> accompanyViewModelProvider;

    private Provider<AccountDeleteViewModel> accountDeleteViewModelProvider;

    private Provider<AccountEmailChangeViewModel> accountEmailChangeViewModelProvider;

    private Provider<AccountPhoneChangeViewModel> accountPhoneChangeViewModelProvider;

    private Provider<ActivityInviteViewModel> activityInviteViewModelProvider;

    private Provider<AnalyzeViewModel> analyzeViewModelProvider;

    private Provider<FeedbackDetailViewModel> feedbackDetailViewModelProvider;

    private Provider<FeedbackListViewModel> feedbackListViewModelProvider;

    private Provider<FeedbackPutViewModel> feedbackPutViewModelProvider;

    private Provider<FlipBookViewModel> flipBookViewModelProvider;

    private Provider<GalleryCalendarViewModel> galleryCalendarViewModelProvider;

    private Provider<GalleryMoodViewModel> galleryMoodViewModelProvider;

    private Provider<GalleryRecordViewModel> galleryRecordViewModelProvider;

    private Provider<GallerySettingViewModel> gallerySettingViewModelProvider;

    private Provider<GalleryTimeLineViewModel> galleryTimeLineViewModelProvider;

    private Provider<GalleryTodoViewModel> galleryTodoViewModelProvider;

    private Provider<GalleryViewModel> galleryViewModelProvider;

    private Provider<IntroduceViewModel> introduceViewModelProvider;

    private Provider<LauncherViewModel> launcherViewModelProvider;

    private Provider<LoginEmailViewModel> loginEmailViewModelProvider;

    private Provider<LoginPhoneViewModel> loginPhoneViewModelProvider;

    private Provider<MainActivityViewModel> mainActivityViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MediaConsultActivityViewModel> mediaConsultActivityViewModelProvider;

    private Provider<MediaPreviewActivityViewModel> mediaPreviewActivityViewModelProvider;

    private Provider<MediaPreviewViewModel> mediaPreviewViewModelProvider;

    private Provider<MinimaxTestViewModel> minimaxTestViewModelProvider;

    private Provider<NameInputViewModel> nameInputViewModelProvider;

    private Provider<PdfExportViewModel> pdfExportViewModelProvider;

    private Provider<RandomShowViewModel> randomShowViewModelProvider;

    private Provider<RecordInputViewModel> recordInputViewModelProvider;

    private Provider<RecordViewModel> recordViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SettingAccountSafeViewModel> settingAccountSafeViewModelProvider;

    private Provider<SettingDataSynchronizationViewModel> settingDataSynchronizationViewModelProvider;

    private Provider<SettingExtraViewModel> settingExtraViewModelProvider;

    private Provider<SettingImageAndVideoViewModel> settingImageAndVideoViewModelProvider;

    private Provider<SettingViewModel> settingViewModelProvider;

    private Provider<SettingVipViewModel> settingVipViewModelProvider;

    private Provider<VineAnalyseViewModel> vineAnalyseViewModelProvider;

    private Provider<VineDetailViewModel> vineDetailViewModelProvider;

    private Provider<VineEventSelectViewModel> vineEventSelectViewModelProvider;

    private Provider<VineFeedbackViewModel> vineFeedbackViewModelProvider;

    private Provider<VineHistoryViewModel> vineHistoryViewModelProvider;

    private Provider<VineLauncherViewModel> vineLauncherViewModelProvider;

    private Provider<VineLeafDetailViewModel> vineLeafDetailViewModelProvider;

    private Provider<WXEntryViewModel> wXEntryViewModelProvider;

    private Provider<WXPayEntryViewModel> wXPayEntryViewModelProvider;

    private Provider<WeeklyLetterViewModel> weeklyLetterViewModelProvider;

    private Provider<WelcomeViewModel> welcomeViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // The three initialize steps assign ids 0 to 24, 25 to 49 and 50 to 57; the constructor
      // returns only after all three, so getHiltViewModelMap never reads a null field.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
      initialize3(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids follow the character order of the simple class names, in which uppercase letters sort
      // before lowercase: hence AIReplyViewModel (1) before AccompanyAIFriendAddViewModel (2), and
      // WXPayEntryViewModel (55) before WeeklyLetterViewModel (56). Both class-key maps use the
      // same order, so id, field and map entry line up one for one.
      this.aIFriendSelectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.aIReplyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.accompanyAIFriendAddViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.accompanyChatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.accompanyCommunicationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.accompanyInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.accompanyReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.accompanyUserFriendAddViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.accompanyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.accountDeleteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.accountEmailChangeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.accountPhoneChangeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.activityInviteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.analyzeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.feedbackDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.feedbackListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.feedbackPutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.flipBookViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.galleryCalendarViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.galleryMoodViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.galleryRecordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.gallerySettingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.galleryTimeLineViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.galleryTodoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.galleryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Second batch: ids 25 to 49, IntroduceViewModel through VineEventSelectViewModel in the
      // same name order.
      this.introduceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.launcherViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.loginEmailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.loginPhoneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.mediaConsultActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.mediaPreviewActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.mediaPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.minimaxTestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.nameInputViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.pdfExportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.randomShowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.recordInputViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.recordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.settingAccountSafeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.settingDataSynchronizationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.settingExtraViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.settingImageAndVideoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.settingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.settingVipViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.vineAnalyseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.vineDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.vineEventSelectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
    }

    @SuppressWarnings("unchecked")
    private void initialize3(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Last batch: ids 50 to 57; WelcomeViewModel at 57 is the final entry in both maps.
      this.vineFeedbackViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.vineHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.vineLauncherViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.vineLeafDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.wXEntryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.wXPayEntryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
      this.weeklyLetterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
      this.welcomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Pairs each LazyMapKey class name with its provider. The raw (Provider) casts let a
      // Provider of a specific ViewModel go into a map typed Provider<ViewModel>. The map is
      // rebuilt on each call and the providers are uncached, so get() on any entry always yields a
      // new ViewModel. Its 58 key names must match those in getViewModelKeys.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(58).put(AIFriendSelectViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) aIFriendSelectViewModelProvider)).put(AIReplyViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) aIReplyViewModelProvider)).put(AccompanyAIFriendAddViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accompanyAIFriendAddViewModelProvider)).put(AccompanyChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accompanyChatViewModelProvider)).put(AccompanyCommunicationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accompanyCommunicationViewModelProvider)).put(AccompanyInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accompanyInfoViewModelProvider)).put(AccompanyReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accompanyReportViewModelProvider)).put(AccompanyUserFriendAddViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accompanyUserFriendAddViewModelProvider)).put(AccompanyViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accompanyViewModelProvider)).put(AccountDeleteViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accountDeleteViewModelProvider)).put(AccountEmailChangeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accountEmailChangeViewModelProvider)).put(AccountPhoneChangeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accountPhoneChangeViewModelProvider)).put(ActivityInviteViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) activityInviteViewModelProvider)).put(AnalyzeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) analyzeViewModelProvider)).put(FeedbackDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) feedbackDetailViewModelProvider)).put(FeedbackListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) feedbackListViewModelProvider)).put(FeedbackPutViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) feedbackPutViewModelProvider)).put(FlipBookViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) flipBookViewModelProvider)).put(GalleryCalendarViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) galleryCalendarViewModelProvider)).put(GalleryMoodViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) galleryMoodViewModelProvider)).put(GalleryRecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) galleryRecordViewModelProvider)).put(GallerySettingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) gallerySettingViewModelProvider)).put(GalleryTimeLineViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) galleryTimeLineViewModelProvider)).put(GalleryTodoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) galleryTodoViewModelProvider)).put(GalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) galleryViewModelProvider)).put(IntroduceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) introduceViewModelProvider)).put(LauncherViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) launcherViewModelProvider)).put(LoginEmailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginEmailViewModelProvider)).put(LoginPhoneViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginPhoneViewModelProvider)).put(MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainActivityViewModelProvider)).put(MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainViewModelProvider)).put(MediaConsultActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mediaConsultActivityViewModelProvider)).put(MediaPreviewActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mediaPreviewActivityViewModelProvider)).put(MediaPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mediaPreviewViewModelProvider)).put(MinimaxTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) minimaxTestViewModelProvider)).put(NameInputViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) nameInputViewModelProvider)).put(PdfExportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pdfExportViewModelProvider)).put(RandomShowViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) randomShowViewModelProvider)).put(RecordInputViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) recordInputViewModelProvider)).put(RecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) recordViewModelProvider)).put(SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) searchViewModelProvider)).put(SettingAccountSafeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingAccountSafeViewModelProvider)).put(SettingDataSynchronizationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingDataSynchronizationViewModelProvider)).put(SettingExtraViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingExtraViewModelProvider)).put(SettingImageAndVideoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingImageAndVideoViewModelProvider)).put(SettingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingViewModelProvider)).put(SettingVipViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingVipViewModelProvider)).put(VineAnalyseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) vineAnalyseViewModelProvider)).put(VineDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) vineDetailViewModelProvider)).put(VineEventSelectViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) vineEventSelectViewModelProvider)).put(VineFeedbackViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) vineFeedbackViewModelProvider)).put(VineHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) vineHistoryViewModelProvider)).put(VineLauncherViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) vineLauncherViewModelProvider)).put(VineLeafDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) vineLeafDetailViewModelProvider)).put(WXEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) wXEntryViewModelProvider)).put(WXPayEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) wXPayEntryViewModelProvider)).put(WeeklyLetterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) weeklyLetterViewModelProvider)).put(WelcomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) welcomeViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty, so no ViewModel in this graph is built through an assisted factory; all 58 come
      // from getHiltViewModelMap.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Same id-switch scheme as the root, but results are never cached. Most cases pass the
     * Application plus a few root providers read through singletonCImpl, so a ViewModel shares
     * those objects with every other ViewModel in the app.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.nortazo.moodlightnlp.ui.viewmodel.main.AIFriendSelectViewModel 
          // Cases 0 and 1 take the same two arguments; whichever of them is built first triggers
          // the first construction of WelcomeRepository and its use-case chain.
          return (T) new AIFriendSelectViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.welcomeRepositoryProvider.get());

          case 1: // com.nortazo.moodlightnlp.ui.viewmodel.main.AIReplyViewModel 
          return (T) new AIReplyViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.welcomeRepositoryProvider.get());

          case 2: // com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyAIFriendAddViewModel 
          // The four accompany ViewModels in cases 2, 3, 4 and 7 take the same two arguments and
          // so share one AccompanyRepository.
          return (T) new AccompanyAIFriendAddViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.accompanyRepositoryProvider.get());

          case 3: // com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel 
          return (T) new AccompanyChatViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.accompanyRepositoryProvider.get());

          case 4: // com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyCommunicationViewModel 
          return (T) new AccompanyCommunicationViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.accompanyRepositoryProvider.get());

          case 5: // com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel 
          // Takes UserService and AIService directly as well as through the repository, plus
          // UserUseCase; all are the root's cached instances.
          return (T) new AccompanyInfoViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.accompanyRepositoryProvider.get(), singletonCImpl.providerUserServiceProvider.get(), singletonCImpl.providerAIServiceProvider.get(), singletonCImpl.userUseCaseProvider.get());

          case 6: // com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyReportViewModel 
          // Bypasses the repositories and works with CommonService and FileUploadUseCase directly.
          return (T) new AccompanyReportViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerCommonServiceProvider.get(), singletonCImpl.fileUploadUseCaseProvider.get());

          case 7: // com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyUserFriendAddViewModel 
          return (T) new AccompanyUserFriendAddViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.accompanyRepositoryProvider.get());

          case 8: // com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyViewModel 
          // Needs only AIService, so creating it builds just the network chain and not the
          // database.
          return (T) new AccompanyViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerAIServiceProvider.get());

          case 9: // com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountDeleteViewModel 
          // Cases 9, 10 and 11 take the same Application and UserService pair.
          return (T) new AccountDeleteViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerUserServiceProvider.get());

          case 10: // com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountEmailChangeViewModel 
          return (T) new AccountEmailChangeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerUserServiceProvider.get());

          case 11: // com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountPhoneChangeViewModel 
          return (T) new AccountPhoneChangeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerUserServiceProvider.get());

          case 12: // com.nortazo.moodlightnlp.ui.viewmodel.activity.ActivityInviteViewModel 
          return (T) new ActivityInviteViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerActivityServiceProvider.get());

          case 13: // com.nortazo.moodlightnlp.ui.viewmodel.analyze.AnalyzeViewModel 
          // Gets VineService both directly and through AnalyzeRepository; both references are the
          // same cached object.
          return (T) new AnalyzeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.analyzeRepositoryProvider.get(), singletonCImpl.provideVineServiceProvider.get());

          case 14: // com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackDetailViewModel 
          // The three feedback ViewModels (14, 15, 16) share CommonService; only the one in case
          // 16 also gets FileUploadUseCase.
          return (T) new FeedbackDetailViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerCommonServiceProvider.get());

          case 15: // com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackListViewModel 
          return (T) new FeedbackListViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerCommonServiceProvider.get());

          case 16: // com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackPutViewModel 
          return (T) new FeedbackPutViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerCommonServiceProvider.get(), singletonCImpl.fileUploadUseCaseProvider.get());

          case 17: // com.nortazo.moodlightnlp.ui.viewmodel.flipbook.FlipBookViewModel 
          // Receives the cached FlipBookDataLoader, so every flip-book screen reads through the
          // same loader object.
          return (T) new FlipBookViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.flipBookDataLoaderProvider.get());

          case 18: // com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryCalendarViewModel 
          // Gallery ViewModels 18, 19, 20, 22 and 40 take GalleryRepository as their only
          // argument; case 23 also gets the Application.
          return (T) new GalleryCalendarViewModel(singletonCImpl.galleryRepositoryProvider.get());

          case 19: // com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryMoodViewModel 
          return (T) new GalleryMoodViewModel(singletonCImpl.galleryRepositoryProvider.get());

          case 20: // com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryRecordViewModel 
          return (T) new GalleryRecordViewModel(singletonCImpl.galleryRepositoryProvider.get());

          case 21: // com.nortazo.moodlightnlp.ui.viewmodel.gallery.GallerySettingViewModel 
          // No constructor arguments. GallerySettingViewModel, GalleryViewModel,
          // SettingImageAndVideoViewModel, WXPayEntryViewModel and WelcomeViewModel are the five
          // ViewModels built with no dependency at all.
          return (T) new GallerySettingViewModel();

          case 22: // com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTimeLineViewModel 
          return (T) new GalleryTimeLineViewModel(singletonCImpl.galleryRepositoryProvider.get());

          case 23: // com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel 
          return (T) new GalleryTodoViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.galleryRepositoryProvider.get());

          case 24: // com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryViewModel 
          return (T) new GalleryViewModel();

          case 25: // com.nortazo.moodlightnlp.ui.viewmodel.main.IntroduceViewModel 
          // Takes only the Application, as does MinimaxTestViewModel in case 34.
          return (T) new IntroduceViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 26: // com.nortazo.moodlightnlp.ui.viewmodel.main.LauncherViewModel 
          // Combines CommonService, UserService and the argument-less LauncherRepository.
          return (T) new LauncherViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerCommonServiceProvider.get(), singletonCImpl.providerUserServiceProvider.get(), singletonCImpl.launcherRepositoryProvider.get());

          case 27: // com.nortazo.moodlightnlp.ui.viewmodel.account.LoginEmailViewModel 
          // Email login (27) and phone login (28) take identical arguments. Because
          // WelcomeRepository is among them, a first login can trigger construction of AIUseCase
          // and its whole chain if nothing built it earlier.
          return (T) new LoginEmailViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerUserServiceProvider.get(), singletonCImpl.userUseCaseProvider.get(), singletonCImpl.welcomeRepositoryProvider.get(), singletonCImpl.launcherRepositoryProvider.get());

          case 28: // com.nortazo.moodlightnlp.ui.viewmodel.account.LoginPhoneViewModel 
          return (T) new LoginPhoneViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerUserServiceProvider.get(), singletonCImpl.userUseCaseProvider.get(), singletonCImpl.welcomeRepositoryProvider.get(), singletonCImpl.launcherRepositoryProvider.get());

          case 29: // com.nortazo.moodlightnlp.ui.viewmodel.main.MainActivityViewModel 
          // Building this ViewModel is where MainRepository's 21-argument constructor first runs,
          // unless something requested it earlier.
          return (T) new MainActivityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.mainRepositoryProvider.get(), singletonCImpl.providerAIServiceProvider.get());

          case 30: // com.nortazo.moodlightnlp.ui.viewmodel.main.MainViewModel 
          return (T) new MainViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideVineServiceProvider.get());

          case 31: // com.nortazo.moodlightnlp.ui.viewmodel.record.MediaConsultActivityViewModel 
          // Cases 31, 32 and 33 take the same Application and RecordRepository pair, so the three
          // media screens share one repository.
          return (T) new MediaConsultActivityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.recordRepositoryProvider.get());

          case 32: // com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewActivityViewModel 
          return (T) new MediaPreviewActivityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.recordRepositoryProvider.get());

          case 33: // com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewViewModel 
          return (T) new MediaPreviewViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.recordRepositoryProvider.get());

          case 34: // com.nortazo.moodlightnlp.ui.viewmodel.test.MinimaxTestViewModel 
          return (T) new MinimaxTestViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 35: // com.nortazo.moodlightnlp.ui.viewmodel.main.NameInputViewModel 
          // Pairs UserService with UserUseCase, as the login ViewModels do, but without the two
          // repositories.
          return (T) new NameInputViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerUserServiceProvider.get(), singletonCImpl.userUseCaseProvider.get());

          case 36: // com.nortazo.moodlightnlp.ui.viewmodel.setting.export.PdfExportViewModel 
          // Uses the same four DAOs as FlipBookDataLoader, in the same order, reading the database
          // directly without any use case.
          return (T) new PdfExportViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerDayDaoProvider.get(), singletonCImpl.providerBulletDaoProvider.get(), singletonCImpl.providerBulletMediaDaoProvider.get(), singletonCImpl.providerRecordClassifyDaoProvider.get());

          case 37: // com.nortazo.moodlightnlp.ui.viewmodel.analyze.RandomShowViewModel 
          return (T) new RandomShowViewModel(singletonCImpl.analyzeRepositoryProvider.get());

          case 38: // com.nortazo.moodlightnlp.ui.viewmodel.main.RecordInputViewModel 
          // Another WelcomeRepository consumer, alongside cases 0, 1, 27 and 28.
          return (T) new RecordInputViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.welcomeRepositoryProvider.get());

          case 39: // com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel 
          // Gets RecordRepository plus CommonService directly.
          return (T) new RecordViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.recordRepositoryProvider.get(), singletonCImpl.providerCommonServiceProvider.get());

          case 40: // com.nortazo.moodlightnlp.ui.viewmodel.gallery.SearchViewModel 
          return (T) new SearchViewModel(singletonCImpl.galleryRepositoryProvider.get());

          case 41: // com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingAccountSafeViewModel 
          return (T) new SettingAccountSafeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerUserServiceProvider.get());

          case 42: // com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingDataSynchronizationViewModel 
          // Fifteen arguments: the Application, three services (FriendService, AIService,
          // BulletService), eight DAOs and three use cases. Each argument has a distinct type, so
          // a reordering would fail to compile rather than pass the wrong object.
          return (T) new SettingDataSynchronizationViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerFriendServiceProvider.get(), singletonCImpl.providerAIServiceProvider.get(), singletonCImpl.providerRecordServiceProvider.get(), singletonCImpl.providerDayDaoProvider.get(), singletonCImpl.providerAIFriendDaoProvider.get(), singletonCImpl.providerUserFriendDaoProvider.get(), singletonCImpl.providerRecordClassifyDaoProvider.get(), singletonCImpl.providerBulletDaoProvider.get(), singletonCImpl.providerBulletMediaDaoProvider.get(), singletonCImpl.providerCrystalDaoProvider.get(), singletonCImpl.providerTodoDaoProvider.get(), singletonCImpl.dayUseCaseProvider.get(), singletonCImpl.recordClassifyUseCaseProvider.get(), singletonCImpl.aIFriendUseCaseProvider.get());

          case 43: // com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingExtraViewModel 
          // Eleven arguments: UserService, BulletService and eight DAOs, with no use cases, so it
          // works on the database objects directly.
          return (T) new SettingExtraViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerUserServiceProvider.get(), singletonCImpl.providerRecordServiceProvider.get(), singletonCImpl.providerAIFriendDaoProvider.get(), singletonCImpl.providerUserFriendDaoProvider.get(), singletonCImpl.providerBulletDaoProvider.get(), singletonCImpl.providerBulletMediaDaoProvider.get(), singletonCImpl.providerCrystalDaoProvider.get(), singletonCImpl.providerDayDaoProvider.get(), singletonCImpl.providerRecordClassifyDaoProvider.get(), singletonCImpl.providerTodoDaoProvider.get());

          case 44: // com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingImageAndVideoViewModel 
          return (T) new SettingImageAndVideoViewModel();

          case 45: // com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel 
          // SettingRepository here brings in RecordClassifyUseCase and its DAO and service.
          return (T) new SettingViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.settingRepositoryProvider.get(), singletonCImpl.providerUserServiceProvider.get());

          case 46: // com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingVipViewModel 
          return (T) new SettingVipViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerUserServiceProvider.get());

          case 47: // com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineAnalyseViewModel 
          // Vine ViewModels in cases 47 to 52 each take the Application and the shared
          // VineService; case 52 also gets AnalyzeRepository.
          return (T) new VineAnalyseViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideVineServiceProvider.get());

          case 48: // com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel 
          return (T) new VineDetailViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideVineServiceProvider.get());

          case 49: // com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineEventSelectViewModel 
          return (T) new VineEventSelectViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideVineServiceProvider.get());

          case 50: // com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineFeedbackViewModel 
          return (T) new VineFeedbackViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideVineServiceProvider.get());

          case 51: // com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineHistoryViewModel 
          return (T) new VineHistoryViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideVineServiceProvider.get());

          case 52: // com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLauncherViewModel 
          return (T) new VineLauncherViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideVineServiceProvider.get(), singletonCImpl.analyzeRepositoryProvider.get());

          case 53: // com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLeafDetailViewModel 
          // Unlike the other vine ViewModels, this one takes BulletService rather than
          // VineService.
          return (T) new VineLeafDetailViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerRecordServiceProvider.get());

          case 54: // com.nortazo.moodlightnlp.wxapi.viewmodel.WXEntryViewModel 
          // The only consumer handed Retrofit itself rather than a service interface, so it uses
          // the same client configuration, interceptors included, as every service.
          return (T) new WXEntryViewModel(singletonCImpl.provideRetrofitProvider.get());

          case 55: // com.nortazo.moodlightnlp.wxapi.viewmodel.WXPayEntryViewModel 
          return (T) new WXPayEntryViewModel();

          case 56: // com.nortazo.moodlightnlp.ui.viewmodel.analyze.WeeklyLetterViewModel 
          return (T) new WeeklyLetterViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.analyzeRepositoryProvider.get());

          case 57: // com.nortazo.moodlightnlp.ui.viewmodel.main.WelcomeViewModel 
          return (T) new WelcomeViewModel();

          // Ids outside 0 to 57 throw AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Requires a View before build(); the resulting scope inherits the root, retained and activity
  // references.
  private static final class ViewCBuilder implements MoodLightApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MoodLightApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // View scope with no bindings of its own; it keeps references to its three ancestor scopes only.
  private static final class ViewCImpl extends MoodLightApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Requires a Fragment before build(); the scope it makes keeps the activity scope so ViewModel
  // lookup can be delegated upward.
  private static final class FragmentCBuilder implements MoodLightApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MoodLightApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Fragment scope. injectMediaFragment has an empty body and sets nothing. ViewModel lookup is
  // delegated to the owning activity scope, so fragment ViewModels use the same key map and the
  // same retained scope as the activity's.
  private static final class FragmentCImpl extends MoodLightApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectMediaFragment(MediaFragment mediaFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegating means every ViewModel known to the activity is equally available to its
      // fragments; each call still builds a new factory through the activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Views created inside this fragment get a builder that also carries the fragment scope.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Requires a View before build(); unlike ViewCBuilder it also passes the fragment scope down.
  private static final class ViewWithFragmentCBuilder implements MoodLightApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MoodLightApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Innermost scope, holding references to the root, retained, activity and fragment scopes and no
  // bindings of its own.
  private static final class ViewWithFragmentCImpl extends MoodLightApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }
}
