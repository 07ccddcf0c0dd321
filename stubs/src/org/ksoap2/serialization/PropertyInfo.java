/* Stand-in for kSOAP2's org.ksoap2.serialization.PropertyInfo: the type constants the app's marshal registers. */
package org.ksoap2.serialization;

/**
 * This stub has no name, type or value fields, unlike kSOAP2's PropertyInfo.
 */
public class PropertyInfo {
	public static final Class STRING_CLASS = String.class;
	public static final Class INTEGER_CLASS = Integer.class;
	public static final Class LONG_CLASS = Long.class;
	public static final Class BOOLEAN_CLASS = Boolean.class;
}
