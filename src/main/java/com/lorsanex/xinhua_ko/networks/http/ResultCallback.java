/*
 * Receives the outcome of a request: onSuccess gets the raw response text, onFault a message.
 */
package com.lorsanex.xinhua_ko.networks.http;

public interface ResultCallback {

    void onSuccess(String data);

    void onFault(String errorMsg);

}
