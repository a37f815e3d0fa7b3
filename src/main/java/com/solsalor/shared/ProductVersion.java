/*
 * Holds an immutable major, minor and build number; the constants name known versions, and CURRENT
 * picks the one this client reports. Equality and ordering both look at all three parts.
 */
package com.solsalor.shared;

/**
 * A product version, major.minor.build. Records compare it to decide which fields they carry.
 */
public final class ProductVersion {

	public static final ProductVersion V_3_4_75 = new ProductVersion(3, 4, 75);

	public static final ProductVersion V_3_4_88 = new ProductVersion(3, 4, 88);

	public static final ProductVersion V_3_4_101 = new ProductVersion(3, 4, 101);

	/** The version of this client. */
	public static final ProductVersion CURRENT = V_3_4_101;

	private final int major;
	private final int minor;
	private final int build;

	public ProductVersion(int major, int minor, int build) {
		this.major = major;
		this.minor = minor;
		this.build = build;
	}

	/**
	 * @return the version as "major.minor.build", e.g. "3.4.101"
	 */
	public String toVersionString() {
		return major + "." + minor + "." + build;
	}

	/**
	 * Compares major, then minor, then build, stopping at the first part that differs: 3.4.88
	 * against 3.4.101 gives false, and 3.5.0 against 3.4.101 gives true.
	 */
	public boolean isEqualOrGreaterThan(ProductVersion other) {
		if (major != other.major) {
			return major > other.major;
		}
		if (minor != other.minor) {
			return minor > other.minor;
		}
		return build >= other.build;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ProductVersion)) {
			return false;
		}
		ProductVersion v = (ProductVersion) o;
		return major == v.major && minor == v.minor && build == v.build;
	}

	@Override
	public int hashCode() {
		// Packs the parts so that 3.4.101 gives 3004101, and equal versions give equal codes;
		// parts of 1000 or more can make different versions collide, for example 3.4.1000 and
		// 3.5.0.
		return (major * 1000 + minor) * 1000 + build;
	}

	@Override
	public String toString() {
		return toVersionString();
	}
}
