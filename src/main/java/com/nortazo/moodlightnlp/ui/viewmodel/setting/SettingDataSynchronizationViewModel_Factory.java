/*
 * Builds SettingDataSynchronizationViewModel instances for Dagger from fifteen providers: the
 * Application, three network services, eight DAOs and three use cases. create() is the only entry
 * point, because the constructor is private. Each get() call requests one value from every
 * provider and passes all fifteen, in a fixed order, to newInstance(), which calls the ViewModel
 * constructor. Every parameter has a distinct type, so a misordered argument fails to compile
 * instead of silently swapping dependencies. newInstance() lets callers that already hold the
 * dependencies construct the ViewModel without any providers.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.TodoDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao;
import com.nortazo.moodlightnlp.domain.remote.network.service.AIService;
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService;
import com.nortazo.moodlightnlp.domain.remote.network.service.FriendService;
import com.nortazo.moodlightnlp.domain.usecase.AIFriendUseCase;
import com.nortazo.moodlightnlp.domain.usecase.DayUseCase;
import com.nortazo.moodlightnlp.domain.usecase.RecordClassifyUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingDataSynchronizationViewModel_Factory implements Factory<SettingDataSynchronizationViewModel> {
  /**
   * Supplies the Application instance that is passed first to the ViewModel constructor.
   */
  private final Provider<Application> applicationProvider;

  /**
   * This and the next two fields hold the network service providers: friend, AI and bullet, in
   * constructor order.
   */
  private final Provider<FriendService> friendServiceProvider;

  private final Provider<AIService> aiServiceProvider;

  private final Provider<BulletService> bulletServiceProvider;

  private final Provider<DayDao> dayDaoProvider;

  private final Provider<AIFriendDao> aiFriendDaoProvider;

  private final Provider<UserFriendDao> userFriendDaoProvider;

  private final Provider<RecordClassifyDao> recordClassifyDaoProvider;

  private final Provider<BulletDao> bulletDaoProvider;

  private final Provider<BulletMediaDao> bulletMediaDaoProvider;

  private final Provider<CrystalDao> crystalDaoProvider;

  private final Provider<TodoDao> todoDaoProvider;

  /**
   * This and the next two fields hold the use-case providers, which come last in the constructor.
   */
  private final Provider<DayUseCase> dayUseCaseProvider;

  private final Provider<RecordClassifyUseCase> recordClassifyUseCaseProvider;

  private final Provider<AIFriendUseCase> aiFriendUseCaseProvider;

  /**
   * Stores the providers without checking them; a null provider only fails with
   * NullPointerException when get() dereferences it.
   */
  private SettingDataSynchronizationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<FriendService> friendServiceProvider, Provider<AIService> aiServiceProvider,
      Provider<BulletService> bulletServiceProvider, Provider<DayDao> dayDaoProvider,
      Provider<AIFriendDao> aiFriendDaoProvider, Provider<UserFriendDao> userFriendDaoProvider,
      Provider<RecordClassifyDao> recordClassifyDaoProvider, Provider<BulletDao> bulletDaoProvider,
      Provider<BulletMediaDao> bulletMediaDaoProvider, Provider<CrystalDao> crystalDaoProvider,
      Provider<TodoDao> todoDaoProvider, Provider<DayUseCase> dayUseCaseProvider,
      Provider<RecordClassifyUseCase> recordClassifyUseCaseProvider,
      Provider<AIFriendUseCase> aiFriendUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.friendServiceProvider = friendServiceProvider;
    this.aiServiceProvider = aiServiceProvider;
    this.bulletServiceProvider = bulletServiceProvider;
    this.dayDaoProvider = dayDaoProvider;
    this.aiFriendDaoProvider = aiFriendDaoProvider;
    this.userFriendDaoProvider = userFriendDaoProvider;
    this.recordClassifyDaoProvider = recordClassifyDaoProvider;
    this.bulletDaoProvider = bulletDaoProvider;
    this.bulletMediaDaoProvider = bulletMediaDaoProvider;
    this.crystalDaoProvider = crystalDaoProvider;
    this.todoDaoProvider = todoDaoProvider;
    this.dayUseCaseProvider = dayUseCaseProvider;
    this.recordClassifyUseCaseProvider = recordClassifyUseCaseProvider;
    this.aiFriendUseCaseProvider = aiFriendUseCaseProvider;
  }

  @Override
  public SettingDataSynchronizationViewModel get() {
    // Calls all fifteen providers left to right on every invocation, so a ViewModel request
    // touches each dependency's provider once. If, for example, the fifth provider (dayDao)
    // throws, providers six through fifteen are never called and no ViewModel is built. Every
    // successful call constructs a new ViewModel.
    return newInstance(applicationProvider.get(), friendServiceProvider.get(), aiServiceProvider.get(), bulletServiceProvider.get(), dayDaoProvider.get(), aiFriendDaoProvider.get(), userFriendDaoProvider.get(), recordClassifyDaoProvider.get(), bulletDaoProvider.get(), bulletMediaDaoProvider.get(), crystalDaoProvider.get(), todoDaoProvider.get(), dayUseCaseProvider.get(), recordClassifyUseCaseProvider.get(), aiFriendUseCaseProvider.get());
  }

  /**
   * Wraps the fifteen providers in a new factory. The argument order matches the private
   * constructor exactly.
   */
  public static SettingDataSynchronizationViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<FriendService> friendServiceProvider,
      Provider<AIService> aiServiceProvider, Provider<BulletService> bulletServiceProvider,
      Provider<DayDao> dayDaoProvider, Provider<AIFriendDao> aiFriendDaoProvider,
      Provider<UserFriendDao> userFriendDaoProvider,
      Provider<RecordClassifyDao> recordClassifyDaoProvider, Provider<BulletDao> bulletDaoProvider,
      Provider<BulletMediaDao> bulletMediaDaoProvider, Provider<CrystalDao> crystalDaoProvider,
      Provider<TodoDao> todoDaoProvider, Provider<DayUseCase> dayUseCaseProvider,
      Provider<RecordClassifyUseCase> recordClassifyUseCaseProvider,
      Provider<AIFriendUseCase> aiFriendUseCaseProvider) {
    return new SettingDataSynchronizationViewModel_Factory(applicationProvider, friendServiceProvider, aiServiceProvider, bulletServiceProvider, dayDaoProvider, aiFriendDaoProvider, userFriendDaoProvider, recordClassifyDaoProvider, bulletDaoProvider, bulletMediaDaoProvider, crystalDaoProvider, todoDaoProvider, dayUseCaseProvider, recordClassifyUseCaseProvider, aiFriendUseCaseProvider);
  }

  /**
   * Argument positions must track the SettingDataSynchronizationViewModel constructor. Adding a
   * dependency there requires a matching field, constructor parameter and get() argument here, in
   * the same position.
   */
  public static SettingDataSynchronizationViewModel newInstance(Application application,
      FriendService friendService, AIService aiService, BulletService bulletService, DayDao dayDao,
      AIFriendDao aiFriendDao, UserFriendDao userFriendDao,
      RecordClassifyDao recordClassifyDao, BulletDao bulletDao, BulletMediaDao bulletMediaDao,
      CrystalDao crystalDao, TodoDao todoDao, DayUseCase dayUseCase,
      RecordClassifyUseCase recordClassifyUseCase, AIFriendUseCase aiFriendUseCase) {
    // Creates a new ViewModel on every call; nothing is cached here.
    return new SettingDataSynchronizationViewModel(application, friendService, aiService, bulletService, dayDao, aiFriendDao, userFriendDao, recordClassifyDao, bulletDao, bulletMediaDao, crystalDao, todoDao, dayUseCase, recordClassifyUseCase, aiFriendUseCase);
  }
}
