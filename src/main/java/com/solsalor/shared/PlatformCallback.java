package com.solsalor.shared;

/**
 * The callback of a client running the current product version on one platform.
 */
public class PlatformCallback implements Callback {

	private final Platform platform;

	public PlatformCallback(Platform platform) {
		this.platform = platform;
	}

	@Override
	public Platform getProductType() {
		return platform;
	}

	@Override
	public ProductVersion getProductVersion() {
		return ProductVersion.CURRENT;
	}

	@Override
	public Platform getPlatform() {
		return platform;
	}

}
