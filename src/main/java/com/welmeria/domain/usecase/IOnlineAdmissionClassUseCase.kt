/*
 * The online admission class use case type; it declares no methods.
 */
package com.welmeria.domain.usecase

interface IOnlineAdmissionClassUseCase
