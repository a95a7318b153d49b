/*
 * Builds the Apache HttpClient that ConnectionManagement uses. The client is a DefaultHttpClient
 * backed by a ThreadSafeClientConnManager, so one client can serve requests from several threads.
 * It checks for stale connections, uses 30-second timeouts and applies a custom retry policy.
 * getThreadSafeClient is synchronized and builds a new client on every call, also publishing it in
 * the static client field.
 */
package com.talmelix.app.android.control.json;

import android.util.Log;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

// Factory to set up thread safe client
public class HttpClientFactory {

    /**
     * Holds the most recently built client and is replaced on each getThreadSafeClient call.
     */
    public static DefaultHttpClient client;

    public synchronized static DefaultHttpClient getThreadSafeClient() {    	

    	// HttpClient asks this handler after each I/O failure whether to send the request again.
    	// executionCount counts the attempts so far and is 1 after the first failure.
    	final HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {             	
            @Override
            //IOException 	Thrown if an I/O error occurs while writing the request or reading the response
            //HttpContext: 	a context where this method will read from.
            //int: 	the number of times a method has been retried.         	  
            public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
                  
            	boolean retry = false;
            	Log.e("Httpclient", "Number of retries: " +executionCount );
            	
                // For a server that keeps dropping connections, counts 1 through 9 return true and
                // count 10 returns false, so there are at most ten attempts.
                if (executionCount >= 10) {
                	//If maximum number of retries is reached, do not retry
                	Log.e("Httpclient", "Retry above 5: "); 
                	retry = false;
                	                	
                } else if (exception instanceof NoHttpResponseException) {
                	//If server dropped connection, retry
                	Log.e("Httpclient", "Connection timeout 5: "); 
                	retry = true;
                	
                } else if (exception instanceof SSLHandshakeException) {  
                	// Handshake failures and refused connections fail at once, without a second
                	// attempt.
                	retry = false;            	
                }else if (exception instanceof HttpHostConnectException) {   
                	Log.e("Httpclient", "Connection Refused"); 
                	retry = false;
                	
                } else if (exception instanceof IOException) {
                    // Any other IOException, such as a socket timeout, ends the request without
                    // retry.
                    Log.e("Httpclient", "Exception: " + exception.toString());
                    retry = false;                    
                    
                } else if (exception instanceof InterruptedIOException){
                	Log.e("Httpclient", "Exception: " + exception.toString());
                	retry = false;
                	
                } else {
                    HttpRequest request = (HttpRequest) context.getAttribute( ExecutionContext.HTTP_REQUEST );
                    boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
                    
                    //Retry if request is assumed to be idempotent
                    if(idempotent) retry = true;
                }      
                return retry;
            }
          };
              
          //Set up Client
          client = new DefaultHttpClient();          
          // This first client is used only for its default connection manager's scheme registry
          // and its default params.
          ClientConnectionManager mgr = client.getConnectionManager();        
          // With the stale check on, each pooled connection is tested before reuse, so one the
          // server closed while idle is caught before a request is written to it.
          HttpParams httpparams = client.getParams().setParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, true);
          httpparams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
          // This writes the same CONNECTION_TIMEOUT parameter set just above, so the 3000 becomes
          // 30000 ms, and the socket read timeout below is also 30000 ms.
          HttpConnectionParams.setConnectionTimeout(httpparams, 30000);              // in milliseconds 
          HttpConnectionParams.setSoTimeout(httpparams, 30000);              
          
          // Rebuilds the client with a thread-safe pooled manager that shares the first client's
          // schemes and the tuned params.
          client = new DefaultHttpClient(new ThreadSafeClientConnManager(httpparams, mgr.getSchemeRegistry()), httpparams);
          client.setHttpRequestRetryHandler(retryHandler);
          client.setParams(httpparams);
          
          return client;          
      }

    public void ActionRetry(){
    }
}
