/*
 * Carries licence entries as a request: writeTo sends an int count and then each LicenceData's own
 * encoding, and readFrom reads the same layout back into a fresh list sized by that count.
 */
package com.solsalor.shared.protocol.charon.message;

import com.solsalor.shared.Request;
import com.solsalor.shared.ResultCodes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sends the licences the client holds; the licence server answers with a LicenceListRequest
 * holding the catalogue and the licences that are valid.
 */
public class UpdateCacheRequest extends Request {

	private List licences;

	public UpdateCacheRequest() {
		this.licences = new ArrayList();
	}

	public UpdateCacheRequest(List licences) {
		// Stores the caller's list itself, so later changes to it appear in what writeTo sends.
		this.licences = licences;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(DataInputStream stream) throws IOException {
		final int count = stream.readInt();
		// A negative count makes this constructor throw IllegalArgumentException.
		licences = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			licences.add(LicenceData.read(stream));
		}
	}

	@Override
	public void writeTo(DataOutputStream stream) throws IOException {
		stream.writeInt(licences.size());
		for (Iterator i = licences.iterator(); i.hasNext();) {
			((LicenceData) i.next()).write(stream);
		}
	}

	@Override
	public Integer getId() {
		return ResultCodes.CODE_458865;
	}
}
