/* Stand-in for kSOAP2's org.ksoap2.serialization.SoapObject: a named element with ordered, named properties. */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	protected String namespace;
	protected String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	/**
	 * Properties can be read only by index, whereas kSOAP2 also looks them up by name.
	 */
	public Object getProperty(int index) {
		return values.get(index);
	}

	public void setProperty(int index, Object value) {
		values.set(index, value);
	}

	public int getPropertyCount() {
		return values.size();
	}
}
