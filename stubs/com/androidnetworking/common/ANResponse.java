// Stands in for Fast Android Networking's blocking answer (com.androidnetworking.common.ANResponse):
// the result, or the error.
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;

public class ANResponse<T> {
    private final T result;
    private final ANError error;

    ANResponse(T result, ANError error) {
        this.result = result;
        this.error = error;
    }

    public T getResult() {
        return result;
    }

    ANError error() {
        return error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
