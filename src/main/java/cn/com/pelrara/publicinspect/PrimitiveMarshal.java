/*
 * Converts the XML schema types int, long, string and boolean to and from Java values for ksoap2.
 * register binds each type name to this marshal. readInstance reads the element text and converts
 * it according to the first letter of the type name. writeInstance writes any value as its
 * toString text.
 */
package cn.com.pelrara.publicinspect;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class PrimitiveMarshal
	implements Marshal
{

	public PrimitiveMarshal()
	{
	}

	@Override
	public final Object readInstance(XmlPullParser xmlpullparser, String nsuri, String name, PropertyInfo propertyinfo)
		throws IOException, XmlPullParserException
	{
		Object result = xmlpullparser.nextText();
		// Only the first letter decides the conversion: 'string' stays text, 'int' and 'long' are
		// parsed, and 'boolean' goes through SoapEnvelope.stringToBoolean. Any other name, such as
		// double, throws.
		switch(name.charAt(0))
		{
			case 115: // 's'
				break;
			
			case 105: // 'i'
				// Integer.parseInt throws NumberFormatException for non-numeric or out-of-range
				// text, such as 3000000000.
				result = ((Object) (new Integer(Integer.parseInt((String) (result)))));
				break;
			
			case 98: // 'b'
				result = ((Object) (new Boolean(SoapEnvelope.stringToBoolean((String) (result)))));
				break;
			
			case 108: // 'l'
				result = ((Object) (new Long(Long.parseLong((String) (result)))));
				break;
			
			default:
				throw new RuntimeException();
		}
		return result;
	}

	@Override
	public final void writeInstance(XmlSerializer xmlserializer, Object obj)
		throws IOException
	{
		// Every mapped type is written as plain text; for example, Boolean.TRUE becomes true.
		xmlserializer.text(obj.toString());
	}

	@Override
	public final void register(SoapSerializationEnvelope soapserializationenvelope)
	{
		soapserializationenvelope.addMapping(soapserializationenvelope.xsd, "int", PropertyInfo.INTEGER_CLASS, this);
		soapserializationenvelope.addMapping(soapserializationenvelope.xsd, "long", PropertyInfo.LONG_CLASS, this);
		soapserializationenvelope.addMapping(soapserializationenvelope.xsd, "string", PropertyInfo.STRING_CLASS, this);
		soapserializationenvelope.addMapping(soapserializationenvelope.xsd, "boolean", PropertyInfo.BOOLEAN_CLASS, this);
	}
}
