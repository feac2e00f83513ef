/*
 * The online admission create use case type; it declares no methods.
 */
package com.welmeria.domain.usecase

interface IOnlineAdmissionCreateUseCase
