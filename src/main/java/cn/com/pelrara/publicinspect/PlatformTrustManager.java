/*
 * Trust manager built on the platform's own certificate checks. When an instance is created, the
 * field initializer asks the default TrustManagerFactory for its first X509 manager, and each
 * check method forwards to that manager. If the lookup yields nothing, the field stays null:
 * client and server checks then throw CertificateException, and getAcceptedIssuers returns an
 * empty array.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.ReadPageByURL;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Hands all certificate checks to the platform's default X509 trust manager.
 */
public final class PlatformTrustManager implements X509TrustManager 
{
	final ReadPageByURL reader;
	// Platform trust manager that performs the actual certificate validation
	private final X509TrustManager systemTrustManager = findSystemTrustManager();
	
	private PlatformTrustManager(ReadPageByURL reader)
	{
		this.reader = reader;
	}
	
	/**
	 * The marker byte is never read; it only gives this public overload a distinct signature from
	 * the private one.
	 */
	public PlatformTrustManager(ReadPageByURL reader, byte marker)
	{
		this(reader);
	}
	
	/**
	 * Returns the first X509 manager from the default factory initialised with the system key
	 * store, or null if none is available or setup fails.
	 */
	private static X509TrustManager findSystemTrustManager()
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			// Only the first X509 manager found is kept. A factory that returns none falls through
			// to null.
			for (TrustManager manager : factory.getTrustManagers())
			{
				if (manager instanceof X509TrustManager)
				{
					return (X509TrustManager) manager;
				}
			}
		}
		catch (GeneralSecurityException e)
		{
			// Setup errors are printed and also yield null, so creating an instance never throws
			// because of them.
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		// With no platform manager every chain is rejected rather than accepted.
		if (this.systemTrustManager == null)
		{
			throw new CertificateException("No system trust manager");
		}
		this.systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		if (this.systemTrustManager == null)
		{
			throw new CertificateException("No system trust manager");
		}
		// Any rejection by the platform manager, such as an untrusted chain, propagates unchanged
		// to the caller.
		this.systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers()
	{
		// Reports no issuers when no platform manager was found.
		return this.systemTrustManager != null ? this.systemTrustManager.getAcceptedIssuers() : new X509Certificate[0];
	}
}
