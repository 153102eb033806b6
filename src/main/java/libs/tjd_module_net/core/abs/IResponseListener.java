/*
 * Callbacks for a request's start, success with or without data, cancellation and errors.
 */
package libs.tjd_module_net.core.abs;

public interface IResponseListener<T> {
    void onSuccess();

    void onSuccess(T data);

    void onRequestError(String msg);

    void onRequestStart();

    void onCancel();

    void onError(int code, String msgeCode, String msg);
}
