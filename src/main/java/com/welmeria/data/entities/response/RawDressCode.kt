/*
 * Dress code response type; the class declares no fields at all.
 */
package com.welmeria.data.entities.response

class RawDressCode
