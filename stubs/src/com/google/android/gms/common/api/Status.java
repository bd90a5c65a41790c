package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Status of a result. */
public final class Status {
    private final boolean success;
    private final String message;

    /**
     * Built from a success flag here, unlike the real Status, which takes a status code.
     */
    public Status(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "Status{success=" + success + ", message=" + message + "}";
    }
}
