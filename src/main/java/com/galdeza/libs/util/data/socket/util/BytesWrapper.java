package com.galdeza.libs.util.data.socket.util;

import java.util.Arrays;

/**
 * Wraps a byte array so it can serve as a map key or set element, with equality and hashing by
 * content rather than by array identity.
 */
public class BytesWrapper {

	final BytesWrapper self = this;

	private final byte[] bytes;

	/**
	 * Creates a new <code>BytesWrapper</code> wrapping the given <code>byte[]</code> object.
	 * 
	 * @param bytes The <code>byte[]</code> object to wrap.
	 */
	public BytesWrapper(byte[] bytes) {
		// Rejected up front so every later call can rely on a non-null array.
		if(bytes == null) throw new NullPointerException();
		this.bytes = bytes;
	}

	/**
	 * Checks whether the wrapped <code>byte[]</code> is equal to the given <code>byte[]</code> using the static
	 * {@link Arrays#equals(byte[], byte[])} method.
	 * 
	 * @param bytes The <code>byte[]</code> to compare with.
	 * @return Whether the wrapped <code>byte[]</code> and the given one are equals or not.
	 */
	public boolean equalsBytes(byte[] bytes) {
		return Arrays.equals(self.getBytes(), bytes);
	}

	/**
	 * Returns the <code>byte[]</code> wrapped by this <code>BytesWrapper</code> object.
	 * 
	 * @return The wrapped <code>byte[]</code> of this <code>BytesWrapper</code> object.
	 */
	public byte[] getBytes() {
		return self.bytes;
	}

	@Override
	public boolean equals(Object o) {
		// Also returns false for null, since instanceof fails on null.
		if(!(o instanceof BytesWrapper)) return false;
		BytesWrapper that = (BytesWrapper)o;
		return equalsBytes(that.getBytes());
	}

	@Override
	public int hashCode() {
		// Must stay consistent with equals: equal contents give equal hashes, so keep both based
		// on the same array.
		return Arrays.hashCode(getBytes());
	}

}
