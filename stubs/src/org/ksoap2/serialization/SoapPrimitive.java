/* Stand-in for kSOAP2's org.ksoap2.serialization.SoapPrimitive: a simple-typed value read from a reply. */
package org.ksoap2.serialization;

public class SoapPrimitive {
	String namespace, name, value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
