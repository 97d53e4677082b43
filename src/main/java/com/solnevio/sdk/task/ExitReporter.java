/*
 * One-method contract: implementations send their report when report() is called.
 */
package com.solnevio.sdk.task;

public interface ExitReporter {
	void report();
}
