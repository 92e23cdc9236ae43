/*
 * Builds SettingExtraViewModel instances for Dagger from eleven providers: the Application, two
 * network services and eight DAOs. The private constructor is reached only through create(). Each
 * get() call draws one value from every provider and forwards them to newInstance(), which invokes
 * the ViewModel constructor. The eight DAO types match those of
 * SettingDataSynchronizationViewModel_Factory, but their order here differs, so argument lists
 * cannot be copied between the two factories.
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
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService;
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingExtraViewModel_Factory implements Factory<SettingExtraViewModel> {
  /**
   * Supplies the Application, which is the first constructor argument.
   */
  private final Provider<Application> applicationProvider;

  /**
   * This and the next field hold the user and bullet service providers, in constructor order.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<BulletService> bulletServiceProvider;

  private final Provider<AIFriendDao> aiFriendDaoProvider;

  private final Provider<UserFriendDao> userFriendDaoProvider;

  private final Provider<BulletDao> bulletDaoProvider;

  private final Provider<BulletMediaDao> bulletMediaDaoProvider;

  private final Provider<CrystalDao> crystalDaoProvider;

  private final Provider<DayDao> dayDaoProvider;

  private final Provider<RecordClassifyDao> recordClassifyDaoProvider;

  private final Provider<TodoDao> todoDaoProvider;

  /**
   * Stores the providers as given; a null provider surfaces only as a NullPointerException inside
   * get().
   */
  private SettingExtraViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserService> userServiceProvider, Provider<BulletService> bulletServiceProvider,
      Provider<AIFriendDao> aiFriendDaoProvider, Provider<UserFriendDao> userFriendDaoProvider,
      Provider<BulletDao> bulletDaoProvider, Provider<BulletMediaDao> bulletMediaDaoProvider,
      Provider<CrystalDao> crystalDaoProvider, Provider<DayDao> dayDaoProvider,
      Provider<RecordClassifyDao> recordClassifyDaoProvider, Provider<TodoDao> todoDaoProvider) {
    this.applicationProvider = applicationProvider;
    this.userServiceProvider = userServiceProvider;
    this.bulletServiceProvider = bulletServiceProvider;
    this.aiFriendDaoProvider = aiFriendDaoProvider;
    this.userFriendDaoProvider = userFriendDaoProvider;
    this.bulletDaoProvider = bulletDaoProvider;
    this.bulletMediaDaoProvider = bulletMediaDaoProvider;
    this.crystalDaoProvider = crystalDaoProvider;
    this.dayDaoProvider = dayDaoProvider;
    this.recordClassifyDaoProvider = recordClassifyDaoProvider;
    this.todoDaoProvider = todoDaoProvider;
  }

  @Override
  public SettingExtraViewModel get() {
    // Calls the eleven providers left to right on every invocation. If the third (bulletService)
    // throws, the remaining eight are skipped and no ViewModel is created. Each successful call
    // yields a new SettingExtraViewModel.
    return newInstance(applicationProvider.get(), userServiceProvider.get(), bulletServiceProvider.get(), aiFriendDaoProvider.get(), userFriendDaoProvider.get(), bulletDaoProvider.get(), bulletMediaDaoProvider.get(), crystalDaoProvider.get(), dayDaoProvider.get(), recordClassifyDaoProvider.get(), todoDaoProvider.get());
  }

  /**
   * Wraps the eleven providers in a new factory, in the same order as the constructor.
   */
  public static SettingExtraViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<UserService> userServiceProvider, Provider<BulletService> bulletServiceProvider,
      Provider<AIFriendDao> aiFriendDaoProvider, Provider<UserFriendDao> userFriendDaoProvider,
      Provider<BulletDao> bulletDaoProvider, Provider<BulletMediaDao> bulletMediaDaoProvider,
      Provider<CrystalDao> crystalDaoProvider, Provider<DayDao> dayDaoProvider,
      Provider<RecordClassifyDao> recordClassifyDaoProvider, Provider<TodoDao> todoDaoProvider) {
    return new SettingExtraViewModel_Factory(applicationProvider, userServiceProvider, bulletServiceProvider, aiFriendDaoProvider, userFriendDaoProvider, bulletDaoProvider, bulletMediaDaoProvider, crystalDaoProvider, dayDaoProvider, recordClassifyDaoProvider, todoDaoProvider);
  }

  /**
   * Positions must follow the SettingExtraViewModel constructor. Because every parameter type is
   * distinct, the compiler rejects a swapped argument.
   */
  public static SettingExtraViewModel newInstance(Application application,
      UserService userService, BulletService bulletService, AIFriendDao aiFriendDao,
      UserFriendDao userFriendDao, BulletDao bulletDao, BulletMediaDao bulletMediaDao,
      CrystalDao crystalDao, DayDao dayDao, RecordClassifyDao recordClassifyDao, TodoDao todoDao) {
    return new SettingExtraViewModel(application, userService, bulletService, aiFriendDao, userFriendDao, bulletDao, bulletMediaDao, crystalDao, dayDao, recordClassifyDao, todoDao);
  }
}
