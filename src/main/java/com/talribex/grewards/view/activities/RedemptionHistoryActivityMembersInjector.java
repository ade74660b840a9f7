/*
 * Supplies a RedemptionHistoryActivity with its ApiService by taking one from the held provider
 * and writing it straight into the activity's apiService field.
 */
package com.talribex.grewards.view.activities;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RedemptionHistoryActivityMembersInjector implements MembersInjector<RedemptionHistoryActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public RedemptionHistoryActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<RedemptionHistoryActivity> create(Provider<ApiService> apiServiceProvider) {
    return new RedemptionHistoryActivityMembersInjector(apiServiceProvider);
  }

  /**
   * A null activity is rejected with a NullPointerException before anything is set; each call asks
   * the provider again, so whether activities share one ApiService depends on how that provider is
   * scoped.
   */
  @Override
  public void injectMembers(RedemptionHistoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
