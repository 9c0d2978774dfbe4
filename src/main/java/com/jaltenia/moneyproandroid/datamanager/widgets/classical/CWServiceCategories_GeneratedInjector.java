/*
 * Hilt entry point in the service component, whose injectCWServiceCategories fills a
 * CWServiceCategories instance's injected fields from bindings available to services.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CWServiceCategories.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface CWServiceCategories_GeneratedInjector {
  void injectCWServiceCategories(CWServiceCategories cWServiceCategories);
}
