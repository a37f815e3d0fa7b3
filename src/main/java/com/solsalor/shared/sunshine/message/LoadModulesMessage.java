package com.solsalor.shared.sunshine.message;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.Request;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The modules to load, each with its attributes: module id to a map of attribute names to text.
 * Layout: a count, then per module its id, a count and the name/value pairs.
 */
public class LoadModulesMessage extends Request {

	public Map moduleConfigs = new LinkedHashMap();

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_LOAD_MODULES;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(DataInputStream in) throws IOException {
		moduleConfigs = new LinkedHashMap();
		int modules = in.readInt();
		for (int i = 0; i < modules; i++) {
			String moduleId = in.readUTF();
			Map attributes = new HashMap();
			int count = in.readInt();
			for (int j = 0; j < count; j++) {
				attributes.put(in.readUTF(), in.readUTF());
			}
			moduleConfigs.put(moduleId, attributes);
		}
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeInt(moduleConfigs.size());
		Iterator i = moduleConfigs.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry module = (Map.Entry) i.next();
			out.writeUTF((String) module.getKey());
			Map attributes = (Map) module.getValue();
			out.writeInt(attributes.size());
			Iterator j = attributes.entrySet().iterator();
			while (j.hasNext()) {
				Map.Entry attribute = (Map.Entry) j.next();
				out.writeUTF((String) attribute.getKey());
				out.writeUTF(String.valueOf(attribute.getValue()));
			}
		}
	}
}
