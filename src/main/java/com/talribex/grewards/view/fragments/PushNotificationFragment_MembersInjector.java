/*
 * Dagger members injector that sets the apiService field of a PushNotificationFragment from the
 * Provider it was given.
 */
package com.talribex.grewards.view.fragments;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PushNotificationFragment_MembersInjector
    implements MembersInjector<PushNotificationFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public PushNotificationFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<PushNotificationFragment> create(
      Provider<ApiService> apiService) {
    return new PushNotificationFragment_MembersInjector(apiService);
  }

  @Override
  public void injectMembers(PushNotificationFragment instance) {
    // A null fragment fails with a NullPointerException instead of a partial injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() is made for each injected fragment, so sharing depends only on how the provider
    // is scoped.
    instance.apiService = apiServiceProvider.get();
  }
}
