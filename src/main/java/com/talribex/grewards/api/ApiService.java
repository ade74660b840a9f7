/*
 * Declares the app's REST endpoints as a Retrofit interface. Each method describes one HTTP
 * request by its verb, path, headers and parameters, and Retrofit generates the implementation
 * that sends it and converts the reply into the declared model type. Relative paths resolve
 * against the base URL set when the Retrofit instance is built, while customData names a full URL
 * on its own host. Most methods send the mobile, device, device-type, UUID, token and API-key
 * headers. sendOtp, verifyOtp, register, changePin, verifyPin, setPin, setPinStatus, userDelete
 * and getCustomFields omit UUID and token, and loginPoints sends no headers at all.
 */
package com.talribex.grewards.api;

import com.talribex.grewards.model.ApiWrapper;
import com.talribex.grewards.model.CampaignResponse;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.PointsResponse;
import com.talribex.grewards.model.RateReward;
import com.talribex.grewards.model.RatingList;
import com.talribex.grewards.model.TenureClaimVoucherResponse;
import com.talribex.grewards.model.TenureVoucherResponse;
import com.talribex.grewards.model.TenuredResponse;
import com.talribex.grewards.model.TestSampleModel;
import com.talribex.grewards.model.dashboard.DashboardResponse;
import com.talribex.grewards.model.help_and_support.HelpAndSupportResponse;
import com.talribex.grewards.model.otp.GenerateCodeResponse;
import com.talribex.grewards.model.otp.ProfileResponse;
import com.talribex.grewards.model.otp.UserData;
import com.talribex.grewards.model.product.FilterData;
import com.talribex.grewards.model.product.FreeTreatsResponse;
import com.talribex.grewards.model.product.ProductResponse;
import com.talribex.grewards.model.product.Redeem;
import com.talribex.grewards.model.product.Rewards;
import com.talribex.grewards.model.product.VoucherDataResponse;
import com.talribex.grewards.model.product.VoucherResponse;
import com.talribex.grewards.model.product.categories.CategoriesResponse;
import com.talribex.grewards.model.product.redemption_history.RedemptionHistory;
import com.talribex.grewards.model.profile.CustomFields;
import com.talribex.grewards.model.profile.CustomFieldsData;
import com.talribex.grewards.model.push_notif.MessageCountResponse;
import com.talribex.grewards.model.push_notif.PushNotifResponse;
import com.talribex.grewards.model.redeem.Redemption;
import com.talribex.grewards.model.scan.BranchResponse;
import com.talribex.grewards.model.splash.SplashResponse;
import com.talribex.grewards.model.survey.Survey;
import com.talribex.grewards.model.survey.SurveyAnswer;
import com.talribex.grewards.model.survey.SurveyStatus;
import com.talribex.grewards.model.walkthrough.WalkThroughResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Implement service of rest api
 */

public interface ApiService {

    /**
     * SPLASH CALL API
     */
    @GET("settings/splash")
    Observable<SplashResponse> getAppDetails(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                             @Header("X-GlobeRewards-Device") String xgrdevice,
                                             @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                             @Header("X-GlobeRewards-UUID") String xgruuid,
                                             @Header("X-GlobeRewards-Token") String xgrtoken,
                                             @Header("X-Api-Key") String xink);

    /**
     * get coach mark
     */
    @GET("settings/coachmark")
    Observable<WalkThroughResponse> getCoachMark(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                 @Header("X-GlobeRewards-Device") String xgrdevice,
                                                 @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                 @Header("X-GlobeRewards-UUID") String xgruuid,
                                                 @Header("X-GlobeRewards-Token") String xgrtoken,
                                                 @Header("X-Api-Key") String xink);

    /**
     * Generate OTP
     */
    @GET("user/otp")
    Observable<GenericResponse> sendOtp(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                        @Header("X-GlobeRewards-Device") String xgrdevice,
                                        @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                        @Header("X-Api-Key") String xink);

    /**
     * Log daily active user
     */
    @FormUrlEncoded
    @POST("https://analytics.example/api/logs/daily-active-users")
    Observable<String> customData(@Header("X-GlobeRewards-UUID") String xgruuid,
                                  @Header("X-GlobeRewards-Token") String xgrtoken,
                                  @Field("mobile") String mobile,
                                  @Field("app_version") String app_version,
                                  @Field("user_device_id") String device_id,
                                  @Field("device") String device);

    /**
     * Validate generated OTP from the device to the server
     */
    @FormUrlEncoded
    @POST("user/verify")
    Observable<ProfileResponse> verifyOtp(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                          @Header("X-GlobeRewards-Device") String xgrdevice,
                                          @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                          @Header("X-Api-Key") String xink,
                                          @Field("pin") String pin);

    /**
     * GENERATE SECURITY CODE
     * @return security code
     */
    @GET("security/generate")
    Observable<GenerateCodeResponse> generateSecurityCode(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                          @Header("X-GlobeRewards-Device") String xgrdevice,
                                                          @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                          @Header("X-GlobeRewards-UUID") String xgruuid,
                                                          @Header("X-GlobeRewards-Token") String xgrtoken,
                                                          @Header("X-Api-Key") String xink);
    /**
     * Registration
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<ProfileResponse> register(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                         @Header("X-GlobeRewards-Device") String xgrdevice,
                                         @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                         @Header("X-Api-Key") String xink,
                                         @Header("X-GlobeRewards-App-Version") String xgrappversion,
                                         @Field("first_name") String first_name,
                                         @Field("last_name") String last_name,
                                         @Field("gender") String gender,
                                         @Field("email") String email,
                                         @Field("birthdate") String birthdate,
                                         @Field("province") String province,
                                         @Field("municipality") String municipality,
                                         @Field("pin") String pin,
                                         @Field("agree") boolean agree);

    /**
     * GET REWARD DETAILS API
     */
    @GET("rewards/details/{uuid}")
    Observable<ProductResponse> getRewardDetails(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                 @Header("X-GlobeRewards-Device") String xgrdevice,
                                                 @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                 @Header("X-GlobeRewards-UUID") String xgruuid,
                                                 @Header("X-GlobeRewards-Token") String xgrtoken,
                                                 @Header("X-Api-Key") String xink,
                                                 @Path("uuid") String uuid);

    /**
     * GET BRANCHES API
     */
    @GET("branches/details/{uuid}")
    Observable<BranchResponse> getBranch(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                         @Header("X-GlobeRewards-Device") String xgrdevice,
                                         @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                         @Header("X-GlobeRewards-UUID") String xgruuid,
                                         @Header("X-GlobeRewards-Token") String xgrtoken,
                                         @Header("X-Api-Key") String xink,
                                         @Path("uuid") String uuid);

    /**
     * GET PAST REDEEMED ITEMS API
     */
    @GET("rewards/past-redeemed")
    Observable<ProductResponse> getPastRedeem(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                              @Header("X-GlobeRewards-Device") String xgrdevice,
                                              @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                              @Header("X-GlobeRewards-UUID") String xgruuid,
                                              @Header("X-GlobeRewards-Token") String xgrtoken,
                                              @Header("X-Api-Key") String xink);

    /**
     * GET FREE TREATS API
     */
    @GET("rewards/free-treats")
    Observable<ProductResponse> getFreeTreats(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                              @Header("X-GlobeRewards-Device") String xgrdevice,
                                              @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                              @Header("X-GlobeRewards-UUID") String xgruuid,
                                              @Header("X-GlobeRewards-Token") String xgrtoken,
                                              @Header("X-Api-Key") String xink);

    /**
     * GET REDEMPTION HISTORY API
     */
    @GET("user/redemption_history")
    Observable<RedemptionHistory> getRedemptionHistory(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                       @Header("X-GlobeRewards-Device") String xgrdevice,
                                                       @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                       @Header("X-GlobeRewards-UUID") String xgruuid,
                                                       @Header("X-GlobeRewards-Token") String xgrtoken,
                                                       @Header("X-Api-Key") String xink,
                                                       @Query("from") String from,
                                                       @Query("to") String to,
                                                       @Query("page") int page);

    /**
     * GET WHATS HOT API
     */
    @GET("rewards/whats-hot")
    Observable<ProductResponse> getWhatsHot(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                            @Header("X-GlobeRewards-Device") String xgrdevice,
                                            @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                            @Header("X-GlobeRewards-UUID") String xgruuid,
                                            @Header("X-GlobeRewards-Token") String xgrtoken,
                                            @Header("X-Api-Key") String xink);

    /**
     * GET WITHIN POINTS API
     */
    @GET("rewards/within-points")
    Observable<ProductResponse> getWithinPoints(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                @Header("X-GlobeRewards-Device") String xgrdevice,
                                                @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                @Header("X-GlobeRewards-UUID") String xgruuid,
                                                @Header("X-GlobeRewards-Token") String xgrtoken,
                                                @Header("X-Api-Key") String xink);

    /**
     * GET NEARBY OFFERS
     */
    @FormUrlEncoded
    @POST("rewards/nearby-offers")
    Observable<ProductResponse> getNearbyOffers(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                @Header("X-GlobeRewards-Device") String xgrdevice,
                                                @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                @Header("X-GlobeRewards-UUID") String xgruuid,
                                                @Header("X-GlobeRewards-Token") String xgrtoken,
                                                @Header("X-Api-Key") String xink,
                                                @Field("latitude") Double latitude,
                                                @Field("longitude") Double longitude);

    @FormUrlEncoded
    @POST("reward/redeem/partners")
    Observable<GenericResponse> redeemPartners(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                               @Header("X-GlobeRewards-Device") String xgrdevice,
                                               @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                               @Header("X-GlobeRewards-UUID") String xgruuid,
                                               @Header("X-GlobeRewards-Token") String xgrtoken,
                                               @Header("X-Api-Key") String xink,
                                               @Field("uuid") String uuid,
                                               @Field("account_number") String account_number);

    /**
     * Adds the reward named by uuid to the wishlist through a GET, so the request has no body and
     * the id travels only in the path. Retrofit percent-encodes the path value because the
     * annotation is not marked encoded, so an id like a/b becomes wishlist/add/a%2Fb and stays one
     * segment. A null uuid makes Retrofit throw before any request is sent. The reply is parsed as
     * Rewards, the same model the wishlist listing and the cart return.
     */
    @GET("wishlist/add/{uuid}")
    Observable<Rewards> addWishlist(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                    @Header("X-GlobeRewards-Device") String xgrdevice,
                                    @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                    @Header("X-GlobeRewards-UUID") String xgruuid,
                                    @Header("X-GlobeRewards-Token") String xgrtoken,
                                    @Header("X-Api-Key") String xink,
                                    @Path("uuid") String uuid);

    /**
     * Mirror of addWishlist against wishlist/delete/{uuid}, with the same headers, the same single
     * path value and the same Rewards reply type, so one response handler can serve both
     * directions of the toggle. The same encoding rule applies: an id a/b is sent as
     * wishlist/delete/a%2Fb, and a null id throws before sending. What happens when the id is not
     * in the list is decided by the server, not here.
     */
    @GET("wishlist/delete/{uuid}")
    Observable<Rewards> deleteWishlist(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                       @Header("X-GlobeRewards-Device") String xgrdevice,
                                       @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                       @Header("X-GlobeRewards-UUID") String xgruuid,
                                       @Header("X-GlobeRewards-Token") String xgrtoken,
                                       @Header("X-Api-Key") String xink,
                                       @Path("uuid") String uuid);

    /**
     * Fetches the whole wishlist with only the six standard headers. There is no page, query or
     * filter parameter, so whatever the server returns arrives in one Rewards reply. The result
     * type matches addWishlist and deleteWishlist, so the same parsing applies to all three
     * wishlist calls.
     */
    @GET("wishlist")
    Observable<Rewards> getWishList(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                    @Header("X-GlobeRewards-Device") String xgrdevice,
                                    @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                    @Header("X-GlobeRewards-UUID") String xgruuid,
                                    @Header("X-GlobeRewards-Token") String xgrtoken,
                                    @Header("X-Api-Key") String xink);

    /**
     * GET CURRENT POINTS
     */
    @GET("user/points")
    Observable<PointsResponse> getCurrentPoints(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                @Header("X-GlobeRewards-Device") String xgrdevice,
                                                @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                @Header("X-GlobeRewards-UUID") String xgruuid,
                                                @Header("X-GlobeRewards-Token") String xgrtoken,
                                                @Header("X-Api-Key") String xink);

    /**
     * Posts the chosen reward ids as a form array. Retrofit writes one rewards[] pair per list
     * element, in list order, so a list of a and b sends rewards[]=a&rewards[]=b, with the
     * brackets percent-encoded on the wire. An empty list adds no pairs, leaving an empty form
     * body, and null elements are skipped. Despite the get prefix this is a POST, and the reply is
     * parsed as Rewards.
     */
    @FormUrlEncoded
    @POST("reward/cart")
    Observable<Rewards> getCart(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                @Header("X-GlobeRewards-Device") String xgrdevice,
                                @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                @Header("X-GlobeRewards-UUID") String xgruuid,
                                @Header("X-GlobeRewards-Token") String xgrtoken,
                                @Header("X-Api-Key") String xink,
                                @Field("rewards[]") ArrayList<String> rewards);

    @POST("reward/redeem")
    Observable<Redemption> redeemReward(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                        @Header("X-GlobeRewards-Device") String xgrdevice,
                                        @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                        @Header("X-GlobeRewards-UUID") String xgruuid,
                                        @Header("X-GlobeRewards-Token") String xgrtoken,
                                        @Header("X-Api-Key") String xink,
                                        @Body Redeem redeem);

    /**
     * Ratings List
     */
    @GET("ratings")
    Observable<RatingList> getRatingList(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                         @Header("X-GlobeRewards-Device") String xgrdevice,
                                         @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                         @Header("X-GlobeRewards-UUID") String xgruuid,
                                         @Header("X-GlobeRewards-Token") String xgrtoken,
                                         @Header("X-Api-Key") String xink);

    /**
     * GET DASHBOARD
     */
    @FormUrlEncoded
    @POST("user/dashboard")
    Observable<DashboardResponse> getDashboard(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                               @Header("X-GlobeRewards-Device") String xgrdevice,
                                               @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                               @Header("X-GlobeRewards-Token") String xgrtoken,
                                               @Header("X-GlobeRewards-UUID") String xgruuid,
                                               @Header("X-Api-Key") String xink,
                                               @Field("latitude") Double latitude,
                                               @Field("longitude") Double longitude);

    /**
     * Change Pin
     * @return generic
     */
    @FormUrlEncoded
    @POST("user/change-pin")
    Observable<GenericResponse> changePin(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                          @Header("X-GlobeRewards-Device") String xgrdevice,
                                          @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                          @Header("X-Api-Key") String xink,
                                          @Field("old_pin") String old_pin,
                                          @Field("new_pin") String new_pin,
                                          @Field("confirm_pin") String confirm_pin);

    /**
     * Redeem Free Reward
     * @return generic
     */
    @GET("reward/redeem/free/{uuid}")
    Observable<GenericResponse> redeemFreeReward(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                 @Header("X-GlobeRewards-Device") String xgrdevice,
                                                 @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                 @Header("X-GlobeRewards-UUID") String xgruuid,
                                                 @Header("X-GlobeRewards-Token") String xgrtoken,
                                                 @Header("X-Api-Key") String xink,
                                                 @Path("uuid") String uuid);
    /**
     * Delete Account
     */
    @GET("user/delete-account/{mobile}")
    Observable<ProfileResponse> deleteAccount(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                              @Header("X-GlobeRewards-Device") String xgrdevice,
                                              @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                              @Header("X-GlobeRewards-UUID") String xgruuid,
                                              @Header("X-GlobeRewards-Token") String xgrtoken,
                                              @Header("X-Api-Key") String xink,
                                              @Path("mobile") String mobile);
    /**
     * Verify Pin
     * @return generic
     */
    @FormUrlEncoded
    @POST("user/verify-pin")
    Observable<GenericResponse> verifyPin(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                          @Header("X-GlobeRewards-Device") String xgrdevice,
                                          @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                          @Header("X-Api-Key") String xink,
                                          @Field("pin") String pin);

    /**
     * Verify OTP after linking a number
     */
    @FormUrlEncoded
    @POST("user/verify")
    Observable<ProfileResponse> verifyOtpAccount(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                 @Header("X-GlobeRewards-Device") String xgrdevice,
                                                 @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                 @Header("X-GlobeRewards-UUID") String xgruuid,
                                                 @Header("X-Api-Key") String xink,
                                                 @Field("pin") String pin);


    /**
     * Sets the PIN using only the mobile, device, device-type and API-key headers, the same set
     * changePin and verifyPin send, so it needs no UUID or token. The PIN is a String form field,
     * which keeps leading zeros: 0123 goes out as pin=0123, where an int parameter would have sent
     * 123. A null pin is omitted from the form, leaving an empty body on the POST.
     */
    @FormUrlEncoded
    @POST("user/set-pin")
    Observable<GenericResponse> setPin(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                        @Header("X-GlobeRewards-Device") String xgrdevice,
                                        @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                        @Header("X-Api-Key") String xink,
                                       @Field("pin") String pin);

    /**
     * Set Pin Status
     * @return generic
     */
    @FormUrlEncoded
    @POST("user/set-pin-status")
    Observable<GenericResponse> setPinStatus(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                             @Header("X-GlobeRewards-Device") String xgrdevice,
                                             @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                             @Header("X-Api-Key") String xink,
                                             @Field("pin_status") boolean pin_status);

    /**
     * Forgot Pin
     * @return generic
     */
    @POST("user/reset-pin")
    Observable<GenericResponse> forgotPin(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                          @Header("X-GlobeRewards-Device") String xgrdevice,
                                          @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                          @Header("X-GlobeRewards-UUID") String xgruuid,
                                          @Header("X-GlobeRewards-Token") String xgrtoken,
                                          @Header("X-Api-Key") String xink);

    /**
     * Rate Reward
     * @return generic
     */
    @POST("rewards/rate/multiple")
    Observable<GenericResponse> rateReward(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                    @Header("X-GlobeRewards-Device") String xgrdevice,
                                                    @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                    @Header("X-GlobeRewards-UUID") String xgruuid,
                                                    @Header("X-GlobeRewards-Token") String xgrtoken,
                                                    @Header("X-Api-Key") String xink,
                                                    @Body RateReward reward);

    /**
     * Rate Reward Thereafter
     * @return generic
     */
    @POST("ratings/not_now/multiple")
    Observable<GenericResponse> rateNotNow(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                       @Header("X-GlobeRewards-Device") String xgrdevice,
                                       @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                       @Header("X-GlobeRewards-UUID") String xgruuid,
                                       @Header("X-GlobeRewards-Token") String xgrtoken,
                                       @Header("X-Api-Key") String xink,
                                       @Body RateReward rating);

    /**
     * Thereafter No Thanks
     * @return generic
     */
    @POST("ratings/no_thanks/multiple")
    Observable<GenericResponse> rateNoThanks(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                       @Header("X-GlobeRewards-Device") String xgrdevice,
                                                       @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                       @Header("X-GlobeRewards-UUID") String xgruuid,
                                                       @Header("X-GlobeRewards-Token") String xgrtoken,
                                                       @Header("X-Api-Key") String xink,
                                             @Body RateReward reward);

    /**
     * Redeem points at a merchant branch
     */
    @FormUrlEncoded
    @POST("merchant/redeem")
    Observable<GenericResponse> redeemMerchant(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                               @Header("X-GlobeRewards-Device") String xgrdevice,
                                               @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                               @Header("X-GlobeRewards-UUID") String xgruuid,
                                               @Header("X-GlobeRewards-Token") String xgrtoken,
                                               @Header("X-Api-Key") String xink,
                                               @Field("branch_mobile") String branch_mobile,
                                               @Field("branch_uuid") String branch_uuid,
                                               @Field("merchant_uuid") String merchant_uuid,
                                               @Field("points") int points);

    /**
     * Validate Security Code
     * @return generic
     */
    @FormUrlEncoded
    @POST("security/validate")
    Observable<GenericResponse> validateSecurityCode(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                     @Header("X-GlobeRewards-Device") String xgrdevice,
                                                     @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                     @Header("X-GlobeRewards-UUID") String xgruuid,
                                                     @Header("X-GlobeRewards-Token") String xgrtoken,
                                                     @Header("X-Api-Key") String xink,
                                                     @Field("service_id") String service_id,
                                                     @Field("service_code") String service_code);

    /**
     * Validate Consumer
     * @return generic
     */
    @FormUrlEncoded
    @POST("consumer/validate")
    Observable<GenericResponse> validateConsumer(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                 @Header("X-GlobeRewards-Device") String xgrdevice,
                                                 @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                 @Header("X-GlobeRewards-UUID") String xgruuid,
                                                 @Header("X-GlobeRewards-Token") String xgrtoken,
                                                 @Header("X-Api-Key") String xink,
                                                 @Field("recipient") String recipient);

    /**
     * Send Device Token
     * @return generic
     */
    @FormUrlEncoded
    @POST("user/device-token")
    Observable<GenericResponse> sendDeviceToken(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                @Header("X-GlobeRewards-Device") String xgrdevice,
                                                @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                @Header("X-GlobeRewards-UUID") String xgruuid,
                                                @Header("X-GlobeRewards-Token") String xgrtoken,
                                                @Header("X-Api-Key") String xink,
                                                @Field("token") String token);

    // RX Testing
    @FormUrlEncoded
    @POST("login")
    Observable<TestSampleModel> loginPoints(
            @Field("email") String email);

    /**
     * Get Categories
     */
    @GET("rewards/categories")
    Observable<CategoriesResponse> getCategories(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                 @Header("X-GlobeRewards-Device") String xgrdevice,
                                                 @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                 @Header("X-GlobeRewards-UUID") String xgruuid,
                                                 @Header("X-GlobeRewards-Token") String xgrtoken,
                                                 @Header("X-Api-Key") String xink);

    /**
     * GET REWARDS API
     */
    @GET("rewards/category/{uuid}")
    Observable<ProductResponse> getRewardsByCategory(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                 @Header("X-GlobeRewards-Device") String xgrdevice,
                                                 @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                 @Header("X-GlobeRewards-UUID") String xgruuid,
                                                 @Header("X-GlobeRewards-Token") String xgrtoken,
                                                 @Header("X-Api-Key") String xink,
                                                 @Path("uuid") String uuid);

    /**
     * SEARCH API using query
     */
    @FormUrlEncoded
    @POST("rewards")
    Observable<ProductResponse> searchRewards(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                 @Header("X-GlobeRewards-Device") String xgrdevice,
                                                 @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                 @Header("X-GlobeRewards-UUID") String xgruuid,
                                                 @Header("X-GlobeRewards-Token") String xgrtoken,
                                                 @Header("X-Api-Key") String xink,
                                                 @Field("search") String query);

    /**
     * Reads the settings endpoint and parses it into SplashResponse, the same model the
     * settings/splash call fills. Both replies must therefore keep a shape that model can read,
     * and a change to one endpoint's format affects parsing of the other. Only the six standard
     * headers are sent, and nothing else narrows which settings come back.
     */
    @GET("settings")
    Observable<SplashResponse> getSettings(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                           @Header("X-GlobeRewards-Device") String xgrdevice,
                                           @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                           @Header("X-GlobeRewards-UUID") String xgruuid,
                                           @Header("X-GlobeRewards-Token") String xgrtoken,
                                           @Header("X-Api-Key") String xink);


    /**
     * EMAIL REDEMPTION HISTORY API
     */
    @FormUrlEncoded
    @POST("user/redemption_history/email")
    Observable<GenericResponse> sendHistory(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                               @Header("X-GlobeRewards-Device") String xgrdevice,
                                               @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                               @Header("X-GlobeRewards-UUID") String xgruuid,
                                               @Header("X-GlobeRewards-Token") String xgrtoken,
                                               @Header("X-Api-Key") String xink,
                                               @Query("from") String from,
                                               @Query("to") String to,
                                               @Field("email") String email);

    /**
     * Loads the help-and-support listing with just the six standard headers. It shares
     * HelpAndSupportResponse with getHelpAndSupportDetails, so that one model has to cover both
     * the list reply and the single-entry reply.
     */
    @GET("help-and-support")
    Observable<HelpAndSupportResponse> getHelpAndSupport(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                         @Header("X-GlobeRewards-Device") String xgrdevice,
                                                         @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                         @Header("X-GlobeRewards-UUID") String xgruuid,
                                                         @Header("X-GlobeRewards-Token") String xgrtoken,
                                                         @Header("X-Api-Key") String xink);

    /**
     * Loads one help-and-support entry by its slug, substituted into the path. Retrofit
     * percent-encodes the slug, so a slug containing a space, such as how to, becomes
     * details/how%20to, and a null slug throws before sending. sendEmail takes a slug in the same
     * position under help-and-support/email.
     */
    @GET("help-and-support/details/{slug}")
    Observable<HelpAndSupportResponse> getHelpAndSupportDetails(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                         @Header("X-GlobeRewards-Device") String xgrdevice,
                                                         @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                         @Header("X-GlobeRewards-UUID") String xgruuid,
                                                         @Header("X-GlobeRewards-Token") String xgrtoken,
                                                         @Header("X-Api-Key") String xink,
                                                         @Path("slug") String slug);

    /**
     * Pages through notifications by putting the page number into the path, so page 2 requests
     * user/notifications/2. Because page is an int, it can never spell the literal count, which
     * keeps this route apart from getMessageCount's user/notifications/count even though both
     * share the prefix. Zero or negative pages are sent as they are, for example
     * user/notifications/0, and the server's answer is returned unchanged.
     */
    @GET("user/notifications/{page}")
    Observable<PushNotifResponse> getPushNotifs(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                @Header("X-GlobeRewards-Device") String xgrdevice,
                                                @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                @Header("X-GlobeRewards-UUID") String xgruuid,
                                                @Header("X-GlobeRewards-Token") String xgrtoken,
                                                @Header("X-Api-Key") String xink,
                                                @Path("page") int page);

    /**
     * Marks one notification as read through a GET whose path embeds the message id. For example,
     * id 42 requests user/notifications/42/read, and an id containing a slash is encoded as %2F so
     * it cannot add a segment. The reply type is GenericResponse, not MessageCountResponse, so
     * this call does not return an updated count.
     */
    @GET("user/notifications/{message_id}/read")
    Observable<GenericResponse> readMessage(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                            @Header("X-GlobeRewards-Device") String xgrdevice,
                                            @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                            @Header("X-GlobeRewards-UUID") String xgruuid,
                                            @Header("X-GlobeRewards-Token") String xgrtoken,
                                            @Header("X-Api-Key") String xink,
                                            @Path("message_id") String message_id);

    /**
     * Fetches the notification count as a MessageCountResponse with only the six standard headers.
     * Its fixed count segment sits where getPushNotifs puts an integer page, and the two routes
     * never collide because an int path value cannot produce the word count.
     */
    @GET("user/notifications/count")
    Observable<MessageCountResponse> getMessageCount(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                     @Header("X-GlobeRewards-Device") String xgrdevice,
                                                     @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                     @Header("X-GlobeRewards-UUID") String xgruuid,
                                                     @Header("X-GlobeRewards-Token") String xgrtoken,
                                                     @Header("X-Api-Key") String xink);

    /**
     * Asks the server to email a help-and-support entry. The slug goes in the path and the address
     * goes in the form body, so one request mixes both parameter kinds. Nothing here checks the
     * address format. A null email is dropped from the form, leaving an empty body, while a null
     * slug makes Retrofit throw before sending.
     */
    @FormUrlEncoded
    @POST("help-and-support/email/{slug}")
    Observable<GenericResponse> sendEmail(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                          @Header("X-GlobeRewards-Device") String xgrdevice,
                                          @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                          @Header("X-GlobeRewards-UUID") String xgruuid,
                                          @Header("X-GlobeRewards-Token") String xgrtoken,
                                          @Header("X-Api-Key") String xink,
                                          @Path("slug") String slug,
                                          @Field("email") String email);

    /**
     * Posts a points transfer as two form fields. The mobile field is separate from the mobile
     * header, so one request can carry two different numbers. points is a String, so 150 goes out
     * as points=150, and nothing here checks that it is numeric, positive or within the balance.
     * requestPoints sends the same two fields to points/request.
     */
    @FormUrlEncoded
    @POST("points/share")
    Observable<GenericResponse> sharePoints(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                            @Header("X-GlobeRewards-Device") String xgrdevice,
                                            @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                            @Header("X-GlobeRewards-UUID") String xgruuid,
                                            @Header("X-GlobeRewards-Token") String xgrtoken,
                                            @Header("X-Api-Key") String xink,
                                            @Field("mobile") String mobile,
                                            @Field("points") String points);

    /**
     * Looks up branches by a mobile number placed in the path, for example branches/mobile/m,
     * returning a BranchResponse. This GET shares its path with getBranchByMobileByCategory. Only
     * the verb and the merchant form field distinguish the two requests for the server.
     */
    @GET("branches/mobile/{mobile}")
    Observable<BranchResponse> getBranchByMobile(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                 @Header("X-GlobeRewards-Device") String xgrdevice,
                                                 @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                 @Header("X-GlobeRewards-UUID") String xgruuid,
                                                 @Header("X-GlobeRewards-Token") String xgrtoken,
                                                 @Header("X-Api-Key") String xink,
                                                 @Path("mobile") String mobile);

    /**
     * POST twin of getBranchByMobile on the same path, adding one form field. The Java parameter
     * is called category, but the wire name comes from the annotation, so a value shop is sent as
     * merchant=shop. If category is null, Retrofit omits the field, and the POST goes out with an
     * empty form body.
     */
    @FormUrlEncoded
    @POST("branches/mobile/{mobile}")
    Observable<BranchResponse> getBranchByMobileByCategory(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                 @Header("X-GlobeRewards-Device") String xgrdevice,
                                                 @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                 @Header("X-GlobeRewards-UUID") String xgruuid,
                                                 @Header("X-GlobeRewards-Token") String xgrtoken,
                                                 @Header("X-Api-Key") String xink,
                                                 @Path("mobile") String mobile,
                                                 @Field("merchant") String category);

    @FormUrlEncoded
    @POST("branches/details/{uuid}")
    Observable<BranchResponse> getBranchByCategory(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                         @Header("X-GlobeRewards-Device") String xgrdevice,
                                                         @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                         @Header("X-GlobeRewards-UUID") String xgruuid,
                                                         @Header("X-GlobeRewards-Token") String xgrtoken,
                                                         @Header("X-Api-Key") String xink,
                                                   @Path("uuid") String uuid,
                                                  @Field("merchant") String category);

    /**
     * Turns secure redemption on or off through a GET whose path carries the boolean as text. true
     * requests security/set_secure_redemption/true, and false requests the same path ending in
     * false. As a primitive the value cannot be null, so the segment is always filled and
     * Retrofit's null-path check never triggers here.
     */
    @GET("security/set_secure_redemption/{status}")
    Observable<GenericResponse> setSecureRedemption(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                 @Header("X-GlobeRewards-Device") String xgrdevice,
                                                 @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                 @Header("X-GlobeRewards-UUID") String xgruuid,
                                                 @Header("X-GlobeRewards-Token") String xgrtoken,
                                                 @Header("X-Api-Key") String xink,
                                                 @Path("status") boolean status);

    /**
     * Fetches from user/accounts but parses the reply into ProfileResponse, the same model
     * returned by verifyOtp, register, verifyOtpAccount, deleteAccount and both profile updates.
     * This reply must therefore fit that shared model's shape.
     */
    @GET("user/accounts")
    Observable<ProfileResponse> getAccounts(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                    @Header("X-GlobeRewards-Device") String xgrdevice,
                                                    @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                    @Header("X-GlobeRewards-UUID") String xgruuid,
                                                    @Header("X-GlobeRewards-Token") String xgrtoken,
                                                    @Header("X-Api-Key") String xink);

    /**
     * Fetches a survey as a Survey model. No survey id or locale is passed, only the six standard
     * headers, so which survey comes back is decided by the server from the identity those headers
     * carry.
     */
    @GET("survey")
    Observable<Survey> getSurvey(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                            @Header("X-GlobeRewards-Device") String xgrdevice,
                                            @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                            @Header("X-GlobeRewards-UUID") String xgruuid,
                                            @Header("X-GlobeRewards-Token") String xgrtoken,
                                            @Header("X-Api-Key") String xink);


    /**
     * Fetches survey status as a SurveyStatus, separate from the Survey model getSurvey returns.
     * Like getSurvey, it takes no survey id, only the six standard headers.
     */
    @GET("survey/status")
    Observable<SurveyStatus> getSurveyStatus(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                            @Header("X-GlobeRewards-Device") String xgrdevice,
                                            @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                            @Header("X-GlobeRewards-UUID") String xgruuid,
                                            @Header("X-GlobeRewards-Token") String xgrtoken,
                                            @Header("X-Api-Key") String xink);

    @POST("survey/answer")
    Observable<GenericResponse> answerSurvey(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                             @Header("X-GlobeRewards-Device") String xgrdevice,
                                             @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                             @Header("X-GlobeRewards-UUID") String xgruuid,
                                             @Header("X-GlobeRewards-Token") String xgrtoken,
                                             @Header("X-Api-Key") String xink,
                                             @Body SurveyAnswer surveyAnswer);

    /**
     * Posts a Redeem body to rewards/share and gets back a Redemption, the same types redeemReward
     * uses, so one Redeem builder and one Redemption handler can serve both. The paths differ in
     * prefix: plural rewards/ here, singular reward/ in redeemReward.
     */
    @POST("rewards/share")
    Observable<Redemption> shareRewards(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                        @Header("X-GlobeRewards-Device") String xgrdevice,
                                        @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                        @Header("X-GlobeRewards-UUID") String xgruuid,
                                        @Header("X-GlobeRewards-Token") String xgrtoken,
                                        @Header("X-Api-Key") String xink,
                                        @Body Redeem redeem);

    /**
     * Cancels a survey identified by survey_uuid in the path through a GET, for example
     * survey/cancel/s1, and returns a GenericResponse. A null id makes Retrofit throw instead of
     * requesting survey/cancel/ with an empty segment.
     */
    @GET("survey/cancel/{survey_uuid}")
    Observable<GenericResponse> cancelSurvey(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                             @Header("X-GlobeRewards-Device") String xgrdevice,
                                             @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                             @Header("X-GlobeRewards-UUID") String xgruuid,
                                             @Header("X-GlobeRewards-Token") String xgrtoken,
                                             @Header("X-Api-Key") String xink,
                                             @Path("survey_uuid") String survey_uuid);

    /**
     * Loads walkthrough content into WalkThroughResponse, the same model getCoachMark fills from
     * settings/coachmark, so both endpoints must return data that one parser can read.
     */
    @GET("settings/walkthrough")
    Observable<WalkThroughResponse> getWalkThroughDetails(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                          @Header("X-GlobeRewards-Device") String xgrdevice,
                                                          @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                          @Header("X-GlobeRewards-UUID") String xgruuid,
                                                          @Header("X-GlobeRewards-Token") String xgrtoken,
                                                          @Header("X-Api-Key") String xink);

    /**
     * Calls user/device/delete through a GET carrying only the mobile, device, device-type and
     * API-key headers. The target is therefore named by those headers alone, without the UUID or
     * token that most other calls send, and there is no path or form value.
     */
    @GET("user/device/delete")
    Observable<GenericResponse> userDelete(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                           @Header("X-GlobeRewards-Device") String xgrdevice,
                                           @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                           @Header("X-Api-Key") String xink);

    /**
     * Posts a problem report as four String form fields: issue, location, details and redemption.
     * Any of the four that is null is left out of the body rather than sent empty. For example, a
     * report with only issue and details set sends just those two keys, so the caller decides
     * which parts are present.
     */
    @FormUrlEncoded
    @POST("help-and-support/report/report-a-problem")
    Observable<GenericResponse> sendReport(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                           @Header("X-GlobeRewards-Device") String xgrdevice,
                                           @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                           @Header("X-GlobeRewards-UUID") String xgruuid,
                                           @Header("X-GlobeRewards-Token") String xgrtoken,
                                           @Header("X-Api-Key") String xink,
                                           @Field("issue") String issue,
                                           @Field("location") String location,
                                           @Field("details") String details,
                                           @Field("redemption") String redemption);

    /**
     * Body twin of updateProfile on the same user/update path. The whole UserData object is
     * converted into the request body instead of being sent as separate form fields. Both methods
     * return ProfileResponse, and the one a caller picks decides which body encoding the server
     * receives. A null userData throws before sending.
     */
    @POST("user/update")
    Observable<ProfileResponse> updateProfileBody(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                              @Header("X-GlobeRewards-Device") String xgrdevice,
                                              @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                              @Header("X-GlobeRewards-UUID") String xgruuid,
                                              @Header("X-GlobeRewards-Token") String xgrtoken,
                                              @Header("X-Api-Key") String xink,
                                              @Body UserData userData);

    /**
     * Form-encoded profile update. Each scalar goes out as one pair, and agree is sent as true or
     * false. custom_fields is a list, so Retrofit adds one custom_fields pair per element, each
     * turned to text by the converter's string form or, failing that, toString. Two elements give
     * custom_fields=x&custom_fields=y, with no brackets, unlike getCart's rewards[] name. An empty
     * list adds nothing.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<ProfileResponse> updateProfile(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                              @Header("X-GlobeRewards-Device") String xgrdevice,
                                              @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                              @Header("X-GlobeRewards-UUID") String xgruuid,
                                              @Header("X-GlobeRewards-Token") String xgrtoken,
                                              @Header("X-Api-Key") String xink,
                                              @Field("first_name") String first_name,
                                              @Field("last_name") String last_name,
                                              @Field("gender") String gender,
                                              @Field("email") String email,
                                              @Field("birthdate") String birthdate,
                                              @Field("province") String province,
                                              @Field("municipality") String municipality,
                                              @Field("agree") boolean agree,
                                              @Field("custom_fields") ArrayList<CustomFieldsData> custom_fields);

    /**
     * Sends the notification toggle as an int form field, so 1 is sent as notif_toggle=1 and 0 as
     * notif_toggle=0. No other values are blocked here, so 2 would be sent unchanged. Being a
     * primitive, the field is never null and always present in the body.
     */
    @FormUrlEncoded
    @POST("user/update-notif")
    Observable<GenericResponse> updateNotif(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                              @Header("X-GlobeRewards-Device") String xgrdevice,
                                              @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                              @Header("X-GlobeRewards-UUID") String xgruuid,
                                              @Header("X-GlobeRewards-Token") String xgrtoken,
                                              @Header("X-Api-Key") String xink,
                                              @Field("notif_toggle") int notif_toggle);

    /**
     * Fetches custom profile field definitions, returned as CustomFields, with only the mobile,
     * device, device-type and API-key headers, so no UUID or token is needed. There are no other
     * parameters to narrow the reply.
     */
    @GET("user/custom-fields")
    Observable<CustomFields> getCustomFields(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                             @Header("X-GlobeRewards-Device") String xgrdevice,
                                             @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                             @Header("X-Api-Key") String xink);

    /**
     * Counterpart of sharePoints, with the same headers and the same mobile and points String
     * fields, sent to points/request instead. As there, points is text, so 50 is sent as
     * points=50, and no numeric or range check happens before sending.
     */
    @FormUrlEncoded
    @POST("points/request")
    Observable<GenericResponse> requestPoints(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                              @Header("X-GlobeRewards-Device") String xgrdevice,
                                              @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                              @Header("X-GlobeRewards-UUID") String xgruuid,
                                              @Header("X-GlobeRewards-Token") String xgrtoken,
                                              @Header("X-Api-Key") String xink,
                                              @Field("mobile") String mobile,
                                              @Field("points") String points);

    /**
     * Second search method on the rewards path. It posts a FilterData object converted into the
     * body, whereas searchRewards posts a form with a single search field to the same URL. Both
     * return ProductResponse, and which method is called decides the request's encoding. A null
     * filterData makes Retrofit throw before sending.
     */
    @POST("rewards")
    Observable<ProductResponse> searchReward(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                             @Header("X-GlobeRewards-Device") String xgrdevice,
                                             @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                             @Header("X-GlobeRewards-UUID") String xgruuid,
                                             @Header("X-GlobeRewards-Token") String xgrtoken,
                                             @Header("X-Api-Key") String xink,
                                             @Body FilterData filterData);

    /**
     * Free treats grouped by category; a Call, enqueued by its caller.
     */
    @GET("rewards/free-treats/categories")
    Call<FreeTreatsResponse> getFreeTreatsCategories(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                     @Header("X-GlobeRewards-Device") String xgrdevice,
                                                     @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                     @Header("X-GlobeRewards-UUID") String xgruuid,
                                                     @Header("X-GlobeRewards-Token") String xgrtoken,
                                                     @Header("X-Api-Key") String xink);

    /**
     * The user's vouchers with the given status, "active" or "expired".
     */
    @GET("vouchers/list/{status}")
    Observable<VoucherResponse> getActiveVouchers(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                  @Header("X-GlobeRewards-Device") String xgrdevice,
                                                  @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                  @Header("X-GlobeRewards-UUID") String xgruuid,
                                                  @Header("X-GlobeRewards-Token") String xgrtoken,
                                                  @Header("X-Api-Key") String xink,
                                                  @Path("status") String status);

    /**
     * Tenure reward for the user; type is "reward".
     */
    @FormUrlEncoded
    @POST("tenure/{type}")
    Observable<TenuredResponse> getTenured(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                           @Header("X-GlobeRewards-Device") String xgrdevice,
                                           @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                           @Header("X-GlobeRewards-UUID") String xgruuid,
                                           @Header("X-GlobeRewards-Token") String xgrtoken,
                                           @Header("X-Api-Key") String xink,
                                           @Field("latitude") double latitude,
                                           @Field("longitude") double longitude,
                                           @Path("type") String type);

    /**
     * Claims the tenure voucher of the given type.
     */
    @FormUrlEncoded
    @POST("tenure/claim")
    Observable<TenureClaimVoucherResponse> claimTenuredVoucher(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                               @Header("X-GlobeRewards-Device") String xgrdevice,
                                                               @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                               @Header("X-GlobeRewards-UUID") String xgruuid,
                                                               @Header("X-GlobeRewards-Token") String xgrtoken,
                                                               @Header("X-Api-Key") String xink,
                                                               @Field("type") String type);

    /**
     * Tenure voucher for the user; type is "voucher".
     */
    @FormUrlEncoded
    @POST("tenure/{type}")
    Observable<TenureVoucherResponse> getVoucherTenured(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                        @Header("X-GlobeRewards-Device") String xgrdevice,
                                                        @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                        @Header("X-GlobeRewards-UUID") String xgruuid,
                                                        @Header("X-GlobeRewards-Token") String xgrtoken,
                                                        @Header("X-Api-Key") String xink,
                                                        @Field("latitude") double latitude,
                                                        @Field("longitude") double longitude,
                                                        @Path("type") String type);

    /**
     * The voucher offered to the user.
     */
    @GET("vouchers")
    Observable<VoucherDataResponse> getVouchers(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                @Header("X-GlobeRewards-Device") String xgrdevice,
                                                @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                @Header("X-GlobeRewards-UUID") String xgruuid,
                                                @Header("X-GlobeRewards-Token") String xgrtoken,
                                                @Header("X-Api-Key") String xink,
                                                @Query("locale") String locale);

    /**
     * The running banner campaign, if any.
     */
    @GET("campaign/banner")
    Observable<ApiWrapper<CampaignResponse>> checkBannerCampaign(@Header("X-GlobeRewards-Mobile") String xgrmobile,
                                                                 @Header("X-GlobeRewards-Device") String xgrdevice,
                                                                 @Header("X-GlobeRewards-Device-Type") String xgrtype,
                                                                 @Header("X-GlobeRewards-UUID") String xgruuid,
                                                                 @Header("X-GlobeRewards-Token") String xgrtoken,
                                                                 @Header("X-Api-Key") String xink,
                                                                 @Query("locale") String locale);
}
