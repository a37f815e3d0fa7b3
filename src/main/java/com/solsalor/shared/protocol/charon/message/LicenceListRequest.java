/*
 * Carries two lists, the catalogue entries and the licences. Each is written as an int count and
 * then its elements, catalogue first. The lists are raw, so writeTo casts each element and throws
 * ClassCastException if a list holds anything else.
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
 * Sent by the licence server with the whole catalogue (LicenceDetailsData) and the client's
 * licences (LicenceData); the client replaces its cache with both.
 */
public class LicenceListRequest extends Request {

	private List licenceDetails;
	private List licences;

	public LicenceListRequest() {
		// Starting with empty lists lets writeTo run before any readFrom; it then writes two zero
		// counts.
		this.licenceDetails = new ArrayList();
		this.licences = new ArrayList();
	}

	public LicenceListRequest(List licenceDetails, List licences) {
		// The given lists are kept, not copied, so later changes by the caller show up in what is
		// written.
		this.licenceDetails = licenceDetails;
		this.licences = licences;
	}

	public List getLicenceDetails() {
		return licenceDetails;
	}

	public List getLicences() {
		return licences;
	}

	@Override
	public Integer getId() {
		return ResultCodes.CODE_458866;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(DataInputStream stream) throws IOException {
		int count = stream.readInt();
		// Each readFrom makes new lists sized to the count and replaces the earlier ones. A
		// negative count makes ArrayList throw IllegalArgumentException.
		licenceDetails = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			licenceDetails.add(LicenceDetailsData.read(stream));
		}
		count = stream.readInt();
		licences = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			licences.add(LicenceData.read(stream));
		}
	}

	@Override
	public void writeTo(DataOutputStream stream) throws IOException {
		stream.writeInt(licenceDetails.size());
		for (Iterator i = licenceDetails.iterator(); i.hasNext();) {
			((LicenceDetailsData) i.next()).write(stream);
		}
		// The second count comes only after every catalogue entry, so both sides must keep this
		// order.
		stream.writeInt(licences.size());
		for (Iterator i = licences.iterator(); i.hasNext();) {
			((LicenceData) i.next()).write(stream);
		}
	}
}
