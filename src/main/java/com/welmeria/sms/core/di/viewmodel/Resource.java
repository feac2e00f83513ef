package com.welmeria.sms.core.di.viewmodel;

import androidx.annotation.Nullable;

import com.annimon.stream.Optional;

/**
 * One state of something loaded for a screen: nothing asked yet, loading, the data, nothing found
 * (with a message) or an error (with a message).
 */
public class Resource<T> {

    /**
     * Exactly one of the is-methods is true, matching this status.
     */
    private final Status status;
    /**
     * Never null: a missing value is an empty Optional.
     */
    private final Optional<T> data;
    @Nullable
    private final String message;

    /**
     * Private, so each status comes only with the data and message its factory allows.
     */
    private Resource(Status status, @Nullable T data, @Nullable String message) {
        this.status = status;
        this.data = Optional.ofNullable(data);
        this.message = message;
    }

    /**
     * NONE means nothing has been requested yet, as distinct from LOADING.
     */
    public static <T> Resource<T> none() {
        return new Resource<>(Status.NONE, null, null);
    }

    /**
     * Carries neither data nor message.
     */
    public static <T> Resource<T> loading() {
        return new Resource<>(Status.LOADING, null, null);
    }

    /**
     * A null value gives a success whose data is empty.
     */
    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * Carries a message but no data, unlike success with an empty list.
     */
    public static <T> Resource<T> empty(String message) {
        return new Resource<>(Status.EMPTY, null, message);
    }

    /**
     * Carries a message but no data; callers pass "" when the throwable has none.
     */
    public static <T> Resource<T> error(String message) {
        return new Resource<>(Status.ERROR, null, message);
    }

    public boolean isNone() {
        return status == Status.NONE;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    public boolean isSuccessful() {
        return status == Status.SUCCESS;
    }

    public boolean isEmpty() {
        return status == Status.EMPTY;
    }

    public boolean hasError() {
        return status == Status.ERROR;
    }

    /**
     * Has a value only for a success with non-null data.
     */
    public Optional<T> getData() {
        return data;
    }

    /**
     * Null for none, loading and success.
     */
    @Nullable
    public String getMessage() {
        return message;
    }
}
