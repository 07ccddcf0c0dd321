/*
 * Downloads a page over HTTP or HTTPS and decodes the body as text. Both paths share read, which
 * sets timeouts, buffers the whole response, picks the charset from Content-Type and always
 * disconnects.
 */
package cn.com.pelrara.publicinspect.util;

import cn.com.pelrara.publicinspect.PlatformTrustManager;
import cn.com.pelrara.publicinspect.PlatformHostnameVerifier;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * 读取网页内容（字符集取自响应头，缺省 UTF-8）
 */
public class ReadPageByURL {

    /**
     * 读取 http 网页，失败时抛出异常
     */
    public static String getPage(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    /**
     * 读取 https 网页，证书与主机名交由系统校验
     */
    public String GetHttps(String url) throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        // The TLS context uses only the PlatformTrustManager built here, and the hostname check is
        // set on this connection only.
        context.init(null, new TrustManager[] { new PlatformTrustManager(this, (byte) 0) }, null);
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        conn.setSSLSocketFactory(context.getSocketFactory());
        conn.setHostnameVerifier(new PlatformHostnameVerifier(this));
        return read(conn);
    }

    private static String read(HttpURLConnection conn) throws Exception {
        // The connect limit is 15 seconds and the read limit is 30 seconds; a timeout surfaces as
        // an exception to the caller.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            // HttpURLConnection throws here for error status codes, so error pages are never
            // returned as text.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            String charset = "UTF-8";
            String type = conn.getContentType();
            if (type != null && type.toLowerCase().contains("charset=")) {
                // Takes the text after "charset=" and strips quotes. For example, `text/html;
                // charset="GBK"` gives GBK.
                charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).replace("\"", "").trim();
            }
            return out.toString(charset);
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            conn.disconnect();
        }
    }
}
