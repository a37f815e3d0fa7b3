package com.solsalor.shared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the message classes bound to ids, the loaders bound with them, the event handlers and
 * the callback handed to received actions.
 */
public class DefaultClassRegistry implements ClassRegistry {

	private final Map defaultClasses = new HashMap();

	private final Map altClasses = new HashMap();

	private final Map ids = new HashMap();

	private final Map loaders = new HashMap();

	private final List handlers = new ArrayList();

	private Callback callback;

	/**
	 * @return the class bound to the id, with or without a loader; null for an unbound id
	 */
	@Override
	public Class findClass(Integer clsId) throws ClassNotFoundException {
		Class cls = findDefaultClass(clsId);
		return cls != null ? cls : findAltClass(clsId);
	}

	/**
	 * @return the class bound to the id without a loader
	 */
	@Override
	public synchronized Class findDefaultClass(Integer classId) {
		return (Class) defaultClasses.get(classId);
	}

	/**
	 * @return the class bound to the id together with a loader
	 */
	@Override
	public synchronized Class findAltClass(Integer classId) {
		return (Class) altClasses.get(classId);
	}

	@Override
	public synchronized EntityLoader getLoader(Integer classId) {
		return (EntityLoader) loaders.get(classId);
	}

	@Override
	public synchronized Callback getCallback() {
		return callback;
	}

	@Override
	public synchronized void setCallback(Callback c) {
		callback = c;
	}

	@Override
	public synchronized void addHandler(EventHandler h) {
		handlers.add(h);
	}

	/**
	 * Hands the event to every handler, in the order they were added.
	 */
	@Override
	public void dispatch(Object event) {
		List copy;
		synchronized (this) {
			copy = new ArrayList(handlers);
		}
		Iterator i = copy.iterator();
		while (i.hasNext()) {
			((EventHandler) i.next()).handle(event);
		}
	}

	/**
	 * @return a new instance of the item class bound to the id, or null for an unbound id or a
	 *         class that is no item
	 */
	@Override
	public IdentifiedItem getItem(Integer id) {
		try {
			Class cls = findClass(id);
			if (cls == null || !IdentifiedItem.class.isAssignableFrom(cls)) {
				return null;
			}
			return (IdentifiedItem) cls.newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public Integer getItemId(IdentifiedItem itm) {
		return getIdOf(itm.getClass());
	}

	@Override
	public synchronized Integer getIdOf(Class cls) {
		return (Integer) ids.get(cls);
	}

	@Override
	public synchronized void bind(Integer id, Class cls) {
		defaultClasses.put(id, cls);
		ids.put(cls, id);
	}

	@Override
	public synchronized void bindWithLoader(Integer id, Class cls, EntityLoader loader) {
		altClasses.put(id, cls);
		ids.put(cls, id);
		loaders.put(id, loader);
	}

}
