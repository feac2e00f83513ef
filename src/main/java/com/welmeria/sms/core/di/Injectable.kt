package com.welmeria.sms.core.di

/**
 * Marks the fragments that AppInjector injects when they attach.
 */
interface Injectable
