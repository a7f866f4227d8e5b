package com.valrelix.component.webview;

/**
 * Base of the exceptions that a web operation raises.
 */
public class WebException extends RuntimeException {

	/**
	 * Unchecked, as a RuntimeException, so callers need not declare or catch it.
	 */
	public WebException() { }

	public WebException(String message) {
		super(message);
	}

	public WebException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public WebException(Throwable throwable) {
		super(throwable);
	}
}
