/*
 * Hands a VerifyOtpActivity its ApiService by reading the provider kept since construction and
 * assigning the result to the activity.
 */
package com.talribex.grewards.view.activities;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyOtpActivityMembersInjector implements MembersInjector<VerifyOtpActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public VerifyOtpActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<VerifyOtpActivity> create(Provider<ApiService> apiServiceProvider) {
    return new VerifyOtpActivityMembersInjector(apiServiceProvider);
  }

  /**
   * Each call repeats the null check and the provider lookup, so injecting the same activity twice
   * may leave it with a different ApiService.
   */
  @Override
  public void injectMembers(VerifyOtpActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
