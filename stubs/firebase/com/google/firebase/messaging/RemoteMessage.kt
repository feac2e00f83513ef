// Stand-in for Firebase Cloud Messaging (not served here): a data message as the messaging service
// receives it.
package com.google.firebase.messaging

/**
 * Only the data map is kept, whereas the real RemoteMessage is built from a Bundle and also
 * carries sender and notification fields.
 */
class RemoteMessage(val data: Map<String, String>)
