/*
 * Request type for a leave status change, declared without any fields.
 */
package com.welmeria.data.entities.request

class RawLeaveApplicationStatusChangeParams
