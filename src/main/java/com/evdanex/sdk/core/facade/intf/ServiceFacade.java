package com.evdanex.sdk.core.facade.intf;

import com.evdanex.sdk.core.model.User;
import com.evdanex.sdk.core.model.result.GetCountdownResult;
import com.evdanex.sdk.core.model.result.GetInterestsResult;
import com.evdanex.sdk.core.model.result.GetProfileResult;
import com.evdanex.sdk.core.model.result.LoginUserResult;
import com.evdanex.sdk.core.model.result.RegisterUserResult;
import com.evdanex.sdk.core.model.result.RegistrationCheckResult;
import com.evdanex.sdk.core.model.result.ResetPasswordResult;
import com.evdanex.sdk.core.model.result.SetInterestsResult;
import com.evdanex.sdk.core.model.result.SetProfileResult;
import com.evdanex.sdk.core.model.result.VerifyUserResult;
import com.evdanex.sdk.core.remoteservices.intf.FacadeCallback;
import com.evdanex.sdk.core.remoteservices.intf.RemoteServiceParameters;

/**
 * Facade to encapsulate the connection to the remote services API
 */
public interface ServiceFacade {

    /**
     * Retrieves the user ID to be used for performing operations (e.g. requesting offers) with
     * the SDK. This ID is not the same as the ID being used for registration in the remote services.
     *
     * @return NULL if the user is unknown
     */
    public String getUserId();

    /**
     * Sets the SDKs internal authentication for the specified user
     *
     * @param userId the internal ID for the user (not the same ID for registration in remote services)
     * @param authToken the authentication token previously received from a successful authentication
     */
    public void setUserAuthentication(final long userId, final String authToken);

    /**
     * Set whether the user is logged in or logged out.
     *
     * @param isLoggedIn is the user logged in?
     */
    public void setUserLoggedIn(final boolean isLoggedIn);

    /**
     * Remove any authentication data for the specified user to remove the internal
     * user data from the SDK.
     */
    public void logout();

    /**
     * Check if a user is already registered
     *
     * @param username username to check
     * @param callback illustrates callers which response or success type was returned
     */
    public void isUserRegistered(final String username, final FacadeCallback<RegistrationCheckResult> callback);

    /**
     * Verifies that a user with the specified name verified successfully
     *
     * @param username username
     * @param verificationCode verification code
     * @param callback illustrates callers which response or success type was returned
     */
    public void verifyUser(final String username, final String verificationCode, final FacadeCallback<VerifyUserResult> callback);

    /**
     * Register a new soft-signup user with the provided parameters
     *
     * @param user user data
     * @param password password to use for the new hidden account created for this soft-signup user
     * @param callback illustrates callers which response or success type was returned
     */
    public void registerSoftSignup(final User user, final String password, final FacadeCallback<RegisterUserResult> callback);

    /**
     * Register a new user with the provided parameters
     *
     * @param user     user data
     * @param callback illustrates callers which response or success type was returned
     */
    public void registerUser(final User user, final FacadeCallback<RegisterUserResult> callback);

    /**
     * This method will check the supplied credentials and return whether or not the login credentials for
     * the first user profile were correct.
     *
     * @param username the username/email address to use
     * @param credentials a wrapping object for credentials either as email+password or as soft signup information
     * @param callback illustrates callers which response or success type was returned
     */
    public void login(final String username, final RemoteServiceParameters credentials, final FacadeCallback<LoginUserResult> callback);

    /**
     * Authenticate the registered soft signup user by the app.
     *
     * @param callback illustrates callers which response or success type was returned
     */
    public void loginSoftSignup(final FacadeCallback<LoginUserResult> callback);

    /**
     * Update the user profile
     *
     * @param user     user details to update
     * @param callback illustrates callers which response or success type was returned
     */
    public void setUserProfile(User user, FacadeCallback<SetProfileResult> callback);

    /**
     * Retrieve the user profile information
     *
     * @param callback illustrates callers which response or success type was returned
     */
    public void getUserProfile(FacadeCallback<GetProfileResult> callback);

    /**
     * Update the user interests
     *
     * @param user     user details to update
     * @param callback illustrates callers which response or success type was returned
     */
    public void setUserInterests(User user, FacadeCallback<SetInterestsResult> callback);

    /**
     * Retrieve the user interests
     *
     * @param user     user details to update
     * @param callback illustrates callers which response or success type was returned
     */
    public void getUserInterests(User user, FacadeCallback<GetInterestsResult> callback);

    /**
     * Send the forgot password request
     *
     * @param username username to reset password of
     * @param callback illustrates callers which response or success type was returned
     */
    public void resetPasswordEmailRequest(String username, FacadeCallback<ResetPasswordResult> callback);

    /**
     * Send the forgot password request
     *
     * @param username      username to reset password of
     * @param resetPassCode the code sent to email to help reset the password
     * @param newPassword   new password to be sent
     * @param callback      illustrates callers which response or success type was returned
     */
    public void resetPasswordCheck(String username, String resetPassCode, String newPassword, FacadeCallback<Boolean> callback);

    /**
     * @param callback illustrates callers which response or success type was returned
     */
    public void getUserCountdown(FacadeCallback<GetCountdownResult> callback);
}
