/*
 * Dagger members injector that writes FreeTreatsFragment's apiService field. create and the
 * constructor only store the provider, and injectMembers does the assignment.
 */
package com.talribex.grewards.view.fragments.product;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills FreeTreatsFragment's API service field from the provider, which is queried again on every
 * injection.
 */
public final class FreeTreatsFragment_MembersInjector
    implements MembersInjector<FreeTreatsFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public FreeTreatsFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is accepted
    // here.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<FreeTreatsFragment> create(
      Provider<ApiService> apiServiceProvider) {
    return new FreeTreatsFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(FreeTreatsFragment instance) {
    // A null fragment is rejected before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
