// Stand-in for the user profile model of Amplify's Pinpoint analytics plugin (not served at the app's Amplify
// version): a plain user profile with the builder the app calls.
package com.amplifyframework.analytics.pinpoint.models

import com.amplifyframework.analytics.UserProfile

class AWSPinpointUserProfile private constructor(builder: UserProfile.Builder<*, *>) : UserProfile(builder) {
    class Builder : UserProfile.Builder<Builder, AWSPinpointUserProfile>() {
        override fun build() = AWSPinpointUserProfile(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
