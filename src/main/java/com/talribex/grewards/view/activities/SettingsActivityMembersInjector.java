/*
 * Writes an ApiService from the held provider into a SettingsActivity's apiService field whenever
 * injection is requested.
 */
package com.talribex.grewards.view.activities;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivityMembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public SettingsActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returned under the MembersInjector
   * interface type.
   */
  public static MembersInjector<SettingsActivity> create(Provider<ApiService> apiServiceProvider) {
    return new SettingsActivityMembersInjector(apiServiceProvider);
  }

  /**
   * Throws on a null activity, then overwrites apiService with a fresh provider lookup, even if
   * the field was already set.
   */
  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
