package com.jaltenia.moneyproandroid.utils

/**
 * A code was asked for again before the resend cooldown ended; secondsLeft is what remains of it.
 */
class RequestCooldownException(val secondsLeft: Int) :
    Exception("Request is on cooldown for $secondsLeft more seconds")
