/*
 * Hands PushNotificationActivity an ApiService in its apiService field when Dagger injects it,
 * reading the provider stored here; create is a static factory for the constructor.
 */
package com.talribex.grewards.view.activities;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationActivity_MembersInjector
    implements MembersInjector<PushNotificationActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public PushNotificationActivity_MembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<PushNotificationActivity> create(
      Provider<ApiService> apiServiceProvider) {
    return new PushNotificationActivity_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(PushNotificationActivity instance) {
    // Null targets fail before any provider lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, and its binding decides whether the instance
    // is reused.
    instance.apiService = apiServiceProvider.get();
  }
}
