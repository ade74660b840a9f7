/*
 * Dagger members injector that assigns the apiService field of a ScannerFragment from its stored
 * Provider.
 */
package com.talribex.grewards.view.fragments;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ScannerFragment_MembersInjector
    implements MembersInjector<ScannerFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public ScannerFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ScannerFragment> create(
      Provider<ApiService> apiService) {
    return new ScannerFragment_MembersInjector(apiService);
  }

  @Override
  public void injectMembers(ScannerFragment instance) {
    // A null instance is refused before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the instance handed out follows the provider's scope.
    instance.apiService = apiServiceProvider.get();
  }
}
