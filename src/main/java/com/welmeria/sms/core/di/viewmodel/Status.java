package com.welmeria.sms.core.di.viewmodel;

/**
 * The state a Resource is in.
 */
public enum Status {
    /**
     * Each Resource holds exactly one of these; only SUCCESS can carry data.
     */
    NONE, LOADING, SUCCESS, EMPTY, ERROR
}
