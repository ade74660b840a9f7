/*
 * Sets the apiService field of an AccountActivity using Dagger's MembersInjector contract, taking
 * the value from the provider held here; create is a static factory around the same constructor.
 */
package com.talribex.grewards.view.activities;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountActivity_MembersInjector implements MembersInjector<AccountActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public AccountActivity_MembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<AccountActivity> create(Provider<ApiService> apiServiceProvider) {
    return new AccountActivity_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(AccountActivity instance) {
    // A null target fails here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so its binding decides whether the instance is
    // shared.
    instance.apiService = apiServiceProvider.get();
  }
}
