package com.talribex.grewards.api2;

import retrofit2.Retrofit;

/***
 *
 * "RetrofitHolder' is an interface to provide access to `Retrofit` objects.
 *
 **/
public interface RetrofitHolder {
    /**
     * Implemented by ApiComponent; callers obtain Retrofit only through this method.
     */
    Retrofit getRetrofit();
}
