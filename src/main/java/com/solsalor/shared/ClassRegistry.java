/*
 * Declares a registry pairing integer IDs with classes, entity loaders and identified items, and
 * holding one callback and event handlers for dispatched events.
 */
package com.solsalor.shared;

/**
 * Class ClassRegistry<hr>
 * 
 * <b>Description:</b> Keeps a map of class IDs to actual Class objects.
 * <hr>
 */
public interface ClassRegistry {

	/**
	 * Of the lookups here, only findClass declares ClassNotFoundException; the default and
	 * alternate lookups declare no checked exception.
	 */
	public Class findClass(Integer clsId) throws ClassNotFoundException;

	public Class findDefaultClass(Integer classId);

	public Class findAltClass(Integer classId);

	public EntityLoader getLoader(Integer classId);
	
	public Callback getCallback();

	public void setCallback(Callback c);

	public void addHandler(EventHandler h);
	
	public void dispatch(Object event);

	public IdentifiedItem getItem(Integer id);

	public Integer getItemId(IdentifiedItem itm);
	
	public Integer getIdOf(Class cls);
	
	public void bind(Integer id, Class cls);

	public void bindWithLoader(Integer id, Class cls, EntityLoader loader);
	
}
