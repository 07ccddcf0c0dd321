/*
 * Acts as the SOAP object for one hashtable item while ksoap2 parses it. It holds whichever of key
 * or value arrives first and puts the pair into the target Hashtable when the other arrives.
 */
package cn.com.pelrara.publicinspect;

import java.util.Hashtable;

import org.ksoap2.serialization.MarshalHashtable;
import org.ksoap2.serialization.SoapObject;

public final class HashtableEntry extends SoapObject
{

	public HashtableEntry(MarshalHashtable marshalhashtable, Hashtable hashtable)
	{
		super((String)null, (String)null);
		// -1 means no property has been received yet.
		keyPosition = -1;
		marshal = marshalhashtable;
		map = hashtable;
		// The properties are declared in this order, so index 0 is the key and index 1 is the
		// value.
		addProperty("key", ((Object) (null)));
		addProperty("value", ((Object) (null)));
	}

	Hashtable map;
	final MarshalHashtable marshal;
	int keyPosition;

	// The first property received is stored; the second completes the key/value pair in the map.
	@Override
	public final void setProperty(int index, Object obj)
	{
		Object stored;
		if(keyPosition == -1)
		{
			super.setProperty(index, obj);
			keyPosition = index;
		} else
		{
			// For example, if the value arrives first, index 1 is stored and keyPosition becomes
			// 1. When the key then arrives at index 0, it is put with getProperty(1) as its value.
			if(keyPosition == 0)
				stored = getProperty(0);
			else
				stored = getProperty(1);
			if(index == 0)
				map.put(obj, stored);
			else
				map.put(stored, obj);
		}
	}
	
}
