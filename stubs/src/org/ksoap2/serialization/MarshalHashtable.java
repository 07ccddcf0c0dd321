/* Stand-in for kSOAP2's org.ksoap2.serialization.MarshalHashtable: the app uses it only as a type (HashtableEntry). */
package org.ksoap2.serialization;

/**
 * Unlike kSOAP2's class, this one implements no Marshal and cannot be registered.
 */
public class MarshalHashtable {
}
