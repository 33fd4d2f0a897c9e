package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ad SDK's request metric (the SDK cannot be had here): a named value that
 * a subclass computes for a request.
 */
abstract class BaseMetric {

    final String name;
    final String debugName;

    BaseMetric(String name, String debugName) {
        this.name = name;
        this.debugName = debugName;
    }

    protected abstract Object getData(AdRequest request);
}
