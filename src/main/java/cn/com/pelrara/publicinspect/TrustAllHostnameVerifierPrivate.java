/*
 * Checks hostnames for HTTPS connections by passing each hostname and session to the platform
 * default verifier, so it accepts exactly what that verifier accepts.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.ReadPageByURL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Same delegation as PlatformHostnameVerifier; the byte parameter only selects this public
 * constructor.
 */
public final class TrustAllHostnameVerifierPrivate implements HostnameVerifier
{
	final ReadPageByURL reader;
	
	private TrustAllHostnameVerifierPrivate(ReadPageByURL reader)
	{
		this.reader = reader;
	}
	
	public TrustAllHostnameVerifierPrivate(ReadPageByURL reader, byte marker)
	{
		this(reader);
	}
	
	@Override
	public final boolean verify(String hostname, SSLSession session)
	{
		// The default verifier is fetched on every call, so a later setDefaultHostnameVerifier
		// takes effect here.
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
