/*
 * Dagger factory for MPLogExporter: create wraps four providers, and each get call draws a value
 * from every provider and hands them to newInstance, which calls the MPLogExporter constructor.
 * The constructor is private, so create is how the factory is obtained.
 */
package com.jaltenia.moneyproandroid.datamanager.dmn;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.logic.logs.MPLog;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;

public final class MPLogExporter_Factory implements Factory<MPLogExporter> {
	private final Provider<Context> applicationContextProvider;

	private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

	private final Provider<MPBalanceLogic> balanceLogicProvider;

	private final Provider<MPLog> logProvider;

	private MPLogExporter_Factory(
			Provider<Context> applicationContextProvider,
			Provider<MPOnlineBankingLogic> bankingLogicProvider,
			Provider<MPBalanceLogic> balanceLogicProvider,
			Provider<MPLog> logProvider) {
		this.applicationContextProvider = applicationContextProvider;
		this.bankingLogicProvider = bankingLogicProvider;
		this.balanceLogicProvider = balanceLogicProvider;
		this.logProvider = logProvider;
	}

	@Override
	public MPLogExporter get() {
		return newInstance(
				applicationContextProvider.get(),
				bankingLogicProvider.get(),
				balanceLogicProvider.get(),
				logProvider.get());
	}

	public static MPLogExporter_Factory create(
			Provider<Context> applicationContextProvider,
			Provider<MPOnlineBankingLogic> bankingLogicProvider,
			Provider<MPBalanceLogic> balanceLogicProvider,
			Provider<MPLog> logProvider) {
		return new MPLogExporter_Factory(
				applicationContextProvider, bankingLogicProvider, balanceLogicProvider, logProvider);
	}

	/**
	 * Builds an MPLogExporter directly from ready values, without providers.
	 */
	public static MPLogExporter newInstance(
			Context applicationContext,
			MPOnlineBankingLogic bankingLogic,
			MPBalanceLogic balanceLogic,
			MPLog log) {
		return new MPLogExporter(applicationContext, bankingLogic, balanceLogic, log);
	}
}
