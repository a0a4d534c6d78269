// Stand-in for the Dropbox SDK v1 DropboxPartialFileException: a transfer stopped part way.
package com.dropbox.client2.exception;

public class DropboxPartialFileException extends DropboxException {
	public final long bytesTransferred;

	public DropboxPartialFileException(final long bytesTransferred) {
		super("Transfer stopped after " + bytesTransferred + " bytes");
		this.bytesTransferred = bytesTransferred;
	}
}
