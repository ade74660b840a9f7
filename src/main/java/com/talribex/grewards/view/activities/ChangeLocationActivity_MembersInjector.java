/*
 * Injects an ApiService into ChangeLocationActivity's apiService field under Dagger's
 * MembersInjector contract, with create as a static factory for the constructor.
 */
package com.talribex.grewards.view.activities;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeLocationActivity_MembersInjector
    implements MembersInjector<ChangeLocationActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public ChangeLocationActivity_MembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ChangeLocationActivity> create(
      Provider<ApiService> apiServiceProvider) {
    return new ChangeLocationActivity_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ChangeLocationActivity instance) {
    // The null check comes first, so a missing target never reaches the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injectMembers call does a new provider lookup rather than reusing an earlier result.
    instance.apiService = apiServiceProvider.get();
  }
}
