package app.util;

/**
 * The result of a DailymotionApi call, on the main thread. Failure codes: 2 = empty list,
 * 3 = network or HTTP error.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(int errorCode);
}
