/*
 * Builds CategoryConverter objects for Dagger: create wraps a GuideImageGenerator provider, and
 * each get call resolves one generator and hands it to newInstance, which runs the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters;

import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CategoryConverter_Factory implements Factory<CategoryConverter> {
  private final Provider<GuideImageGenerator> guideImageGeneratorProvider;

  private CategoryConverter_Factory(Provider<GuideImageGenerator> guideImageGeneratorProvider) {
    this.guideImageGeneratorProvider = guideImageGeneratorProvider;
  }

  @Override
  public CategoryConverter get() {
    // Each call builds a new converter; whether the generator is shared depends on the provider's
    // binding.
    return newInstance(guideImageGeneratorProvider.get());
  }

  public static CategoryConverter_Factory create(
      Provider<GuideImageGenerator> guideImageGeneratorProvider) {
    return new CategoryConverter_Factory(guideImageGeneratorProvider);
  }

  public static CategoryConverter newInstance(GuideImageGenerator guideImageGenerator) {
    return new CategoryConverter(guideImageGenerator);
  }
}
