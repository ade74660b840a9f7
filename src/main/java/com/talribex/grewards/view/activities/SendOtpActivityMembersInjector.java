/*
 * Hands a SendOtpActivity its ApiService by reading the stored provider at injection time and
 * assigning the result to the activity's field.
 */
package com.talribex.grewards.view.activities;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendOtpActivityMembersInjector implements MembersInjector<SendOtpActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public SendOtpActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    // The assert is checked only when the runtime has assertions enabled; otherwise a null
    // provider is kept and fails on the first injectMembers call.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SendOtpActivity> create(Provider<ApiService> apiServiceProvider) {
    return new SendOtpActivityMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(SendOtpActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
