/*
 * Hilt entry point in the singleton component, whose injectCWProvider fills a CWProvider's
 * injected fields from application-wide bindings.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CWProvider.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface CWProvider_GeneratedInjector {
  void injectCWProvider(CWProvider cWProvider);
}
