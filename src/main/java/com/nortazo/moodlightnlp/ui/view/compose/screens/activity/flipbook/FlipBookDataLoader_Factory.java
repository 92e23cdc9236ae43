/*
 * Builds a FlipBookDataLoader from four DAOs: DayDao, BulletDao, BulletMediaDao and
 * RecordClassifyDao. create stores one provider per DAO, get pulls a DAO from each provider and
 * passes them on to newInstance, and newInstance calls the loader's constructor directly with DAOs
 * that are already resolved. No state is kept beyond the four providers, which are fixed at
 * construction.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook;

import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao;
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FlipBookDataLoader_Factory implements Factory<FlipBookDataLoader> {
  private final Provider<DayDao> dayDaoProvider;

  private final Provider<BulletDao> bulletDaoProvider;

  private final Provider<BulletMediaDao> bulletMediaDaoProvider;

  private final Provider<RecordClassifyDao> recordClassifyDaoProvider;

  private FlipBookDataLoader_Factory(Provider<DayDao> dayDaoProvider,
      Provider<BulletDao> bulletDaoProvider, Provider<BulletMediaDao> bulletMediaDaoProvider,
      Provider<RecordClassifyDao> recordClassifyDaoProvider) {
    this.dayDaoProvider = dayDaoProvider;
    this.bulletDaoProvider = bulletDaoProvider;
    this.bulletMediaDaoProvider = bulletMediaDaoProvider;
    this.recordClassifyDaoProvider = recordClassifyDaoProvider;
  }

  /**
   * Every call builds a new FlipBookDataLoader; the four DAOs are requested in constructor order,
   * and whether they are shared between loaders depends only on their providers.
   */
  @Override
  public FlipBookDataLoader get() {
    return newInstance(dayDaoProvider.get(), bulletDaoProvider.get(), bulletMediaDaoProvider.get(), recordClassifyDaoProvider.get());
  }

  public static FlipBookDataLoader_Factory create(Provider<DayDao> dayDaoProvider,
      Provider<BulletDao> bulletDaoProvider, Provider<BulletMediaDao> bulletMediaDaoProvider,
      Provider<RecordClassifyDao> recordClassifyDaoProvider) {
    return new FlipBookDataLoader_Factory(dayDaoProvider, bulletDaoProvider, bulletMediaDaoProvider, recordClassifyDaoProvider);
  }

  /**
   * Arguments must stay in the constructor's order: day, bullet, bullet media, then record
   * classify DAO, since all four are distinct types passed positionally.
   */
  public static FlipBookDataLoader newInstance(DayDao dayDao, BulletDao bulletDao,
      BulletMediaDao bulletMediaDao, RecordClassifyDao recordClassifyDao) {
    return new FlipBookDataLoader(dayDao, bulletDao, bulletMediaDao, recordClassifyDao);
  }
}
