/*
 * Bus station response type; it declares no fields or members.
 */
package com.welmeria.data.entities.response

class RawBusStation
