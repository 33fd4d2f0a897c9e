package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ad SDK's ad request (the SDK cannot be had here): its options carry the
 * targeting options, which say whether geolocation may be sent.
 */
class AdRequest {

    private final RequestOptions requestOptions;

    AdRequest(boolean geoLocationEnabled) {
        requestOptions = new RequestOptions(new TargetingOptions(geoLocationEnabled));
    }

    RequestOptions getRequestOptions() {
        return requestOptions;
    }

    static class RequestOptions {
        private final TargetingOptions targetingOptions;

        RequestOptions(TargetingOptions targetingOptions) {
            this.targetingOptions = targetingOptions;
        }

        TargetingOptions getTargetingOptions() {
            return targetingOptions;
        }
    }

    static class TargetingOptions {
        private final boolean geoLocationEnabled;

        TargetingOptions(boolean geoLocationEnabled) {
            this.geoLocationEnabled = geoLocationEnabled;
        }

        boolean isGeoLocationEnabled() {
            return geoLocationEnabled;
        }
    }
}
