// Stands in for Fast Android Networking's entry point (com.androidnetworking.AndroidNetworking):
// starts GET requests and cancels them by tag.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    /** Cancels every pending request carrying the tag; their listeners hear nothing more. */
    public static void cancel(Object tag) {
        ANRequest.cancel(tag);
    }
}
