// Stand-in for the Dropbox SDK v1 DropboxIOException.
package com.dropbox.client2.exception;

public class DropboxIOException extends DropboxException {
	public DropboxIOException(final String message) {
		super(message);
	}
}
