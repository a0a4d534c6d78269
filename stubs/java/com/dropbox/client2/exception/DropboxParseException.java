// Stand-in for the Dropbox SDK v1 DropboxParseException.
package com.dropbox.client2.exception;

public class DropboxParseException extends DropboxException {
	public DropboxParseException(final String message) {
		super(message);
	}
}
