/*
 * Handles Amazon Cognito authentication for sync: session restore, sign-in, sign-up, sign-out,
 * password change and reset, attribute updates and verification codes. A sign-in goes through
 * AuthSignInHandler, which supplies the password. On success it exchanges the ID token for
 * identity credentials, builds currentUser, consults the Delegate and starts DetailsHandler, which
 * fills in the user's attributes and reports success. signIn, signUp and signOut each call clean()
 * first, which signs out any present user and rebuilds currentUser, credentials and userPool.
 * Callers get results through action-handler callbacks, with errors as MPSyncError values, while
 * the Delegate gets lifecycle notices.
 */
package com.jaltenia.moneypro.datamanager.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.UpdateAttributesHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.services.cognitoidentity.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.jaltenia.moneypro.datamanager.base.MPDataManager;
import com.jaltenia.moneypro.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneypro.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneypro.datamanager.logs.MPLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPSyncAuth {
    /**
     * Placeholder that updatePhone sends as phone_number when it is given an empty string.
     */
    public static String EMPTY_PHONE = "+10000000000";
    private static String AWS_POOL_ID = "cognito-idp.us-east-1.amazonaws.com/us-east-1_EXAMPLEPOOL";

    /**
     * Callback for single-step account operations. completed receives a VerificationAction when a
     * code was sent, otherwise null.
     */
    public interface ActionHandler {
        void completed(Object action);
        void failed(MPSyncError error);
    }

    /**
     * Where and how a verification code was delivered, copied from the SDK's code delivery
     * details.
     */
    public static class VerificationAction {
        public String codeDestination = null;
        public String deliveryMedium = null;

        private VerificationAction(String codeDestination, String deliveryMedium) {
            this.codeDestination = codeDestination;
            this.deliveryMedium = deliveryMedium;
        }
    }

    /**
     * State of one sign-in, shared by AuthSignInHandler and DetailsHandler. codeDestination and
     * deliveryMedium are filled only when a verification code was requested and sent.
     */
    public static class AuthAction {
        private MPSyncAuth auth = null;
        private String username = "";
        private String password = "";
        private String verificationAttrib = null;
        public String codeDestination = null;
        public String deliveryMedium = null;
        private CognitoUser user = null;
        private MultiFactorAuthenticationContinuation continuation = null;

        private AuthAction(MPSyncAuth auth, String username, String password) {
            this.auth = auth;
            this.username = username;
            this.password = password;
        }
    }

    /**
     * Handed to ForgotPasswordActionHandler.onGetCode so the caller can finish a password reset.
     */
    public static class ForgotPasswordAction
    {
        public String codeDestination;
        public String deliveryMedium;
        private String password;
        private ForgotPasswordContinuation continuation = null;

        /**
         * Call this only after onGetCode, because continuation is set in getResetCode. The
         * password is kept so restorePassword can sign in with it once the reset succeeds.
         */
        public void apply(String code, String password)
        {
            this.password = password;
            continuation.setPassword(password);
            continuation.setVerificationCode(code);
            continuation.continueTask();
        }
    }

    /**
     * Lifecycle notices sent to the owner of this object. authSignIn can veto a fresh sign-in by
     * returning false.
     */
    interface Delegate {
        void authUserNotFound();
        void authExpired();
        boolean authSignIn();
        void authFailed();
        void authCompleted();
        void authSignOut();
        void authUpdateUserAttribute(String key, Object value);
        void authRegisterUser(String name, String email);
        void authSessionUpdated();
    }

    /**
     * Outcome holder for checkAuth. result stays false unless the details request succeeds.
     */
    class AuthCheckResult {
        boolean result = false;
    }

    /**
     * In this class onSuccessSignIn and onErrorClose are posted to the main loop, while onError is
     * called directly from the SDK callback.
     */
    public interface SignInActionHandler {
        void onSuccessSignIn(boolean multiFactor);
        void onSuccessEnableMFA();
        void onGetMFACode(AuthAction action);
        void onGetPhoneConfirmationCode(AuthAction action, SignInActionHandler actionHandler);
        void onError(MPSyncError error);
        void onErrorClose();
    }

    public interface SignUpActionHandler extends SignInActionHandler { }

    public interface ForgotPasswordActionHandler {
        void onGetCode(ForgotPasswordAction action);
        void onSuccess();
        void onError(MPSyncError error);
    }

    /**
     * Maps SDK exceptions to error types for getErrorFromException.
     */
    private MPSyncErrorTypes errorTypes = new MPSyncErrorTypes();
    private Context context = null;
    /**
     * Identity credentials. AuthSignInHandler sets their logins from the user-pool ID token, and
     * clean() clears them.
     */
    CognitoCachingCredentialsProvider credentialsProvider = null;
    private AWSConfiguration configuration = null;
    /**
     * Replaced by a new pool in clean(), so references to the old pool held elsewhere go stale.
     */
    private CognitoUserPool userPool = null;
    /**
     * Null until a sign-in succeeds. AuthSignInHandler creates it and DetailsHandler fills it in,
     * while auth() and clean() reset it to null.
     */
    private MPAWSUser currentUser = null;
    private Delegate delegate = null;

    MPAWSUser internalUser() {
        return currentUser;
    }

    String getIdentityId() {
        return credentialsProvider.getIdentityId();
    }


    /**
     * The credentials provider and the user pool are built from the same configuration, which
     * clean() reuses to rebuild the pool.
     */
    MPSyncAuth(Context context, AWSConfiguration configuration, Delegate delegate)
    {
        this.delegate = delegate;
        this.context = context;
        this.configuration = configuration;
        credentialsProvider = new CognitoCachingCredentialsProvider(context, configuration);
        userPool = new CognitoUserPool(context, configuration);
    }

    /**
     * Drives one Cognito authentication: it supplies the stored password when asked and, on
     * success, finishes the local sign-in. isFreshSignIn is true for signIn and false for the
     * session restore in auth().
     */
    private static class AuthSignInHandler implements AuthenticationHandler
    {
        boolean isMFACodeRequested  = false;
        boolean isFreshSignIn = false;

        MPSyncAuth auth = null;
        SignInActionHandler actionHandler = null;
        AuthAction action = null;
        String username = "";
        String password = "";
        String verificationAttribName = null;

        AuthSignInHandler(MPSyncAuth auth, SignInActionHandler actionHandler, boolean isFreshSignIn, String username, String password, String verificationAttribName)
        {
            this.auth = auth;
            this.isFreshSignIn = isFreshSignIn;
            this.actionHandler = actionHandler;
            this.username = username;
            this.password = password;
            this.verificationAttribName = verificationAttribName;
            this.action = new AuthAction(auth, username, password);
        }

        @Override
        public void onSuccess(CognitoUserSession session, CognitoDevice newDevice) {
            // The rest of the success path runs through the data manager's fetchAndExecute, with
            // an empty second runnable.
            MPDataManager.getInstance().fetchAndExecute(new MPDatabaseRunnable() {
                @Override
                public void run() {
                    // Registering the ID token under the pool key and then refreshing links the
                    // identity credentials to this user, so getIdentityId below returns that
                    // user's identity.
                    Map<String, String> logins = new HashMap<String, String>();
                    logins.put(new MPSyncConfiguration().PoolID(), session.getIdToken().getJWTToken());
                    auth.credentialsProvider.setLogins(logins);
                    auth.credentialsProvider.refresh();
                    // currentUser must exist before the details request below starts, because
                    // DetailsHandler writes into it.
                    auth.currentUser = new MPAWSUser();
                    auth.currentUser.userID = auth.credentialsProvider.getIdentityId();
                    auth.currentUser.isEnabledMFA = isMFACodeRequested;
                    auth.currentUser.email = username;
                    auth.currentUser.cognitoUserID = session.getUsername();

                    MPLog.d("Sync", session.getUsername());

                    // A fresh sign-in lets the Delegate decide. If it refuses, the user is signed
                    // out and onErrorClose is posted to the main loop. Neither the session update
                    // nor the details request happens.
                    if (isFreshSignIn)
                    {
                        boolean result = auth.delegate.authSignIn();
                        if (!result)
                        {
                            auth.signOut();

                            if (actionHandler != null)
                                MPDataManager.getInstance().executeOnMainLoop(new Runnable() {
                                    @Override
                                    public void run() {
                                        actionHandler.onErrorClose();
                                    }
                                });
                            return;
                        }
                    }
                    auth.delegate.authSessionUpdated();

                    action.user = auth.userPool.getCurrentUser();
                    action.verificationAttrib = verificationAttribName;

                    // Details and the verification code are requested independently, so
                    // onSuccessSignIn may be posted before codeDestination is filled.
                    action.user.getDetailsInBackground(new DetailsHandler(auth, action, actionHandler));

                    // Within this class only the sign-up path passes a verification attribute
                    // ("email"), so a new account gets a code right after its first sign-in.
                    if (verificationAttribName != null)
                    {
                        auth.sendVerificationCode(verificationAttribName, new ActionHandler() {
                            @Override
                            public void completed(Object action) {
                                VerificationAction a = (VerificationAction)action;
                                // The payload from sendVerificationCode is a VerificationAction.
                                // Its delivery details are copied into the shared AuthAction.
                                if (a != null)
                                {
                                    AuthSignInHandler.this.action.codeDestination = a.codeDestination;
                                    AuthSignInHandler.this.action.deliveryMedium = a.deliveryMedium;
                                }
                            }

                            @Override
                            public void failed(MPSyncError error) {

                            }
                        });
                    }
                }
            }, MPDatabaseRunnable.Empty);
        }

        /**
         * Uses the password given to the handler. The session restore from auth() passes an empty
         * one, which the log line flags. Validation data is null.
         */
        @Override
        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String UserId) {
            if (password != null && password.isEmpty())
                MPLog.d("AUTH", "^^^ getAuthenticationDetails called, but no password");
            AuthenticationDetails authenticationDetails = new AuthenticationDetails(UserId, password, null);
            authenticationContinuation.setAuthenticationDetails(authenticationDetails);
            authenticationContinuation.continueTask();
        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

        }

        @Override
        public void authenticationChallenge(ChallengeContinuation challengeContinuation) {
            MPLog.d("Sync", "Auth challenge");
        }

        /**
         * Order of notices: authUserNotFound when the cause chain shows it, then the caller's
         * onError, then authFailed.
         */
        @Override
        public void onFailure(Exception exception) {
            exception.printStackTrace();

            if (auth.isUserNotFoundCauseDetected(exception))
                auth.delegate.authUserNotFound();

            MPSyncError error = auth.getErrorFromException(exception);
            if (actionHandler != null)
                actionHandler.onError(error);
            auth.delegate.authFailed();
        }
    }

    /**
     * Restores a cached session. It returns true when the pool remembers a user and a restore was
     * started, which does not mean the restore succeeded. It returns false when there is no cached
     * user. currentUser is cleared either way until a restore succeeds.
     */
    boolean auth() {
        CognitoUser currentUser = userPool.getCurrentUser();
        String name = currentUser.getUserId();
        if (name != null) {
            MPLog.d("Sync.Auth", "Cached userID = " + name);
            this.currentUser = null;
            // A non-fresh handler with no action handler, so the Delegate's authSignIn is not
            // consulted and no caller callback fires.
            currentUser.getSessionInBackground(new AuthSignInHandler(this, null, false, name, "", null));
            return true;
        }
        this.currentUser = null;
        return false;
    }

    /**
     * Checks the cached user against the server. getDetails is the blocking counterpart of
     * getDetailsInBackground, so the handler has run by the time result is returned. With no
     * cached user the result is false and no request is made.
     */
    AuthCheckResult checkAuth() {
        if (userPool.getCurrentUser() == null)
            return new AuthCheckResult();

        final AuthCheckResult result = new AuthCheckResult();
        userPool.getCurrentUser().getDetails(new GetDetailsHandler() {
           @Override
           public void onSuccess(CognitoUserDetails cognitoUserDetails) {
               result.result = true;
           }

           // A missing user is reported as not found, and an identity-provider
           // NotAuthorizedException as an expired session. Any other failure only leaves result
           // false.
           @Override
           public void onFailure(Exception exception) {
               result.result = false;
               // This checks the cognitoidentityprovider NotAuthorizedException, the same one
               // used in isUserNotFoundCauseDetected.
               if (exception instanceof UserNotFoundException)
               {
                   delegate.authUserNotFound();
               }
               else if (exception instanceof com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException)
               {
                   delegate.authExpired();
               }
           }
        });

        return result;
    }

    /**
     * Signs out the pool's user and wipes local traces: the SDK's cached last-user entry in shared
     * preferences, currentUser and the identity credentials. It then builds a new pool from the
     * stored configuration. It does nothing when neither currentUser nor a pool user is present.
     */
    private void clean() {
        if (currentUser != null || userPool.getCurrentUser() != null) {
            userPool.getCurrentUser().signOut();
            // Forget the cached last signed-in user of the pool
            final String keyCurrentUser = "CognitoIdentityProvider" + "." + userPool.getClientId() + "." + "LastAuthUser";
            SharedPreferences preferences = context.getSharedPreferences("CognitoIdentityProviderCache", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(keyCurrentUser);
            editor.apply();
            currentUser = null;
            credentialsProvider.clear();
            credentialsProvider.clearCredentials();
            userPool = new CognitoUserPool(context, configuration);
        }
    }

    /**
     * Starts a fresh sign-in for email after clearing any previous user. A non-null
     * verificationAttrib names the attribute that gets a code once signed in.
     */
    void signIn(String email, String password, SignInActionHandler actionHandler, String verificationAttrib) {
        clean();
        CognitoUser user = userPool.getUser(email);
        user.getSessionInBackground(new AuthSignInHandler(this, actionHandler, true, email, password, verificationAttrib));
    }


    /**
     * Completes sign-up by registering the user with the Delegate and then signing in with the
     * same credentials.
     */
    private static class AuthSignUpHandler implements SignUpHandler
    {
        MPSyncAuth auth = null;
        Map<String, String> attributes = null;
        SignUpActionHandler actionHandler = null;
        String password = "";

        AuthSignUpHandler(MPSyncAuth auth, SignUpActionHandler actionHandler, CognitoUserAttributes attributes, String password)
        {
            this.auth = auth;
            this.actionHandler = actionHandler;
            // Only the attribute map is kept; it supplies email and name on success.
            this.attributes = attributes.getAttributes();
            this.password = password;
        }

        @Override
        public void onSuccess(CognitoUser cognitoUser, boolean signUpConfirmationState, CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
            String email = attributes.get("email");
            auth.delegate.authRegisterUser(attributes.get("name"), email);
            // Passes "email" so a verification code is sent to the new address once the sign-in
            // succeeds. That sign-in runs clean() first.
            auth.signIn(email, password, actionHandler, "email");
        }

        @Override
        public void onFailure(Exception exception) {
            // Reports to the caller first, then tells the Delegate the attempt failed.
            exception.printStackTrace();
            MPSyncError error = auth.getErrorFromException(exception);
            actionHandler.onError(error);
            auth.delegate.authFailed();
        }
    }

    /**
     * Registers email as the username, with email and name attributes, after clearing any
     * signed-in user. Success continues in AuthSignUpHandler.
     */
    void signUp(String email, String name, String password, String phone, SignUpActionHandler actionHandler) {
        clean();
        MPLog.d("Reg", "Reg = " + email + ", pool " + userPool.getUserPoolId());
        CognitoUserAttributes attributes = new CognitoUserAttributes();
        attributes.addAttribute("email", email);
        attributes.addAttribute("name", name);
        userPool.signUpInBackground(email, password, attributes, null, new AuthSignUpHandler(this, actionHandler, attributes, password));
    }

    /**
     * Local state is cleared before the Delegate hears of the sign-out.
     */
    void signOut() {
        clean();
        this.delegate.authSignOut();
    }

    void sendVerificationCodeToEmail(ActionHandler action) {
        sendVerificationCode("email", action);
    }

    void confirmEmailWithCode(String code, ActionHandler action) {
        confirmCode(code,"email", action);
    }

    /**
     * Changes the password of the pool's current user. handler may be null, and it gets
     * completed(null) on success.
     */
    void changePassword(String oldPassword, String newPassword, final ActionHandler handler) {
        userPool.getCurrentUser().changePasswordInBackground(oldPassword, newPassword, new GenericHandler() {
            @Override
            public void onSuccess() {
                if (handler != null)
                    handler.completed(null);
            }

            @Override
            public void onFailure(Exception exception) {
                MPSyncError error = getErrorFromException(exception);
                if (handler != null)
                    handler.failed(error);
            }
        });
    }

    /**
     * Password reset in two callbacks. getResetCode hands the caller a ForgotPasswordAction, and
     * the caller calls apply with the code and new password. onSuccess then signs in with that new
     * password without requesting a verification code.
     */
    void restorePassword(final String email, final ForgotPasswordActionHandler handler, final SignInActionHandler signInActionHandler) {
        final ForgotPasswordAction action = new ForgotPasswordAction();
        CognitoUser cognitoUser = userPool.getUser(email);
        cognitoUser.forgotPasswordInBackground(new ForgotPasswordHandler() {
            @Override
            public void onSuccess() {
                signIn(email, action.password, signInActionHandler, null);
            }

            @Override
            public void getResetCode(ForgotPasswordContinuation continuation) {
                action.continuation = continuation;
                action.codeDestination = continuation.getParameters().getDestination();
                action.deliveryMedium = continuation.getParameters().getDeliveryMedium();
                handler.onGetCode(action);
            }

            @Override
            public void onFailure(Exception exception) {
                exception.printStackTrace();
                handler.onError(getErrorFromException(exception));
            }
        });
    }

    void updateEmail(String email, final ActionHandler handler) {
        CognitoUserAttributes attributes = new CognitoUserAttributes();
        attributes.addAttribute("email", email);
        updateAttributes(attributes, handler);
    }

    void updatePhone(String phone, final ActionHandler actionHandler) {
        // An empty phone is replaced: "" is sent and later stored as EMPTY_PHONE. Any other value
        // is sent as given.
        final String phoneString = phone.isEmpty() ? EMPTY_PHONE : phone;

        CognitoUserAttributes attributes = new CognitoUserAttributes();
        attributes.addAttribute("phone_number", phoneString);
        updateAttributes(attributes, new ActionHandler() {
            @Override
            public void completed(Object action) {
                // The local copy is updated only after the server accepts the change.
                currentUser.phone = phoneString;
                actionHandler.completed(action);
            }

            @Override
            public void failed(MPSyncError error) {
                actionHandler.failed(error);
            }
        });
    }

    void updateName(String name, final ActionHandler handler) {
        // The local name changes before the request and stays changed if the request fails.
        this.currentUser.name = name;
        CognitoUserAttributes attributes = new CognitoUserAttributes();
        attributes.addAttribute("name", name);
        updateAttributes(attributes, handler);
    }

    /**
     * Asks the server to send a code for the attribute. With no currentUser it returns at once and
     * the handler is never called. The handler may be null.
     */
    private void sendVerificationCode(String attribute, final ActionHandler actionHandler) {
        if (currentUser == null)
            return;
        userPool.getCurrentUser().getAttributeVerificationCodeInBackground(attribute, new VerificationHandler() {
            @Override
            public void onSuccess(CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
                MPLog.d("Sync", "Email verification code was sent to " + cognitoUserCodeDeliveryDetails.getDestination());
                if (actionHandler != null)
                    actionHandler.completed(new VerificationAction(cognitoUserCodeDeliveryDetails.getDestination(), cognitoUserCodeDeliveryDetails.getDeliveryMedium()));
            }

            @Override
            public void onFailure(Exception exception) {
                MPSyncError error = getErrorFromException(exception);
                if (actionHandler != null)
                    actionHandler.failed(error);
            }
        });
    }

    /**
     * Confirms a code for the attribute. On success the Delegate gets the attribute name plus
     * "_verified" set to true; for example "email" becomes "email_verified".
     */
    private void confirmCode(String code, final String atribute, final ActionHandler actionHandler) {
        if (userPool == null)
            return;

        userPool.getCurrentUser().verifyAttributeInBackground(atribute, code, new GenericHandler() {
            @Override
            public void onSuccess() {
                MPLog.d("Sync", "Email was verified successfully");
                delegate.authUpdateUserAttribute(atribute + "_verified", true);
                if (actionHandler != null)
                    actionHandler.completed(null);
            }

            @Override
            public void onFailure(Exception exception) {
                MPSyncError error = getErrorFromException(exception);
                if (actionHandler != null)
                    actionHandler.failed(error);
            }
        });
    }

    /**
     * Sends attributes for the current user. On success a VerificationAction is built from the
     * first delivery entry, or is null when there is none, and the Delegate hears of the change.
     */
    private void updateAttributes(final CognitoUserAttributes attributes, final ActionHandler actionHandler) {
        userPool.getCurrentUser().updateAttributes(attributes, new UpdateAttributesHandler() {
            @Override
            public void onSuccess(List<CognitoUserCodeDeliveryDetails> list) {
                VerificationAction verificationAction = null;
                if (list.size() > 0)
                    verificationAction = new VerificationAction(list.get(0).getDestination(), list.get(0).getDeliveryMedium());
                // Only the first attribute is reported to the Delegate. Each caller in this class
                // passes exactly one.
                Map.Entry<String, String> attrib = attributes.getAttributes().entrySet().iterator().next();
                delegate.authUpdateUserAttribute(attrib.getKey(), attrib.getValue());
                actionHandler.completed(verificationAction);
            }

            @Override
            public void onFailure(Exception exception) {
                exception.printStackTrace();
                MPSyncError error = getErrorFromException(exception);
                if (actionHandler != null)
                    actionHandler.failed(error);
            }
        });
    }

    /**
     * Every error passed to callers in this class goes through this mapping.
     */
    private MPSyncError getErrorFromException(Exception exception) {
        return new MPSyncError(errorTypes.getErrorTypeByException(exception));
    }

    /**
     * True when the exception itself is a UserNotFoundException, or when any exception in its
     * cause chain is the identity provider's NotAuthorizedException. The top-level exception is
     * not tested for the latter. The loop stops at a null cause or at a cause that points to
     * itself.
     */
    private boolean isUserNotFoundCauseDetected(Exception exception) {
        if (exception instanceof UserNotFoundException)
            return true;

        Throwable error = exception;

        while (error.getCause() != null && error.getCause() != error) {
            error = error.getCause();
            // Fully qualified because the imported NotAuthorizedException is the identity-pool
            // class, not the user-pool one.
            if (error instanceof com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException)
                return true;
        }

        return false;
    }

    /**
     * Finishes a sign-in by copying the server's user attributes into currentUser, then notifying
     * the Delegate, the caller and data manager observers.
     */
    private static class DetailsHandler implements GetDetailsHandler
    {
        AuthAction action = null;
        SignInActionHandler actionHandler = null;
        MPSyncAuth auth = null;

        DetailsHandler(MPSyncAuth auth, AuthAction action, SignInActionHandler actionHandler)
        {
            this.action = action;
            this.actionHandler = actionHandler;
            this.auth = auth;
        }

        @Override
        public void onSuccess(CognitoUserDetails user) {
            // A missing key gives a null string, and Boolean.valueOf(null) is false, so an absent
            // verified flag reads as unverified. "true" in any letter case gives true.
            Map<String, String> map = user.getAttributes().getAttributes();

            MPLog.d("Sync", map.toString());
            MPLog.d("Sync", user.getSettings().getSettings().toString());

            auth.currentUser.email = map.get("email");
            auth.currentUser.email_verified = Boolean.valueOf(map.get("email_verified"));
            auth.currentUser.cognitoUserID = map.get("sub");
            auth.currentUser.name = map.get("name");
            auth.currentUser.phone = map.get("phone_number");
            auth.currentUser.phone_verified = Boolean.valueOf(map.get("phone_number_verified"));

            MPLog.d("Sync.Auth", "Authenticated: name = " + auth.currentUser.name + ", email = " + auth.currentUser.email + ", phone = " + auth.currentUser.phone + ", cognitoUserID = " + auth.currentUser.cognitoUserID);

            // The Delegate hears first, then the caller's onSuccessSignIn runs on the main loop,
            // then the AWS user and global update events are fired.
            auth.delegate.authCompleted();

            if (actionHandler != null) {
                MPDataManager.getInstance().executeOnMainLoop(new Runnable() {
                    @Override
                    public void run() {
                        actionHandler.onSuccessSignIn(true);
                    }
                });
            }


            MPDataManager.getInstance().event(new MPDataManagerEvent(MPSyncManager.Events.AWSUserUpdateEvent));
            MPDataManager.getInstance().event(new MPDataManagerEvent(MPDataManager.Events.GlobalUpdate));
        }

        @Override
        public void onFailure(Exception exception) {
            exception.printStackTrace();
            // Only a direct UserNotFoundException counts here; the cause chain is not searched as
            // it is in AuthSignInHandler.
            if (exception instanceof UserNotFoundException)
                auth.delegate.authUserNotFound();
            MPSyncError error = auth.getErrorFromException(exception);
            if (actionHandler != null)
                actionHandler.onError(error);
            auth.delegate.authFailed();
        }
    }
}
