/*
 * Fills the apiService field of a SearchActivity from a provider held since construction, one
 * provider lookup per injection.
 */
package com.talribex.grewards.view.activities;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivityMembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public SearchActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SearchActivity> create(Provider<ApiService> apiServiceProvider) {
    return new SearchActivityMembersInjector(apiServiceProvider);
  }

  /**
   * The null check comes first, so a null activity never triggers a provider lookup; a non-null
   * one gets whatever instance the provider returns on this call.
   */
  @Override
  public void injectMembers(SearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
