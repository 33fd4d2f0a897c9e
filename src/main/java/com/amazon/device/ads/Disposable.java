/*
 * Declares one no-argument dispose method for implementing classes to provide.
 */
package com.amazon.device.ads;

interface Disposable {

	void dispose();
}
