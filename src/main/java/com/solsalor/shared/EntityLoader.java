package com.solsalor.shared;

import java.util.List;
import java.util.Map;

/** Basic interface for loading entities.
 *
 */
public interface EntityLoader {

    /** Loads the given entity.
     *
     * @param e the entity to load
     * @return the list of loaded entities
     */
    public List load(Entity e) throws CodedException;

    /** Loads the given entity with parameters.
     * @param params the parameters to use
     * @param e the entity to load
     * @return the list of loaded entities
     */
    public List loadWithParams(Map params, Entity e) throws CodedException;

	/**
	 * @param namespace the namespace to delete
	 */
	void delete(String namespace);
}
