/*
 * Request body that holds only the school and user ids it inherits.
 */
package com.welmeria.data.entities

import com.welmeria.data.entities.request.core.AuthenticatedParams

class RawAppreciationParams(schoolId: Long, userId: Long) : AuthenticatedParams(schoolId, userId)
