/*
 * Holds a brand name and its optional OTP options, read from JSON by Gson.
 */
package com.talribex.grewards.model

import com.google.gson.annotations.SerializedName

/**
 * options stays null when the JSON has no otp_options key.
 */
data class Brand(
    @SerializedName("brand")
    val brand: String,
    @SerializedName("otp_options")
    val options: List<OtpOptions>?
)
