// Stand-in for the service exceptions of Amplify's Cognito auth plugin (com.amplifyframework:aws-auth-cognito),
// because the sign-in service (Amazon Cognito user pools) cannot be had here. Only the exceptions the app names are
// here; the sign-in stand-in (AWSCognitoAuthPlugin) throws the ones its local users can meet.
package com.amplifyframework.auth.cognito.exceptions.service

import com.amplifyframework.auth.exceptions.ServiceException

class UserNotFoundException(cause: Throwable? = null) :
    ServiceException("User not found in the system.", "Please check the username or register a new user.", cause)

class UserNotConfirmedException(cause: Throwable? = null) :
    ServiceException("User not confirmed in the system.", "Please confirm user first and then retry operation.", cause)

class UsernameExistsException(cause: Throwable? = null) :
    ServiceException("Username already exists in the system.", "Retry operation and use another username.", cause)

class AliasExistsException(cause: Throwable? = null) :
    ServiceException("Alias already exists in the system.", "Retry operation and use another alias.", cause)

class InvalidPasswordException(cause: Throwable? = null) :
    ServiceException("The password given is invalid.", "Please check the password and try again.", cause)

class InvalidParameterException(message: String = "One or more parameters are incorrect.", cause: Throwable? = null) :
    ServiceException(message, "Enter correct parameters.", cause)

class CodeMismatchException(cause: Throwable? = null) :
    ServiceException("Confirmation code entered is not correct.", "Enter correct confirmation code.", cause)

class CodeExpiredException(cause: Throwable? = null) :
    ServiceException("Confirmation code has expired.", "Resend a new confirmation code and then retry operation with it.", cause)

class CodeDeliveryFailureException(cause: Throwable? = null) :
    ServiceException("Error in delivering the confirmation code.", "Retry operation and send another confirmation code.", cause)

class CodeValidationException(message: String = "Confirmation code is not valid.", cause: Throwable? = null) :
    ServiceException(message, "Retry the operation.", cause)

class FailedAttemptsLimitExceededException(cause: Throwable? = null) :
    ServiceException("Number of allowed operation has exceeded.", "Please wait a while before re-attempting or increase the service limit.", cause)

class LimitExceededException(cause: Throwable? = null) :
    ServiceException("Number of allowed operation has exceeded.", "Please wait a while before re-attempting or increase the service limit.", cause)

class TooManyRequestsException(cause: Throwable? = null) :
    ServiceException("Too many requests.", "Please wait a while before re-attempting.", cause)

class ResourceNotFoundException(cause: Throwable? = null) :
    ServiceException("Could not find the requested online resource.", "Retry with exponential back-off or check your config file to be sure the endpoint is valid.", cause)

class UserCancelledException(message: String = "The user cancelled the sign-in.", cause: Throwable? = null) :
    ServiceException(message, "Retry the sign-in.", cause)
