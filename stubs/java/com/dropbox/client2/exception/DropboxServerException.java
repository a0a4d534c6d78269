// Stand-in for the Dropbox SDK v1 DropboxServerException: an HTTP-like status with its error body.
package com.dropbox.client2.exception;

public class DropboxServerException extends DropboxException {
	public static final int _401_UNAUTHORIZED = 401;
	public static final int _403_FORBIDDEN = 403;
	public static final int _404_NOT_FOUND = 404;
	public static final int _507_INSUFFICIENT_STORAGE = 507;

	public int error;
	public Error body;

	public DropboxServerException(final int error, final String message) {
		super(message);
		this.error = error;
		this.body = new Error();
		this.body.error = message;
		this.body.userError = message;
	}

	public static class Error {
		public String error;
		public String userError;
	}
}
