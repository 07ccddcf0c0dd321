/* Stand-in for kSOAP2's org.ksoap2.serialization.SoapPrimitive: a simple-typed value read from a reply. */
package org.ksoap2.serialization;

/**
 * Keeps only the text, whereas kSOAP2's SoapPrimitive also holds the element's namespace and name.
 */
public class SoapPrimitive {
	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
