/*
 * Callback pair telling a caller whether an operation succeeded or failed.
 */
package com.amazon.device.ads;

interface AdListener {

    void onSuccess();

    void onFailure();
}
