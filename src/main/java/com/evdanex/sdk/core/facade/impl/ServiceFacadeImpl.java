/*
 * Turns the raw byte responses of a remote account service into typed result objects, and keeps
 * the user's identity and session data in local preference stores. Each public method starts one
 * request on the RemoteApi built in the constructor and passes it an anonymous ByteCallback. That
 * callback decodes the bytes as UTF-8, parses the JSON (or, for the password-reset check, plain
 * text), maps the "result" field to a result Type, writes ids, hashes and details into the user
 * store, and hands the result to the caller's FacadeCallback. The verificationCode field is shared
 * state: login fills it, and registerSoftSignup later prefers it over the code it is given. logout
 * wipes all three preference stores.
 */
package com.evdanex.sdk.core.facade.impl;

import android.content.Context;
import android.text.TextUtils;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.enums.UserDetailParam;
import com.evdanex.sdk.core.facade.intf.ServiceFacade;
import com.evdanex.sdk.core.model.Countdown;
import com.evdanex.sdk.core.model.User;
import com.evdanex.sdk.core.model.result.GetCountdownResult;
import com.evdanex.sdk.core.model.result.GetInterestsResult;
import com.evdanex.sdk.core.model.result.GetProfileResult;
import com.evdanex.sdk.core.model.result.LoginUserResult;
import com.evdanex.sdk.core.model.result.MessageType;
import com.evdanex.sdk.core.model.result.RegisterUserResult;
import com.evdanex.sdk.core.model.result.RegistrationCheckResult;
import com.evdanex.sdk.core.model.result.ResetPasswordResult;
import com.evdanex.sdk.core.model.result.SetInterestsResult;
import com.evdanex.sdk.core.model.result.SetProfileResult;
import com.evdanex.sdk.core.model.result.VerifyUserResult;
import com.evdanex.sdk.core.preferences.LockscreenPrefs;
import com.evdanex.sdk.core.preferences.SecuritySettingsPrefs;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceImpl;
import com.evdanex.sdk.core.remoteservices.intf.ByteCallback;
import com.evdanex.sdk.core.remoteservices.intf.FacadeCallback;
import com.evdanex.sdk.core.remoteservices.intf.RemoteApi;
import com.evdanex.sdk.core.remoteservices.intf.RemoteServiceParameters;
import com.evdanex.sdk.core.util.Logger;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to access remote services and handle their responses.
 * RemoteService is used to access data, the preference stores keep user and session data.
 */
public final class ServiceFacadeImpl implements ServiceFacade {

	/**
	 * Log tag derived from this class, passed to every Logger call that is not given a literal
	 * tag.
	 */
	private final String tag = Logger.tagFor(ServiceFacadeImpl.class);

	/**
	 * Single gateway for every remote request made here; each request returns its answer
	 * asynchronously through a ByteCallback.
	 */
	private RemoteApi remoteService;

	/**
	 * Kept after construction so registerUser can load the localized already-registered message
	 * from resources.
	 */
	private Context context;

	/**
	 * Main local store: user id, unique identifier, mobile, guid, verification code, promo code,
	 * logged-in flag and cached profile details are all written here.
	 */
	private UserSettingsPrefs userStore;

	/**
	 * In this class it is only cleared, by logout.
	 */
	private LockscreenPrefs preferenceStore;

	/**
	 * In this class it is only cleared, by logout.
	 */
	private SecuritySettingsPrefs sessionStore;
	
	/**
	 * Empty until a login response carries "verification_code". While it is non-empty,
	 * registerSoftSignup sends it instead of the code its caller passes.
	 */
	private String verificationCode = "";
	

	/**
	 * Instantiates a new service facade.
	 *
	 * @param context the application context, can be either Activity or Application context.
	 */
	public ServiceFacadeImpl(Context context) {
		// All collaborators are created once here and never reassigned, so the methods below use
		// them without null checks.
		this.context = context;

		remoteService = new RemoteServiceImpl(context);
		userStore = new UserSettingsPrefs(context);
		preferenceStore = new LockscreenPrefs(context);
		sessionStore = new SecuritySettingsPrefs(context);
	}

	/**
	 * Requests a verification SMS for the mobile number. The response decides SUCCESS or FAILED
	 * and may also carry a code, a guid and message fields, which are stored or copied into the
	 * result.
	 */
	@Override
	public void login(final String mobile, RemoteServiceParameters remoteServiceParams, final FacadeCallback<LoginUserResult> callback) {

		remoteService.requestVerificationSMS(mobile, remoteServiceParams, new ByteCallback() {

		@Override
		public void onBytes(byte[] result) {
		LoginUserResult loginUserResult = new LoginUserResult();
		// Starts empty so that a failed decode falls through to the plain FAILED branch below
		// instead of being parsed.
		String resultString = "";

                                    try {
                                        resultString = new String(result, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        Logger.logException(e);
                                        Logger.logError(tag, "Error while encoding byte array of callback result.");
                                    }

		// An empty body produces FAILED with no message fields, handled by the else branch at the
		// end.
		if (!resultString.equals("")) {

		Logger.logDebug(tag, resultString);

		try {

                                            JSONObject json_all = new JSONObject(resultString);
		boolean success = false;
                                            boolean result_sms = false;

		// getBoolean throws when "result" is missing, which lands in the catch as INTERNAL_ERROR.
		// Success needs both flags: {"result":true} gives FAILED,
		// {"result":true,"sms_result":false} gives FAILED, and {"result":true,"sms_result":true}
		// gives SUCCESS.
		if (json_all.getBoolean("result")) {
		success = true;

                                                if (json_all.has("sms_result")) {
                                                    result_sms = json_all.getBoolean("sms_result");

		if (result_sms) {
		success = true;
		} else {
		success = false;
		}
		} else {
		success = false;
		}
		} else {
		success = false;
		}

		if (success) {
		loginUserResult.setResult(LoginUserResult.Type.SUCCESS);
		} else {
		loginUserResult.setResult(LoginUserResult.Type.FAILED);
		}

		// Runs after the success decision and independently of it, so a code delivered alongside a
		// failed SMS is still kept in both the field and the user store.
		if(json_all.has("verification_code")) {
			verificationCode = json_all.getString("verification_code");
                                                userStore.setVerificationCode(verificationCode);
		}
		if(json_all.has("guid")) {
                                                userStore.setGuid(json_all.getString("guid"));
		}

		if(json_all.has("message_type")) {
                                                // The server sends the message type as a number, and
                                                // MessageType.valueOfId maps that id to the enum.
                                                loginUserResult.setMessageType(MessageType.valueOfId(json_all.getInt("message_type")));
		}
		if(json_all.has("message")) {
                                                loginUserResult.setMessage(json_all.getString("message"));
		}
		if(json_all.has("message_code")) {
                                                loginUserResult.setMessageCode(json_all.getString("message_code"));
		}

                                            // The mobile number is stored for every parsed
                                            // response, successful or not. Any exception thrown
                                            // before this line skips it.
                                            userStore.setMobile(mobile);

                                            callback.result(loginUserResult);

		} catch (Exception e) {
                                            // Catches Exception rather than only JSONException, so
                                            // failures from the store setters or from MessageType
                                            // lookup also become INTERNAL_ERROR.
                                            Logger.logError(tag, "Error while handling callback: " + e.getLocalizedMessage());
                                            Logger.logException(e);
                                            loginUserResult.setResult(LoginUserResult.Type.INTERNAL_ERROR);
                                            callback.result(loginUserResult);
		}

		} else {
                                        loginUserResult.setResult(LoginUserResult.Type.FAILED);
                                        callback.result(loginUserResult);
		}
		}
                    });
	}
	
	/**
	 * Signs the user in without SMS verification. A usable answer must have result true plus both
	 * "userid" and "hash". Those two become the stored user id and unique identifier, and the
	 * logged-in flag follows the outcome.
	 */
	@Override
	public void loginSoftSignup(final FacadeCallback<LoginUserResult> callback) {

		remoteService.requestNonVerifiedUser(new ByteCallback() {

                                    @Override
		public void onBytes(byte[] result) {
		LoginUserResult loginUserResult = new LoginUserResult();
                                        String resultString = "";

                                        try {
                                            resultString = new String(result, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            Logger.logException(e);
                                            Logger.logError(tag, "Error while encoding byte array of callback result.");
                                        }

		if (!resultString.equals("")) {

                                            Logger.logDebug(tag, resultString);

		try {
                                                JSONObject json_all = new JSONObject(resultString);
		boolean result_bol = false;

		// Checking has() first means a missing "result" reads as FAILED instead of throwing into
		// the catch.
		if(json_all.has("result") && json_all.getBoolean("result")) {
		result_bol = true;
		}

		if(result_bol) {

                                                    // If either id field is missing, a true result is
                                                    // downgraded. For example,
                                                    // {"result":true,"userid":"42"} with no hash yields
                                                    // FAILED.
                                                    if (json_all.has("userid") && json_all.has("hash")) {

                                                        userStore.setUserId(json_all.getString("userid"));
                                                        userStore.setUniqueIdentifier(json_all.getString("hash"));

		// The promo code is optional and stored only when the identity fields were present.
		if(json_all.has("promocode"))
                                                            userStore.setPromoCode(json_all.getString("promocode"));

		} else {
		result_bol = false;
		}
		}

                        // Written on every parsed response, so a failed soft signup also clears a
                        // previous logged-in flag.
                        userStore.setLoggedIn(result_bol);

		if (result_bol) {
                                                    loginUserResult.setResult(LoginUserResult.Type.SUCCESS);
		} else {
                                                    loginUserResult.setResult(LoginUserResult.Type.FAILED);
		}

                                                callback.result(loginUserResult);

		} catch (Exception e) {
                                                Logger.logError(tag, "Error while handling callback: " + e.getLocalizedMessage());
                                                Logger.logException(e);
                                                loginUserResult.setResult(LoginUserResult.Type.INTERNAL_ERROR);
                                                callback.result(loginUserResult);
		}

                                            } else {
                                                loginUserResult.setResult(LoginUserResult.Type.FAILED);
                                                callback.result(loginUserResult);
		}
		}
                    });
	}
	/**
	 * Clears user, security-settings and lockscreen preferences in that order, dropping the stored
	 * identity and login state.
	 */
	@Override
	public void logout() {
                userStore.clearAll();
                sessionStore.clearAll();
                preferenceStore.clearAll();
	}

	@Override
	public void verifyUser(final String mobile, String code, final FacadeCallback<VerifyUserResult> callback) {
        // The code parameter is not final, so this final copy is what the anonymous callback can
        // capture and later store.
        final String thecode;
		thecode = code;

                // Sends the mobile and the code the user typed to the server for checking. The
                // answer is LOGIN for a known user, REGISTER for a new one, FAILED, or
                // INTERNAL_ERROR.
                remoteService.checkVerificationCode(mobile, code, new ByteCallback() {

                                        @Override
		public void onBytes(byte[] result) {
		String resultString = "";
                                            VerifyUserResult verifyUserResult = new VerifyUserResult();

                                            try {
                                                resultString = new String(result, "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                                verifyUserResult.setResult(VerifyUserResult.Type.INTERNAL_ERROR);
                                                callback.result(verifyUserResult);
                                                Logger.logError("Send Verification code Failed", "Error while encoding byte array of callback result.");
                                            }
		// Holds the "session" value. It stays empty when the response has none, and that empty
		// value is still stored as the unique identifier.
		String guid = "";

		if (!resultString.equals("")) {

                                                Logger.logDebug(tag, resultString);

		try {

                                                    JSONObject json_all = new JSONObject(resultString);
                                                    // Read as a string and passed to
                                                    // Boolean.parseBoolean, so only text equal to "true"
                                                    // (ignoring case) counts as success. Anything else,
                                                    // for example "false" or "1", takes the failure
                                                    // branch.
                                                    String resultval = json_all.getString("result");

		if(json_all.has("session")) {
			guid = json_all.getString("session");
		}
 		boolean isExisting = false;

                // "existing_user" is compared to the exact string "true". Any other value, or no
                // value, treats the user as new.
                if (json_all.has("existing_user")) {
			if (json_all.getString("existing_user").equals("true")){
				isExisting = true;
			}
		}

		if (Boolean.parseBoolean(resultval)) {

		// Known user: the stored id comes from "user_id". If that field is missing, getString
		// throws and the result becomes INTERNAL_ERROR. The session value becomes the unique
		// identifier, and the user is marked logged in.
		if (isExisting) {

                                                        userStore.setUserId(json_all.getString("user_id"));
                                                        userStore.setUniqueIdentifier(guid);
                                                        setUserLoggedIn(true);

                                                        verifyUserResult.setResult(VerifyUserResult.Type.LOGIN);

		} else {

                                                        // New user: only the mobile and session are stored
                                                        // and the logged-in flag is left unchanged, so the
                                                        // caller gets REGISTER.
                                                        userStore.setMobile(mobile);
                                                        userStore.setUniqueIdentifier(guid);

                                                        verifyUserResult.setResult(VerifyUserResult.Type.REGISTER);
		}

                                                    // Stores the code that the server accepted, for both
                                                    // LOGIN and REGISTER.
                                                    userStore.setVerificationCode(thecode);

		} else {

                                                    // A rejected code is reported with the server's own
                                                    // error code and message when present.
                                                    verifyUserResult.setResult(VerifyUserResult.Type.FAILED);
                                                    verifyUserResult.setMessageType(MessageType.error);

		if(json_all.has("error_code")) {
                                                        verifyUserResult.setMessageCode(json_all.getString("error_code"));
		}
		if(json_all.has("error_message")) {
                                                        verifyUserResult.setMessage(json_all.getString("error_message"));
		}
		}

		} catch (JSONException e) {

                                                    Logger.logException(e);
                                                    Logger.logError("Send Verification Code Failed", "Exception while handling callback: " + e.getLocalizedMessage());

                                                    verifyUserResult.setResult(VerifyUserResult.Type.INTERNAL_ERROR);
                                                    verifyUserResult.setMessageType(MessageType.error);
                                                    verifyUserResult.setMessageCode("verify_error_internal");

                                                    callback.result(verifyUserResult);
		}

		} else {
		// An empty body is logged as a warning and reported as FAILED with the message code
		// "error_empty_result".
		Logger.logWarning("Send Verification Code Failed", "Failed to check verification code. Result was null.");
                                            verifyUserResult.setResult(VerifyUserResult.Type.FAILED);
                                            verifyUserResult.setMessageType(MessageType.error);
                                            verifyUserResult.setMessageCode("error_empty_result");
		}

                                        callback.result(verifyUserResult);
		}
                    });
	}
	
	/**
	 * Checks a reset code and sets a new password for the email address. Unlike the other calls,
	 * the answer is plain text rather than JSON.
	 */
	@Override
	public void resetPasswordCheck(final String email,final String code, String newPassword, final FacadeCallback<Boolean> callback) {

		remoteService.resetPasswordCheck(email, code,newPassword,new ByteCallback() {

                                    @Override
		public void onBytes(byte[] result) {

		String resultString = "";

                                        try {
                                            resultString = new String(result, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            Logger.logError("Send Verification code Failed", "Error while encoding byte array of callback result.");
                                        }

                                        // Trimming and ignoring case let " Reset-True\n" count as
                                        // true. Only the two exact tokens lead to a callback.
                                        if (resultString.trim().equalsIgnoreCase("reset-true")) {
                                            callback.result(true);
		} else if  (resultString.trim().equalsIgnoreCase("reset-false"))  {
                                            callback.result(false);
		}
		}

		});
	}


	/**
	 * Asks the server to start a password reset for the mobile number. The JSON "result" string
	 * maps to SUCCESS, INVALID or FAILED.
	 */
	@Override
	public void resetPasswordEmailRequest(final String mobile, final FacadeCallback<ResetPasswordResult> callback) {

                remoteService.resetPasswordEmailRequest(mobile, new ByteCallback() {

                                        @Override
		public void onBytes(byte[] result) {

		String resultString = "";
                                            ResetPasswordResult resetPasswordResult = new ResetPasswordResult();

                                            try {
                                                resultString = new String(result, "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                                resetPasswordResult.setResult(ResetPasswordResult.Type.INTERNAL_ERROR);
                                                callback.result(resetPasswordResult);
                                                Logger.logError("Send Verification code Failed", "Error while encoding byte array of callback result.");
                                            }

		if (!resultString.equals("")) {

		try {
                                                    JSONObject json_all = new JSONObject(resultString);
                                                    // Three exact strings are recognised: "true" gives
                                                    // SUCCESS, "invalid" gives INVALID and "false" gives
                                                    // FAILED. Any other value leaves the result type as
                                                    // the new object had it.
                                                    String resultval = json_all.getString("result");

		if (resultval.equals("true")) {
                                                        resetPasswordResult.setResult(ResetPasswordResult.Type.SUCCESS);
		} else if (resultval.equals("invalid")) {
                                                        resetPasswordResult.setResult(ResetPasswordResult.Type.INVALID);
		} else if (resultval.equals("false")) {
                                                        resetPasswordResult.setResult(ResetPasswordResult.Type.FAILED);
		}

		} catch (Exception e) {
                                                    Logger.logException(e);

                                                    resetPasswordResult.setResult(ResetPasswordResult.Type.INTERNAL_ERROR);
                                                    callback.result(resetPasswordResult);
		}

		} else {

                                            // Empty responses use the same FAILED and
                                            // "error_empty_result" pair as the other JSON methods.
                                            resetPasswordResult.setResult(ResetPasswordResult.Type.FAILED);
                                            resetPasswordResult.setMessageType(MessageType.error);
                                            resetPasswordResult.setMessageCode("error_empty_result");

		}

                                        callback.result(resetPasswordResult);
		}
		});

		}


	/**
	 * Asks whether the mobile number already has an account. SUCCESS means the server answered
	 * result "true", meaning registered, and every other parsed value gives FAILED.
	 */
	@Override
	public void isUserRegistered(final String mobile, final FacadeCallback<RegistrationCheckResult> callback) {

		remoteService.isUserRegistered(mobile, new ByteCallback() {

                                    @Override
		public void onBytes(byte[] result) {

		String resultString = "";
		RegistrationCheckResult registrationCheckResult = new RegistrationCheckResult();

		try {
		resultString = new String(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		registrationCheckResult.setResult(RegistrationCheckResult.Type.INTERNAL_ERROR);
		callback.result(registrationCheckResult);
		Logger.logError(tag, "Error while encoding byte array of callback result.");
		}

                                        // Logs the decoded text before the empty check, so an
                                        // empty body produces an empty debug line.
                                        Logger.logDebug(tag, resultString);

		if (!resultString.equals("")) {
		try {
                                                JSONObject json_all = new JSONObject(resultString);
                                                String resultval = json_all.getString("result");

		// Compared as a string, so a JSON boolean true only matches if getString renders it as
		// "true".
		if (resultval.equals("true")) {
                                                    registrationCheckResult.setResult(RegistrationCheckResult.Type.SUCCESS);
		} else {
                                                    registrationCheckResult.setResult(RegistrationCheckResult.Type.FAILED);
		}

            } catch (Exception e) {
                                                Logger.logException(e);
                                                registrationCheckResult.setResult(RegistrationCheckResult.Type.INTERNAL_ERROR);
                                                callback.result(registrationCheckResult);
		}

		} else {
                                            registrationCheckResult.setResult(RegistrationCheckResult.Type.FAILED);
                                            registrationCheckResult.setMessageType(MessageType.error);
                                            registrationCheckResult.setMessageCode("error_empty_result");
		}

                                        callback.result(registrationCheckResult);
		}
                    });
	}

	/**
	 * Registers a full user. Only a non-null user is cached and sent, and its non-empty details
	 * are written to the user store before the request so they are present even if registration
	 * fails.
	 */
	@Override
	public void registerUser(User user, final FacadeCallback<RegisterUserResult> callback) {

		if (user != null) {
			Map<UserDetailParam, Object> userParameter = user.getAllParameter();
			for (UserDetailParam param : userParameter.keySet()) {
				// Skips null values and values whose text form is empty. String.valueOf turns
				// non-string values into text, so an Integer 5 is stored as "5".
				if (userParameter.get(param) != null && !TextUtils.isEmpty(String.valueOf(userParameter.get(param)))) {
                                    userStore.setUserDetail(param, String.valueOf(userParameter.get(param)));
				}
			}

			remoteService.registerUser(user, new ByteCallback() {

                                            @Override
			public void onBytes(byte[] result) {

			String resultString = "";
                                                RegisterUserResult registerUserResult = new RegisterUserResult();

                                                try {
                                                    resultString = new String(result, "UTF-8");
                                                } catch (UnsupportedEncodingException e) {
                                                    registerUserResult.setResult(RegisterUserResult.Type.INTERNAL_ERROR);
                                                    callback.result(registerUserResult);
                                                    Logger.logError(tag, "Error while encoding byte array of callback result.");
                                                }

                                                Logger.logDebug(tag, resultString);

			if (!resultString.equals("")) {
			try {
                                                        JSONObject json_all = new JSONObject(resultString);
                                                        String resultval = json_all.getString("result");

			// On success the server's "user_id" becomes the stored user id and the user is marked
			// logged in. A missing "user_id" throws into the catch.
			if (resultval.equals("true")) {

                                                            userStore.setUserId(json_all.getString("user_id"));
                                                            userStore.setLoggedIn(true);
                                                            registerUserResult.setResult(RegisterUserResult.Type.SUCCESS);

			} else {

                                                            registerUserResult.setResult(RegisterUserResult.Type.FAILED);

			// An already-registered number takes priority: its message comes from the app's string
			// resource instead of a server code. Otherwise an "error_code" is passed through as
			// the message code.
			if (json_all.has("already_registered") && json_all.getString("already_registered").equals("true")) {
                                                                registerUserResult.setMessageType(MessageType.error);
                                                                registerUserResult.setMessage(context.getString(R.string.info_msg_number_already_registered));

			} else if (json_all.has("error_code")) {
                                                                registerUserResult.setMessageType(MessageType.error);
                                                                registerUserResult.setMessageCode(json_all.getString("error_code"));
			}
			}

			} catch (Exception e) {
                                                        // The exception text becomes the user-facing
                                                        // message, tagged as an error.
                                                        Logger.logException(e);
                                                        registerUserResult.setResult(RegisterUserResult.Type.INTERNAL_ERROR);
                                                        registerUserResult.setMessageType(MessageType.error);
                                                        registerUserResult.setMessage(e.getMessage());
                                                        callback.result(registerUserResult);
			}

			} else {
                                                    registerUserResult.setResult(RegisterUserResult.Type.FAILED);
                                                    registerUserResult.setMessageType(MessageType.error);
                                                    registerUserResult.setMessageCode("error_empty_result");
			}

                                            callback.result(registerUserResult);
			}
                        });

		}
	}
	
	/**
	 * Registers a user who signed up without SMS verification. Details are cached locally as in
	 * registerUser, and the result tells apart a newly created user from one the server already
	 * knew.
	 */
	@Override
	public void registerSoftSignup(User user, String resultStr, final FacadeCallback<RegisterUserResult> callback) {

		if (user != null) {

			Map<UserDetailParam,Object> userParameter = user.getAllParameter();

			for (UserDetailParam param : userParameter.keySet()) {

				if (userParameter.get(param) != null && !TextUtils.isEmpty(String.valueOf(userParameter.get(param)))) {
                                    userStore.setUserDetail(param, String.valueOf(userParameter.get(param)));
				}

			}
			
			// Once login has stored a verification code, it replaces the caller's resultStr. For
			// example, if login stored "1234", that is sent whatever was passed; before any login
			// code, the caller's value is sent unchanged.
			if(!TextUtils.isEmpty(verificationCode)) {
				resultStr = verificationCode;
			}

			remoteService.registerSoftSignupUser(user, resultStr, new ByteCallback() {

                                            @Override
			public void onBytes(byte[] result) {

			String resultString = "";
                                                RegisterUserResult registerSoftSignupResult = new RegisterUserResult();

                                                try {
                                                    resultString = new String(result, "UTF-8");

                                                } catch (UnsupportedEncodingException e) {
                                                    registerSoftSignupResult.setResult(RegisterUserResult.Type.INTERNAL_ERROR);
                                                    callback.result(registerSoftSignupResult);

                                                    Logger.logError(tag, "Error while encoding byte array of callback result.");
                                                }

                                                Logger.logDebug(tag, resultString);


			if (!resultString.equals("")) {
                                                boolean resultbol = false;

			try {

                                                    JSONObject json_all = new JSONObject(resultString);
                                                    String resultval = json_all.getString("result");

			// Outcome table when result is "true". existing_user true with both "user_id" and
			// "hash" gives SUCCESS_EXISTING_USER and stores them. existing_user false gives
			// SUCCESS. A missing existing_user, or existing_user true without the id pair, leaves
			// resultbol false and yields FAILED.
			if (resultval.equals("true")) {

			if (json_all.has("existing_user")) {

			// getBoolean throws if the value is not a boolean or a boolean-like string, which
			// becomes INTERNAL_ERROR in the catch.
			if (json_all.getBoolean("existing_user")) {

			if(json_all.has("user_id") && json_all.has("hash")) {

                                                                userStore.setUserId(json_all.getString("user_id"));
                                                                userStore.setUniqueIdentifier(json_all.getString("hash"));
                                                                registerSoftSignupResult.setResult(RegisterUserResult.Type.SUCCESS_EXISTING_USER);

                                                                resultbol = true;
			}
			} else {
                                                            registerSoftSignupResult.setResult(RegisterUserResult.Type.SUCCESS);
                                                            resultbol = true;
			}
			}
			// Any promo code is kept whenever result is "true", even if the rest of the response
			// leads to FAILED.
			if(json_all.has("promocode")) {
                                                        userStore.setPromoCode(json_all.getString("promocode"));
			}
			}

			// One fallback covers every path that did not set resultbol, including a result other
			// than "true".
			if (!resultbol) {
                                                    registerSoftSignupResult.setResult(RegisterUserResult.Type.FAILED);
			}

			} catch (Exception e) {
                                                    Logger.logException(e);

                                                    registerSoftSignupResult.setResult(RegisterUserResult.Type.INTERNAL_ERROR);
                                                    registerSoftSignupResult.setMessageType(MessageType.error);
                                                    registerSoftSignupResult.setMessage(e.getMessage());
                                                    callback.result(registerSoftSignupResult);
			}
			} else {
                                            registerSoftSignupResult.setResult(RegisterUserResult.Type.FAILED);
                                            registerSoftSignupResult.setMessageType(MessageType.error);
                                            registerSoftSignupResult.setMessageCode("error_empty_result");
			}
                                        callback.result(registerSoftSignupResult);

			}
                        });
		}
	}


	/**
	 * Sends only the user's interest list. The user must be non-null because getInterests is
	 * called before any request is made.
	 */
	@Override
	public void setUserInterests(User user, final FacadeCallback<SetInterestsResult> callback) {

		remoteService.setUserInterests(user.getInterests(), new ByteCallback() {

                                        @Override
		public void onBytes(byte[] result) {

		String resultString = "";
		SetInterestsResult setUserInterestsResult = new SetInterestsResult();

		try {

		resultString = new String(result, "UTF-8");

		} catch (UnsupportedEncodingException e) {
		Logger.logError(tag, "Error while encoding byte array of callback result.");
                                            setUserInterestsResult.setResult(SetInterestsResult.Type.INTERNAL_ERROR);
                                            callback.result(setUserInterestsResult);
		}

                                        Logger.logDebug(tag, resultString);

		// Only "true" in the result field counts as saved, and anything else is FAILED.
		if (!resultString.equals("")) {
		try {
                                                JSONObject json_all = new JSONObject(resultString);
                                                String resultval = json_all.getString("result");

		if (resultval.equals("true")) {
                                                    setUserInterestsResult.setResult(SetInterestsResult.Type.SUCCESS);
		} else {
                                                    setUserInterestsResult.setResult(SetInterestsResult.Type.FAILED);
		}

		} catch (JSONException e) {

                                                setUserInterestsResult.setResult(SetInterestsResult.Type.INTERNAL_ERROR);
                                                callback.result(setUserInterestsResult);

		}

		} else {
		// Interest not set successfully
                                            setUserInterestsResult.setResult(SetInterestsResult.Type.FAILED);
                                            setUserInterestsResult.setMessageType(MessageType.error);
                                            setUserInterestsResult.setMessageCode("error_empty_result");
		}

                                        callback.result(setUserInterestsResult);
		}
                    });
	}

	/**
	 * Fetches the stored interest categories and writes them into the user object the caller
	 * passed. The same object is returned as the result value, so the caller's instance is
	 * changed.
	 */
	@Override
	public void getUserInterests(final User user, final FacadeCallback<GetInterestsResult> callback) {

		remoteService.getUserInterests(new ByteCallback() {

                                    @Override
		public void onBytes(byte[] result) {

		GetInterestsResult getUserInterestsResult = new GetInterestsResult();
		String resultString = "";

		try {

		resultString = new String(result, "UTF-8");

		} catch (UnsupportedEncodingException e) {
                                            getUserInterestsResult.setResult(GetInterestsResult.Type.INTERNAL_ERROR);
                                            callback.result(getUserInterestsResult);
		Logger.logError(tag, "Error while encoding byte array of callback result.");
		}

                                        Logger.logDebug(tag, resultString);

		if (!resultString.equals("")) {
		try {
                                                JSONObject json_all = new JSONObject(resultString);
                                                String resultval = json_all.getString("result");

		if (resultval.equals("true")) {

		// The user is checked only after a successful response. A null user then yields
		// INTERNAL_ERROR with message code "error_user_null" rather than an exception.
		if(user != null) {
                                                        List<Integer> interests = new ArrayList<Integer>();

                                                        // "categories" must be an array of integers. A
                                                        // response of [3,7] becomes the list [3, 7],
                                                        // replacing any previous interests. A missing array
                                                        // or a non-integer entry throws into the catch.
                                                        JSONArray interestJ = json_all.getJSONArray("categories");

		for (int i = 0; i < interestJ.length(); i++){
			interests.add(interestJ.getInt(i));
			}

                                                        user.setInterests(interests);
                                                        getUserInterestsResult.setResult(GetInterestsResult.Type.SUCCESS);
                                                        getUserInterestsResult.setResultValue(user);

		} else {
                                                        getUserInterestsResult.setResult(GetInterestsResult.Type.INTERNAL_ERROR);
                                                        getUserInterestsResult.setMessageType(MessageType.error);
                                                        getUserInterestsResult.setMessageCode("error_user_null");
		}

		} else {
                                                    getUserInterestsResult.setResult(GetInterestsResult.Type.FAILED);
		}

		} catch (JSONException e) {

                                                getUserInterestsResult.setResult(GetInterestsResult.Type.INTERNAL_ERROR);
                                                callback.result(getUserInterestsResult);
		}

		} else {
                                            getUserInterestsResult.setResult(GetInterestsResult.Type.FAILED);
                                            getUserInterestsResult.setMessageType(MessageType.error);
                                            getUserInterestsResult.setMessageCode("error_empty_result");
		}

                                        callback.result(getUserInterestsResult);
		}
                    });
	}

	/**
	 * Saves profile details. As in registerUser, only a non-null user is handled and its non-empty
	 * details are cached locally first, so the local copy is updated even when the server rejects
	 * the change.
	 */
	@Override
	public void setUserProfile(User user, final FacadeCallback<SetProfileResult> callback) {

		if (user != null) {

		Map<UserDetailParam,Object> userParameter = user.getAllParameter();

			for (UserDetailParam param : userParameter.keySet()) {

				if (userParameter.get(param) != null && !TextUtils.isEmpty(String.valueOf(userParameter.get(param)))) {
                                    userStore.setUserDetail(param, String.valueOf(userParameter.get(param)));
				}

			}

			// The whole user object is passed on, and which fields are sent is decided by the
			// remote service.
			remoteService.setUserDetails(user, new ByteCallback() {

                                        @Override
		public void onBytes(byte[] result) {

                                            SetProfileResult setUserProfileResult = new SetProfileResult();
			String resultString = "";

			try {

			resultString = new String(result, "UTF-8");

			} catch (UnsupportedEncodingException e2) {
                                                setUserProfileResult.setResult(SetProfileResult.Type.INTERNAL_ERROR);
                                                callback.result(setUserProfileResult);
			Logger.logError(tag, "Error while encoding byte array of callback result.");
			}

                                            Logger.logDebug(tag, resultString);

			if (!resultString.equals("")) {
			try {
                                                    JSONObject json_all = new JSONObject(resultString);
                                                    String resultval = json_all.getString("result");

			// The remote result only sets SUCCESS or FAILED and does not roll back the details
			// cached above.
			if (resultval.equals("true")) {
                                                        setUserProfileResult.setResult(SetProfileResult.Type.SUCCESS);

			} else {
                                                        setUserProfileResult.setResult(SetProfileResult.Type.FAILED);
			}

			} catch (JSONException e1) {
                                                    setUserProfileResult.setResult(SetProfileResult.Type.INTERNAL_ERROR);
                                                    callback.result(setUserProfileResult);

			}

			} else {
                                                setUserProfileResult.setResult(SetProfileResult.Type.FAILED);
                                                setUserProfileResult.setMessageType(MessageType.error);
                                                setUserProfileResult.setMessageCode("error_empty_result");
			}

                                            callback.result(setUserProfileResult);
		}
                        });
		}
	}
	
	/**
	 * Loads the profile from the server into a new User. Each recognised field is also written to
	 * the user store, so local details follow the server copy.
	 */
	@Override
	public void getUserProfile(final FacadeCallback<GetProfileResult> callback) {

		remoteService.getUserDetails(new ByteCallback() {

			@Override
			public void onBytes(byte[] result) {

                                            GetProfileResult getProfileResult = new GetProfileResult();
			String resultString = "";

			try {

			resultString = new String(result, "UTF-8");

			} catch (UnsupportedEncodingException e2) {
                                                getProfileResult.setResult(GetProfileResult.Type.INTERNAL_ERROR);
                                                callback.result(getProfileResult);
			Logger.logError(tag, "Error while encoding byte array of callback result.");
			}

                                            Logger.logDebug(tag, resultString);

			if (!resultString.equals("")) {
			try {
                                                    JSONObject json_all = new JSONObject(resultString);

			// Both checks must pass: the response type must be exactly "GetUserDetails" and result
			// must be "true". A missing "type" or "result" throws into the catch.
			if ("GetUserDetails".equals(json_all.getString("type")) && json_all.getString("result").equals("true")) {

                                                        User user = User.make();


                        // Every key except the two control keys is tried as a profile field. Keys
                        // for which UserDetailParam.valueOfName returns null are ignored.
                        JSONArray names = json_all.names();

			for(int i=0; i < names.length(); i++) {
			String param = names.getString(i);
			if(!param.equals("result") && !param.equals("type")) {
			// Values are turned into text with toString, so a number 25 becomes "25" and a nested
			// object becomes its JSON text.
			String val = json_all.get(param).toString();
			if(UserDetailParam.valueOfName(param) != null) {
                                                        user.addParam(UserDetailParam.valueOfName(param),val);
                                                        userStore.setUserDetail((UserDetailParam.valueOfName(param)),val);
			}
            }
			}

                                                        getProfileResult.setResult(GetProfileResult.Type.SUCCESS);
                                                        getProfileResult.setResultValue(user);

			} else {
                                                        getProfileResult.setResult(GetProfileResult.Type.FAILED);
			}

			} catch (JSONException e) {
                                                    getProfileResult.setResult(GetProfileResult.Type.INTERNAL_ERROR);
                                                    callback.result(getProfileResult);
			}

			} else {
                                            getProfileResult.setResult(GetProfileResult.Type.FAILED);
                                            getProfileResult.setMessageType(MessageType.error);
                                            getProfileResult.setMessageCode("error_empty_result");
			}
                                        callback.result(getProfileResult);
			}
                    });
	}

	/**
	 * Returns the stored user id, or an empty string when there is no user store.
	 */
	@Override
	public String getUserId() {
		String result = "";

                if (userStore != null) {
                                result = userStore.getUserId();
		}

		return result;
	}

	/**
	 * Only changes the flag. Ids and identifiers stay as they are.
	 */
	@Override
	public void setUserLoggedIn(boolean isLoggedIn) {
                userStore.setLoggedIn(isLoggedIn);
	}

	/**
	 * Fetches the countdown data: days remaining and the last-active time. On success it returns a
	 * Countdown that holds the days, the raw time text and that time in epoch milliseconds.
	 */
	@Override
	public void getUserCountdown(final FacadeCallback<GetCountdownResult> callback) {

                remoteService.getCollectionInfo(new ByteCallback() {

                                        @Override
		public void onBytes(byte[] result) {

		GetCountdownResult countdownResult = new GetCountdownResult();
		String resultString = "";

		try {

		resultString = new String(result, "UTF-8");

		} catch (UnsupportedEncodingException e) {
		countdownResult.setResult(GetCountdownResult.Type.INTERNAL_ERROR);
		callback.result(countdownResult);
		Logger.logError(tag, "Error while encoding byte array of callback result.");
		}

                                        Logger.logDebug(tag, resultString);

		if (!resultString.equals("")) {
		try {
                                                JSONObject json_all = new JSONObject(resultString);

		// getBoolean throws when "result" is missing, so that case ends as INTERNAL_ERROR, not
		// FAILED.
		if (json_all.getBoolean("result")) {

                                                    int delete_days = json_all.getInt("days_left");
                                                    String last_active = json_all.getString("last_active");

                                                    // The pattern is day-month-year with a 12-hour hour
                                                    // field, parsed in Locale.US and the device's
                                                    // default time zone. Text that does not match raises
                                                    // ParseException, which becomes INTERNAL_ERROR
                                                    // below.
                                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.US);
                                                    Date date  = sdf.parse(last_active);

			// Date.getTime gives milliseconds since the epoch. Countdown receives both this number
			// and the original text.
			long l_active = date.getTime();

                                                    Countdown countdown = new Countdown(delete_days, last_active, l_active);

                                                    countdownResult.setResult(GetCountdownResult.Type.SUCCESS);
                                                    countdownResult.setResultValue(countdown);

			} else {
                                                    countdownResult.setResult(GetCountdownResult.Type.FAILED);
			}

		} catch (JSONException e) {
                                                countdownResult.setResult(GetCountdownResult.Type.INTERNAL_ERROR);
                                                callback.result(countdownResult);
                                            } catch (ParseException e) {
                                                countdownResult.setResult(GetCountdownResult.Type.INTERNAL_ERROR);
                                                callback.result(countdownResult);
		}

		} else {
                                            countdownResult.setResult(GetCountdownResult.Type.FAILED);
                                            countdownResult.setMessageType(MessageType.error);
                                            countdownResult.setMessageCode("error_empty_result");
		}

                                        callback.result(countdownResult);
		}
                    });
	}

	/**
	 * Set user authentication data.
	 *
	 * @param externalId     the external id of the user.
	 * @param authentication the authentication of the user.
	 */
	@Override
	public void setUserAuthentication(long externalId, String authentication) {

                // Sets identity directly, with no remote call. The numeric id is stored as its
                // decimal text, so 42 becomes "42", and the authentication string becomes the
                // unique identifier. The user is then marked logged in, like the existing-user
                // path in verifyUser.
                userStore.setUserId(String.valueOf(externalId));
                userStore.setUniqueIdentifier(authentication);
                userStore.setLoggedIn(true);
	}

}
