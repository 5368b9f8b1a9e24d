// Stand-in for Google User Messaging Platform (not served by Maven Central): consent is never required.
package com.google.android.ump

/** Parameters of a consent info update request. */
class ConsentRequestParameters private constructor(internal val tagForUnderAgeOfConsent: Boolean) {

    class Builder {
        private var tagForUnderAgeOfConsent = false

        fun setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent: Boolean): Builder {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent
            return this
        }

        fun build(): ConsentRequestParameters = ConsentRequestParameters(tagForUnderAgeOfConsent)
    }
}
