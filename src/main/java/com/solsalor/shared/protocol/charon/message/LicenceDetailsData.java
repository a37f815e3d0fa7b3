/*
 * Holds one catalogue entry, written as id, type, display order and item id; read takes them back
 * in that order. All fields are final, so equals and hashCode over all four stay stable while an
 * entry sits in a hash-based collection.
 */
package com.solsalor.shared.protocol.charon.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One entry of the licence catalogue: the licence type, its place on the payment wall and the
 * billing item that sells it.
 */
public class LicenceDetailsData {

	private final int id;
	private final int type;
	private final int displayOrder;
	private final String itemId;

	public LicenceDetailsData(int id, int type, int displayOrder, String itemId) {
		this.id = id;
		this.type = type;
		this.displayOrder = displayOrder;
		this.itemId = itemId;
	}

	static LicenceDetailsData read(DataInputStream stream) throws IOException {
		// Arguments are evaluated left to right, so the three ints and then the text are read in
		// constructor order, matching write.
		return new LicenceDetailsData(stream.readInt(), stream.readInt(), stream.readInt(), stream.readUTF());
	}

	void write(DataOutputStream stream) throws IOException {
		stream.writeInt(id);
		stream.writeInt(type);
		stream.writeInt(displayOrder);
		// A null item id is written as "", so it reads back as empty text and no longer equals the
		// null original.
		stream.writeUTF(itemId == null ? "" : itemId);
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public String getItemId() {
		return itemId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		LicenceDetailsData that = (LicenceDetailsData) o;

		return id == that.id && type == that.type && displayOrder == that.displayOrder
				&& (itemId != null ? itemId.equals(that.itemId) : that.itemId == null);
	}

	@Override
	public int hashCode() {
		int result = id;
		result = 31 * result + type;
		result = 31 * result + displayOrder;
		// Each field is folded in with the factor 31, and a null item id contributes 0.
		result = 31 * result + (itemId != null ? itemId.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "LicenceDetailsData{" +
				"id=" + id +
				", type=" + type +
				", displayOrder=" + displayOrder +
				", itemId='" + itemId + '\'' +
				'}';
	}
}
