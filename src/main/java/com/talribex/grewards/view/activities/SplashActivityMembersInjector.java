/*
 * Sets the apiService field of a SplashActivity from a stored provider, asking that provider once
 * per injection.
 */
package com.talribex.grewards.view.activities;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public SplashActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<ApiService> apiServiceProvider) {
    return new SplashActivityMembersInjector(apiServiceProvider);
  }

  /**
   * A null activity ends in a NullPointerException; for a real one, the ApiService comes from the
   * provider at the moment of this call.
   */
  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
