/*
 * Builds RandomShowViewModel from a single AnalyzeRepository provider. create() stores the
 * provider, get() fetches a repository and passes it to newInstance(), and newInstance() calls the
 * constructor when a repository is already at hand.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze;

import com.nortazo.moodlightnlp.domain.repository.AnalyzeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RandomShowViewModel_Factory implements Factory<RandomShowViewModel> {
  private final Provider<AnalyzeRepository> analyzeRepositoryProvider;

  private RandomShowViewModel_Factory(Provider<AnalyzeRepository> analyzeRepositoryProvider) {
    this.analyzeRepositoryProvider = analyzeRepositoryProvider;
  }

  @Override
  public RandomShowViewModel get() {
    // The provider is queried on every call, so repository sharing follows that provider's
    // scoping.
    return newInstance(analyzeRepositoryProvider.get());
  }

  public static RandomShowViewModel_Factory create(
      Provider<AnalyzeRepository> analyzeRepositoryProvider) {
    return new RandomShowViewModel_Factory(analyzeRepositoryProvider);
  }

  public static RandomShowViewModel newInstance(AnalyzeRepository analyzeRepository) {
    return new RandomShowViewModel(analyzeRepository);
  }
}
