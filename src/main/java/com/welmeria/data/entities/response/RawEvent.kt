/*
 * Event response type, an empty class with no fields or members.
 */
package com.welmeria.data.entities.response

class RawEvent
