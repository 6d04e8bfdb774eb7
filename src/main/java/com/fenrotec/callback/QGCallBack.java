/*
 * The shown managers call one of its methods per request, or none, as ExitManager's cancel does.
 */
package com.fenrotec.callback;

/**
 * Result of an SDK call: onSuccess, or onFailed with a message.
 */
public interface QGCallBack {

    void onSuccess();

    void onFailed(String msg);

}
