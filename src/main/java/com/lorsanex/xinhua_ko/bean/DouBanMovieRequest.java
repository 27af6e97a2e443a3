package com.lorsanex.xinhua_ko.bean;

/**
 * Request body type of HttpsApi.getDataForBean, which no screen calls.
 */
public class DouBanMovieRequest {
}
