/*
 * Gives a SharePointsActivity its ApiService: the provider passed in at construction is kept and
 * read each time injectMembers runs.
 */
package com.talribex.grewards.view.activities;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharePointsActivityMembersInjector implements MembersInjector<SharePointsActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public SharePointsActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SharePointsActivity> create(Provider<ApiService> apiServiceProvider) {
    return new SharePointsActivityMembersInjector(apiServiceProvider);
  }

  /**
   * Rejects a null activity before touching the provider; otherwise assigns the provider's current
   * ApiService to the activity's field, replacing any earlier value.
   */
  @Override
  public void injectMembers(SharePointsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
