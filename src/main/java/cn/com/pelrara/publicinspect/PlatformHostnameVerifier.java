/*
 * Hostname verifier whose verify looks up HttpsURLConnection's default verifier on every call. A
 * default installed later through setDefaultHostnameVerifier is therefore used from then on.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.ReadPageByURL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Delegates every hostname check to the platform's default HttpsURLConnection verifier.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier
{
	final ReadPageByURL reader;
	
	public PlatformHostnameVerifier(ReadPageByURL reader) 
	{
		this.reader = reader;
	}
	
	@Override
	public final boolean verify(String hostname, SSLSession session)
	{
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
