// Stand-in for the Dropbox SDK v1 DropboxAPI: no Dropbox account can be reached here, so the
// files are kept in a local folder (the stand-in's root) with the same calls and errors.
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxFileSizeException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DropboxAPI<SESS_T> {
	public static final long MAX_UPLOAD_SIZE = 180L * 1024 * 1024;

	private final File mRoot;

	public DropboxAPI(final File root) {
		mRoot = root;
	}

	private File file(final String path) {
		return new File(mRoot, path);
	}

	/**
	 * The hash and rev arguments are ignored in this stub, which only looks the path up under the
	 * local root, unlike the SDK, which sends them to the Dropbox server with the request.
	 */
	public Entry metadata(final String path, final int fileLimit, final String hash, final boolean list, final String rev) throws DropboxException {
		final File f = file(path);
		if (!f.exists()) {
			throw new DropboxServerException(DropboxServerException._404_NOT_FOUND, "Path not found: " + path);
		}
		final Entry entry = new Entry(path, f);
		if (entry.isDir && list) {
			entry.contents = new ArrayList<Entry>();
			final File[] children = f.listFiles();
			for (int i = 0; children != null && i < children.length && i < fileLimit; i++) {
				entry.contents.add(new Entry(path + (path.endsWith("/") ? "" : "/") + children[i].getName(), children[i]));
			}
		}
		return entry;
	}

	public DropboxFileInfo getFile(final String path, final String rev, final OutputStream os, final ProgressListener listener) throws DropboxException {
		final File f = file(path);
		if (!f.isFile()) {
			throw new DropboxServerException(DropboxServerException._404_NOT_FOUND, "File not found: " + path);
		}
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			copy(in, os, f.length(), listener, null);
			return new DropboxFileInfo();
		} catch (final IOException e) {
			throw new DropboxIOException(e.getMessage());
		} finally {
			close(in);
			close(os);
		}
	}

	public UploadRequest putFileOverwriteRequest(final String path, final InputStream is, final long length, final ProgressListener listener) throws DropboxException {
		if (length > MAX_UPLOAD_SIZE) {
			throw new DropboxFileSizeException("File too large: " + length);
		}
		final File target = file(path);
		return new UploadRequest() {
			private volatile boolean mAborted;

			@Override
			public void abort() {
				mAborted = true;
			}

			@Override
			public Entry upload() throws DropboxException {
				final File parent = target.getParentFile();
				parent.mkdirs();
				final File part = new File(parent, target.getName() + ".part");
				OutputStream out = null;
				try {
					out = new FileOutputStream(part);
					final long done = copy(is, out, length, listener, this);
					if (done < 0) {
						part.delete();
						throw new DropboxPartialFileException(-done);
					}
					out.close();
					out = null;
					if (!part.renameTo(target)) {
						throw new DropboxIOException("Could not store " + path);
					}
					return new Entry(path, target);
				} catch (final IOException e) {
					throw new DropboxIOException(e.getMessage());
				} finally {
					close(out);
				}
			}

			@Override
			boolean isAborted() {
				return mAborted;
			}
		};
	}

	/** Copies up to length bytes; a negative result is the bytes copied before an abort. */
	private static long copy(final InputStream in, final OutputStream out, final long length, final ProgressListener listener, final UploadRequest request) throws IOException, DropboxPartialFileException {
		final byte[] buffer = new byte[8192];
		long done = 0;
		long last = 0;
		int n;
		while (done < length && (n = in.read(buffer, 0, (int) Math.min(buffer.length, length - done))) > 0) {
			if (request != null && request.isAborted()) {
				return -done;
			}
			try {
				out.write(buffer, 0, n);
			} catch (final IOException e) {
				throw new DropboxPartialFileException(done);
			}
			done += n;
			final long now = System.currentTimeMillis();
			if (listener != null && (now - last >= listener.progressInterval() || done == length)) {
				last = now;
				listener.onProgress(done, length);
			}
		}
		out.flush();
		return done;
	}

	private static void close(final java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (final IOException e) {
				// already closed
			}
		}
	}

	/**
	 * This stub's Entry carries only isDir, contents, bytes and path, while the SDK's Entry also
	 * has fields such as rev, hash, modified and mimeType.
	 */
	public static class Entry {
		public boolean isDir;
		public List<Entry> contents;
		public long bytes;
		public String path;

		Entry(final String path, final File f) {
			this.path = path;
			this.isDir = f.isDirectory();
			this.bytes = f.isDirectory() ? 0 : f.length();
		}

		public String fileName() {
			final String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
			return p.substring(p.lastIndexOf('/') + 1);
		}
	}

	/**
	 * Empty in this stub, unlike the SDK's DropboxFileInfo, which reports the downloaded file's
	 * metadata, MIME type and size.
	 */
	public static final class DropboxFileInfo {
	}

	public abstract static class UploadRequest {
		public abstract void abort();

		public abstract Entry upload() throws DropboxException;

		boolean isAborted() {
			return false;
		}
	}
}
