package com.solsalor.client.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the receipts sent to the licence server: the signature of a purchase's JSON is its
 * SHA-256 digest. Call prepare before each encrypt.
 */
public class SignatureService {

	private static final String ALGORITHM = "SHA-256";

	private MessageDigest digest;

	/**
	 * Starts a new signature, dropping anything fed before.
	 */
	public synchronized void prepare() {
		try {
			digest = MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("No " + ALGORITHM + " on this device!", e);
		}
	}

	/**
	 * @return the signature of the given bytes.
	 */
	public synchronized byte[] encrypt(byte[] data) {
		if (digest == null) {
			throw new IllegalStateException("prepare() was not called!");
		}
		final byte[] result = digest.digest(data);
		digest = null;
		return result;
	}
}
