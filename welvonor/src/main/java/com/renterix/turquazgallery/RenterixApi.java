package com.renterix.turquazgallery;

/**
 * The gallery screens use the API client under this package's name.
 */
public class RenterixApi extends com.renterix.turquazapi.RenterixApi {

    public RenterixApi(Listener listener) {
        super(listener);
    }
}
