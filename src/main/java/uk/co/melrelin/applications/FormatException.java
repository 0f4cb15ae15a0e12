package uk.co.melrelin.applications;

/**
 * Thrown when an application filename does not have the form timestamp-name.txt. The message is
 * kept in its own field, not passed to super.
 */
public class FormatException extends Exception {
	// A special kind of exception to show when App has encountered an error reading a file

	private static final long serialVersionUID = 1L;

	private String internalMessage;
	private Exception internalException;

	public FormatException(String message) {
		this.internalMessage = message;
	}

	public FormatException(String message, Exception superException) {
		this.internalMessage = message;
		this.internalException = superException;
	}

	/**
	 * Returns the stored field, because the superclass never receives the message.
	 */
	@Override
	public String getMessage() {
		return this.internalMessage;
	}

	/**
	 * Returns null when the single-argument constructor was used.
	 */
	public Exception getSuperException() {
		return this.internalException;
	}

}
