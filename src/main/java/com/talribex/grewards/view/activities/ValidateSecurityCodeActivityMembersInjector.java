/*
 * Supplies a ValidateSecurityCodeActivity with an ApiService by assigning what the provider held
 * since construction returns to the activity's field.
 */
package com.talribex.grewards.view.activities;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ValidateSecurityCodeActivityMembersInjector implements MembersInjector<ValidateSecurityCodeActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public ValidateSecurityCodeActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Static factory that simply wraps the constructor; callers get the instance typed as a
   * MembersInjector for this activity.
   */
  public static MembersInjector<ValidateSecurityCodeActivity> create(Provider<ApiService> apiServiceProvider) {
    return new ValidateSecurityCodeActivityMembersInjector(apiServiceProvider);
  }

  /**
   * Null input throws before the provider is read; otherwise the activity's apiService becomes the
   * provider's current result.
   */
  @Override
  public void injectMembers(ValidateSecurityCodeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
