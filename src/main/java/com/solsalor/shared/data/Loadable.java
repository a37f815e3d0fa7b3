package com.solsalor.shared.data;

/**
 * A record filled from a purchase: its saved state, its extras and the provider's mappings.
 */
public interface Loadable {

	public void loadState(SavedState state);

	public void loadExtras(Extras extras);

	public void loadMappings(Mappings mappings);

}
