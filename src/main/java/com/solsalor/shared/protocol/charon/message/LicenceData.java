/*
 * Holds one licence, written as id, type, description, expiry time, duration, offline access count
 * and ticket id; read takes them back in the same order. Id, type, description and ticket id are
 * fixed at creation. The times change only through updateTimes, and the offline count only through
 * markConsumed. equals and hashCode cover every field, so a licence whose times or count changed
 * no longer equals its earlier copy.
 */
package com.solsalor.shared.protocol.charon.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One licence as the licence server sends it and as the licence cache keeps it. Type 1 is a
 * free trial, 2 a bought licence; an expiry time of -1 never expires.
 */
public class LicenceData {

	private final int id;
	private final int type;
	private final String description;
	private long expiryTime;
	private long duration;
	/**
	 * How many consumes may still be made offline; markConsumed lowers it by one.
	 */
	private int offlineAccess;
	private final int ticketId;

	public LicenceData(int id, int type, String description, long expiryTime, long duration, int offlineAccess, int ticketId) {
		this.id = id;
		this.type = type;
		this.description = description;
		this.expiryTime = expiryTime;
		this.duration = duration;
		this.offlineAccess = offlineAccess;
		this.ticketId = ticketId;
	}

	/**
	 * Reads the fields in the order write puts them.
	 */
	static LicenceData read(DataInputStream stream) throws IOException {
		// Java evaluates arguments left to right, so the constructor's parameter order is the wire
		// order. Reordering the parameters would misread the stream.
		return new LicenceData(stream.readInt(), stream.readInt(), stream.readUTF(), stream.readLong(),
				stream.readLong(), stream.readInt(), stream.readInt());
	}

	void write(DataOutputStream stream) throws IOException {
		stream.writeInt(id);
		stream.writeInt(type);
		// A null description is written as "", so after a round trip it equals an empty
		// description, not the null original.
		stream.writeUTF(description == null ? "" : description);
		stream.writeLong(expiryTime);
		stream.writeLong(duration);
		stream.writeInt(offlineAccess);
		stream.writeInt(ticketId);
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public long getExpiryTime() {
		return expiryTime;
	}

	public long getDuration() {
		return duration;
	}

	public int getOfflineAccess() {
		return offlineAccess;
	}

	public int getTicketId() {
		return ticketId;
	}

	/**
	 * Replaces both times together and leaves every other field as it was.
	 */
	public void updateTimes(long expiryTime, long duration) {
		this.expiryTime = expiryTime;
		this.duration = duration;
	}

	/**
	 * A consume made without the server uses up one offline access.
	 */
	public void markConsumed() {
		// The count stops at zero: 2 becomes 1, then 0, then stays 0, so it never goes negative.
		if (offlineAccess > 0) {
			offlineAccess--;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		LicenceData that = (LicenceData) o;

		return id == that.id && type == that.type && expiryTime == that.expiryTime && duration == that.duration
				&& offlineAccess == that.offlineAccess && ticketId == that.ticketId
				&& (description != null ? description.equals(that.description) : that.description == null);
	}

	@Override
	public int hashCode() {
		int result = id;
		result = 31 * result + type;
		result = 31 * result + (description != null ? description.hashCode() : 0);
		// Folds the 64-bit value into 32 bits by xoring its high half onto its low half, the same
		// way Long.hashCode does.
		result = 31 * result + (int) (expiryTime ^ (expiryTime >>> 32));
		result = 31 * result + (int) (duration ^ (duration >>> 32));
		result = 31 * result + offlineAccess;
		result = 31 * result + ticketId;
		return result;
	}

	@Override
	public String toString() {
		return "LicenceData{" +
				"id=" + id +
				", type=" + type +
				", description='" + description + '\'' +
				", expiryTime=" + expiryTime +
				", duration=" + duration +
				", offlineAccess=" + offlineAccess +
				", ticketId=" + ticketId +
				'}';
	}
}
