/*
 * Carries a ticket id and the purchase fields in one fixed wire order: the ticket id as an int,
 * then item type, order id and product id as texts. The purchase time follows as a long, then
 * purchase state, developer payload, token and receipt as texts. Last comes the signature as an
 * int length and its bytes. readFrom reads in exactly the order writeTo writes, so the two must
 * change together.
 */
package com.solsalor.shared.protocol.charon.message;

import com.solsalor.shared.Request;
import com.solsalor.shared.ResultCodes;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Asks the licence server for a licence on a ticket, proved by the purchase made under it, its
 * receipt (the purchase as JSON) and the receipt's signature. The server answers with a
 * LicenceUpdateRequest carrying the new licence.
 */
public class CreateLicenceRequest extends Request {

	private int ticketId;
	private String itemType;
	private String orderId;
	private String productId;
	private long purchaseTime;
	private String purchaseState;
	private String developerPayload;
	private String token;
	private String receipt;
	/**
	 * Raw signature bytes; they travel with a length prefix because their size varies.
	 */
	private byte[] signature;

	public CreateLicenceRequest() {
	}

	public CreateLicenceRequest(int ticketId, String itemType, String orderId, String productId, long purchaseTime,
			String purchaseState, String developerPayload, String token, String receipt, byte[] signature) {
		this.ticketId = ticketId;
		this.itemType = itemType;
		this.orderId = orderId;
		this.productId = productId;
		this.purchaseTime = purchaseTime;
		this.purchaseState = purchaseState;
		this.developerPayload = developerPayload;
		this.token = token;
		this.receipt = receipt;
		this.signature = signature;
	}

	@Override
	public Integer getId() {
		return ResultCodes.CODE_458869;
	}

	@Override
	public void readFrom(DataInputStream stream) throws IOException {
		ticketId = stream.readInt();
		itemType = stream.readUTF();
		orderId = stream.readUTF();
		productId = stream.readUTF();
		purchaseTime = stream.readLong();
		purchaseState = stream.readUTF();
		developerPayload = stream.readUTF();
		token = stream.readUTF();
		receipt = stream.readUTF();
		// The int length sizes the array, and readFully then fills all of it or throws
		// EOFException; a length of 256 takes exactly the next 256 bytes. A negative length throws
		// NegativeArraySizeException.
		signature = new byte[stream.readInt()];
		stream.readFully(signature);
	}

	@Override
	public void writeTo(DataOutputStream stream) throws IOException {
		// Null texts travel as "" (writeUTF throws on null).
		stream.writeInt(ticketId);
		// Because of this coercion, the reading side cannot tell a null field from an empty one.
		stream.writeUTF(StringUtil.coerceToEmptyIfNull(itemType));
		stream.writeUTF(StringUtil.coerceToEmptyIfNull(orderId));
		stream.writeUTF(StringUtil.coerceToEmptyIfNull(productId));
		// The purchase time takes a fixed 8 bytes, written between the third and fourth texts.
		stream.writeLong(purchaseTime);
		stream.writeUTF(StringUtil.coerceToEmptyIfNull(purchaseState));
		stream.writeUTF(StringUtil.coerceToEmptyIfNull(developerPayload));
		stream.writeUTF(StringUtil.coerceToEmptyIfNull(token));
		stream.writeUTF(StringUtil.coerceToEmptyIfNull(receipt));
		// A missing signature goes out as length 0 with no bytes, which readFrom turns into an
		// empty array rather than null.
		final byte[] bytes = signature == null ? new byte[0] : signature;
		stream.writeInt(bytes.length);
		stream.write(bytes);
	}
}
