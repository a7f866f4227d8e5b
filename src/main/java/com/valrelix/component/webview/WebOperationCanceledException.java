package com.valrelix.component.webview;

/**
 * <p>Custom WebException used to indicate that a user explicitly canceled a web operation (such
 * as canceling a web dialog).</p>
 */
public class WebOperationCanceledException extends WebException {

	/**
	 * The cause and message stay unset when this constructor is used.
	 */
	public WebOperationCanceledException() { }

	/**
	 * Constructs a new WebOperationCanceledException.
	 *
	 * @param message the detail message for this exception
	 */
	public WebOperationCanceledException(String message) {
		super(message);
	}

	/**
	 * Constructs a new WebOperationCanceledException.
	 *
	 * @param message   the detail message for this exception
	 * @param throwable the cause
	 */
	public WebOperationCanceledException(String message, Throwable throwable) {
		super(message, throwable);
	}

	/**
	 * Constructs a new WebOperationCanceledException.
	 *
	 * @param throwable the cause
	 */
	public WebOperationCanceledException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Kept fixed so serialized instances of this class stay compatible.
	 */
	static final long serialVersionUID = 1;
}
