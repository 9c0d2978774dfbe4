/*
 * Supplies MPImportPathManager from ImportPathManagerModule, which needs no inputs. The factory
 * holds no state, so create hands out one shared factory from a lazily initialised holder. get
 * delegates to the static method, which rejects a null result.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.logic.MPImportPathManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImportPathManagerModule_ProviderImportPathManagerFactory implements Factory<MPImportPathManager> {
  @Override
  public MPImportPathManager get() {
    return providerImportPathManager();
  }

  public static ImportPathManagerModule_ProviderImportPathManagerFactory create() {
    // Because the factory has no fields, one shared instance serves every caller. The JVM
    // initialises InstanceHolder on first access, and that initialisation is thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static MPImportPathManager providerImportPathManager() {
    return Preconditions.checkNotNullFromProvides(ImportPathManagerModule.INSTANCE.providerImportPathManager());
  }

  private static final class InstanceHolder {
    static final ImportPathManagerModule_ProviderImportPathManagerFactory INSTANCE = new ImportPathManagerModule_ProviderImportPathManagerFactory();
  }
}
