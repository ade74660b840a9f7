/*
 * Injects an ApiService into a SurveyActivity by assigning the held provider's result to the
 * activity's apiService field.
 */
package com.talribex.grewards.view.activities;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyActivityMembersInjector implements MembersInjector<SurveyActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public SurveyActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SurveyActivity> create(Provider<ApiService> apiServiceProvider) {
    return new SurveyActivityMembersInjector(apiServiceProvider);
  }

  /**
   * The provider is consulted only after the null check passes, and once per call, so repeated
   * injection reassigns the field each time.
   */
  @Override
  public void injectMembers(SurveyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
