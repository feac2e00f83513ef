package com.welmeria.data.common

import com.annimon.stream.Optional
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT

object AuthUtils {
    /**
     * Decodes the session token without checking its signature; a malformed token gives empty.
     */
    fun parseToken(token: String): Optional<JWT> =
        try {
            // The JWT constructor throws DecodeException on malformed input; other exceptions are
            // not caught.
            Optional.of(JWT(token))
        } catch (e: DecodeException) {
            Optional.empty()
        }
}
