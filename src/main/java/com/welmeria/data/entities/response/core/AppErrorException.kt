/*
 * Wraps data-layer failures in one RuntimeException type that carries a numeric code, a Kind
 * category and an optional server ErrorResponse. The constructor is private, so instances come
 * only from the companion factories. Each named factory fixes the code and Kind for its kind of
 * failure. Only validationError and httpError can attach an ErrorResponse, while the other
 * factories keep the original throwable as the cause.
 */
package com.welmeria.data.entities.response.core

import com.annimon.stream.Optional
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.core.ErrorResponse

import java.io.IOException

class AppErrorException private constructor(val code: Int,
                                             message: String,
                                             val kind: Kind,
                                             val error: Optional<ErrorResponse>,
                                             throwable: Throwable? = null) : RuntimeException(message, throwable) {

    companion object {
        fun validationError(error: ErrorResponse): AppErrorException {
            return AppErrorException(Constant.ErrorCode.INTERNAL_VALIDATION.code, error.message, Kind.VALIDATION, Optional.of(error))
        }

        /**
         * The error body is optional here: a null error gives an empty Optional, unlike
         * validationError, which requires one.
         */
        fun httpError(code: Int, message: String, error: ErrorResponse? = null): AppErrorException {
            return AppErrorException(code, message, Kind.HTTP, Optional.ofNullable(error))
        }

        fun networkError(exception: IOException): AppErrorException {
            // A null exception message becomes an empty string so the non-null message parameter
            // is always satisfied.
            return AppErrorException(Constant.ErrorCode.NETWORK.code, exception.message.orEmpty(), Kind.NETWORK, Optional.empty(), exception)
        }

        fun noServerEndError(exception: IllegalArgumentException): AppErrorException {
            return AppErrorException(Constant.ErrorCode.BAD_URL.code, exception.message.orEmpty(), Kind.BAD_URL, Optional.empty(), exception)
        }

        fun internetConnectionError(exception: Throwable): AppErrorException {
            return AppErrorException(Constant.ErrorCode.NO_INTERNET.code, exception.message.orEmpty(), Kind.DISCONNECTED, Optional.empty(), exception)
        }

        fun unexpectedError(exception: Throwable): AppErrorException {
            return AppErrorException(Constant.ErrorCode.UNEXPECTED.code, exception.message.orEmpty(), Kind.UNEXPECTED, Optional.empty(), exception)
        }

        /**
         * This is the only factory that lets the caller choose both code and Kind, and it is the
         * only way to build a BAD_RESPONSE error.
         */
        fun unexpectedError(code: Int, message: String, kind: Kind, throwable: Throwable? = null): AppErrorException {
            return AppErrorException(code, message, kind, Optional.empty(), throwable)
        }
    }

    /**
     * Each value carries an explicit integer that matches its declaration order, from 0 to 6.
     */
    enum class Kind(val value: Int) {
        VALIDATION(0),
        NETWORK(1),
        HTTP(2),
        UNEXPECTED(3),
        DISCONNECTED(4),
        BAD_URL(5),
        BAD_RESPONSE(6)
    }
}
