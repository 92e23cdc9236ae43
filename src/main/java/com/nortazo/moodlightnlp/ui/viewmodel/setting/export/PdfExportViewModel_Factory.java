/*
 * Builds PdfExportViewModel objects from an Application and four DAO objects supplied by Dagger
 * providers. create stores the five providers in a factory. Each call to get asks every provider
 * for a value and passes the values to newInstance, which calls the view model constructor.
 * Callers that already have the values can call newInstance directly and skip the providers.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.export;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PdfExportViewModel_Factory implements Factory<PdfExportViewModel> {
  /**
   * Providers are stored instead of values, so each provider decides on every get call whether it
   * returns a shared or a fresh object.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<DayDao> dayDaoProvider;

  private final Provider<BulletDao> bulletDaoProvider;

  private final Provider<BulletMediaDao> bulletMediaDaoProvider;

  private final Provider<RecordClassifyDao> recordClassifyDaoProvider;

  private PdfExportViewModel_Factory(Provider<Application> applicationProvider,
      Provider<DayDao> dayDaoProvider, Provider<BulletDao> bulletDaoProvider,
      Provider<BulletMediaDao> bulletMediaDaoProvider,
      Provider<RecordClassifyDao> recordClassifyDaoProvider) {
    this.applicationProvider = applicationProvider;
    this.dayDaoProvider = dayDaoProvider;
    this.bulletDaoProvider = bulletDaoProvider;
    this.bulletMediaDaoProvider = bulletMediaDaoProvider;
    this.recordClassifyDaoProvider = recordClassifyDaoProvider;
  }

  @Override
  public PdfExportViewModel get() {
    // The argument order must match the PdfExportViewModel constructor. Every parameter has a
    // different type, so swapping two arguments fails to compile instead of silently mixing up the
    // DAOs.
    return newInstance(applicationProvider.get(), dayDaoProvider.get(), bulletDaoProvider.get(), bulletMediaDaoProvider.get(), recordClassifyDaoProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to build the factory.
   */
  public static PdfExportViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<DayDao> dayDaoProvider, Provider<BulletDao> bulletDaoProvider,
      Provider<BulletMediaDao> bulletMediaDaoProvider,
      Provider<RecordClassifyDao> recordClassifyDaoProvider) {
    return new PdfExportViewModel_Factory(applicationProvider, dayDaoProvider, bulletDaoProvider, bulletMediaDaoProvider, recordClassifyDaoProvider);
  }

  public static PdfExportViewModel newInstance(Application application, DayDao dayDao,
      BulletDao bulletDao, BulletMediaDao bulletMediaDao, RecordClassifyDao recordClassifyDao) {
    return new PdfExportViewModel(application, dayDao, bulletDao, bulletMediaDao, recordClassifyDao);
  }
}
