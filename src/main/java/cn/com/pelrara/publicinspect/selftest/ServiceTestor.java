/*
 * Checks that a configured server is reachable by opening a TCP connection to its host and port
 * with a three-second timeout. The constructor flag picks between two addresses from SysConfig.
 * doTest records which server was tested and its address, splits the address into host and port,
 * and records OK or an error entry with a matching STATUS. The result map and healthy flag are
 * fields, so repeated calls on one instance write into the same map.
 */
package cn.com.pelrara.publicinspect.selftest;

import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;

public class ServiceTestor extends Testor
{
    private boolean healthy=true;
    private HashMap<String,String> result=new HashMap<String,String>();
    /**
     * Connect timeout for the socket, in milliseconds.
     */
    private int timeoutMillis=3000;
    boolean pelrara=false;
    
    /**
     * @param pelrara true to test the Pelrara server, false to test the local server
     */
    public ServiceTestor(boolean pelrara)
    {
        this.pelrara=pelrara;
    }
    
    /**
     * Tries a socket connection to the configured server.
     */
    public HashMap<String,String> doTest()
    {
        String url="";
        if(pelrara)
        {
            url=SysConfig.pelraraURL;
            result.put(OBJECT, "Pelrara\u670d\u52a1\u5668");
        }
        else
        {
            url=SysConfig.serverURL;
            result.put(OBJECT, "\u5730\u65b9\u670d\u52a1\u5668");
        }
        
        result.put(SERVER_ADDRESS, url);
        
        // A missing or empty address fails without any network attempt.
        if(url==null||"".equals(url))
        {
            result.put(STATUS, Testor.FAIL);
            result.put("\u670d\u52a1\u5668\u8fde\u63a5", "\u5730\u5740\u9519\u8bef");
        }
        else
        {
            String[] info=new String[2];
            url=url.toLowerCase().replace("http://", "");
            int index=url.indexOf("/");
            if(-1!=index)
            {
                url=url.substring(0,index);
            }
            // Whatever follows the first colon is the port; with no colon, port 80 is assumed.
            index=url.indexOf(":");
            if(-1!=index)
            {
                info[0]=url.substring(0,index);
                info[1]=url.substring(index+1,url.length());
            }
            else
            {
                info[0]=url;
                info[1]="80";
            }
            
            
            String host=info[0];
            String port=info[1];
            
            int p=80;
            
            try
            {
                // A port that is not a number, such as the empty string left by a trailing colon,
                // falls back to 80.
                p=new Integer(port);
            }
            catch(Exception e)
            {
                p=new Integer("80");
            }
            
            try
            {
                Socket socket=new Socket();
                // Blocks until connected or until timeoutMillis passes; a timeout surfaces as an
                // IOException. Only reachability is checked, so the socket is closed at once.
                socket.connect(new InetSocketAddress(host, p),timeoutMillis);
                socket.close();
                result.put("\u670d\u52a1\u5668\u8fde\u63a5", OK);
            }
            catch ( UnknownHostException e )
            {
                // The host name could not be resolved to an address.
                healthy=false;
                result.put("\u670d\u52a1\u5668\u8fde\u63a5", "\u65e0\u6cd5\u89e3\u6790\u670d\u52a1\u5668\u5730\u5740");
            }
            catch ( IOException e )
            {
                healthy=false;
                result.put("\u670d\u52a1\u5668\u8fde\u63a5", "IO\u9519\u8bef");
            }
            
            // STATUS mirrors the healthy flag.
            if(healthy)
            {
                result.put(STATUS, OK);
            }
            else
            {
                result.put(STATUS, Testor.FAIL);
            }
        }
        
        
        return result;
    }
}
