// Stand-in for the Dropbox SDK v1 DropboxFileSizeException.
package com.dropbox.client2.exception;

public class DropboxFileSizeException extends DropboxException {
	public DropboxFileSizeException(final String message) {
		super(message);
	}
}
