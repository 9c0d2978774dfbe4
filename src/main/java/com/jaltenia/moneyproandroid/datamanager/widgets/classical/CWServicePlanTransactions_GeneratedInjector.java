/*
 * Hilt entry point in the service component, whose injectCWServicePlanTransactions fills a
 * CWServicePlanTransactions instance's injected fields from bindings available to services.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CWServicePlanTransactions.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface CWServicePlanTransactions_GeneratedInjector {
  void injectCWServicePlanTransactions(CWServicePlanTransactions cWServicePlanTransactions);
}
