// Stand-in for Firebase Cloud Messaging (not served here): topic subscriptions are only recorded on
// this device, in topics; no push service is reached.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {

    val topics: MutableSet<String> = mutableSetOf()

    /**
     * Returns at once with no result, unlike the real call, which returns a Task.
     */
    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    fun unsubscribeFromTopic(topic: String) {
        topics.remove(topic)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
