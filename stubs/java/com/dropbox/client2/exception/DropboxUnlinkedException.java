// Stand-in for the Dropbox SDK v1 DropboxUnlinkedException.
package com.dropbox.client2.exception;

public class DropboxUnlinkedException extends DropboxException {
	public DropboxUnlinkedException(final String message) {
		super(message);
	}
}
