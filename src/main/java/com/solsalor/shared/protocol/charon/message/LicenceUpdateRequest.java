package com.solsalor.shared.protocol.charon.message;

import com.solsalor.shared.Request;
import com.solsalor.shared.ResultCodes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sent by the licence server with one new or changed licence, e.g. the answer to a
 * CreateLicenceRequest.
 */
public class LicenceUpdateRequest extends Request {

	private LicenceData licence;

	public LicenceUpdateRequest() {
	}

	public LicenceUpdateRequest(LicenceData licence) {
		this.licence = licence;
	}

	public LicenceData getLicence() {
		return licence;
	}

	@Override
	public Integer getId() {
		return ResultCodes.CODE_458870;
	}

	@Override
	public void readFrom(DataInputStream stream) throws IOException {
		licence = LicenceData.read(stream);
	}

	@Override
	public void writeTo(DataOutputStream stream) throws IOException {
		licence.write(stream);
	}
}
