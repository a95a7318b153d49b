/*
 * Sends requests to the app's server and reports the outcome without throwing. The two SendData
 * overloads POST through a client from HttpClientFactory. They return a responseInfo that holds
 * the HTTP status and, only for status 200, the body decoded as UTF-8. ConnStatus makes the same
 * kind of POST but reduces the outcome to a boolean. DownloadData opens a plain GET with
 * HttpURLConnection and returns the body as a stream. Every public method catches all exceptions,
 * logs them and returns its fallback value, so callers must check for a null body, a null stream
 * or false rather than catch errors.
 */
package com.talmelix.app.android.control.json;

import android.os.Build;
import android.util.Log;

import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.object.responseInfo;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionManagement {
	private static final String TAG = ConnectionManagement.class.getName();

    private static InputStream instream;
    private static String result = null;
    private static JSONObject jsonResult = null;

    private static HttpEntity entity;
    private static HttpResponse response;
    private static HttpPost requestPost;
    private static HttpClient httpclient;
    
    /**
     * Status 200 is the only value that makes these methods read a body or report success; every
     * other status is treated alike.
     */
    private static final int __OK__ = 200;
    private static final int __CONTINUE__ = 100;
    private static final int __UNAUTHO__ = 401;
    private static final int __BAD__ = 400;
    private static final int __NOTFOUND__ = 404;
        
    /****************************************
     ****************************************
     * Description: send json request to server
     * Param: address string, parameter string
     * Return: the body (null unless status 200) and the status
     ****************************************/
	public static responseInfo SendData(String address, String param) {
    	
    	// The parameters are appended as given, with no encoding done here, so the caller must
    	// pass an already encoded query: address x and param "a=1&b=2" give "x?a=1&b=2", and an
    	// empty param leaves a trailing "?".
    	String urlparam = address + "?" + param;
    	responseInfo info = new responseInfo();
    	
    	// Each call gets a newly built client from the factory; the static httpclient field holds
    	// only the latest one.
    	httpclient = HttpClientFactory.getThreadSafeClient();    	
    	// The parameters travel in the URL's query string, and this POST carries no entity.
    	HttpPost requestPost = new HttpPost(urlparam);    	
    	try {    		
            HttpResponse response = httpclient.execute(requestPost);
            // The status is recorded before the 200 check, so a caller can still see, for example,
            // 404 while the response stays unset.
            info.setErrorCode(response.getStatusLine().getStatusCode());
            
    	    if ( response.getStatusLine().getStatusCode() == __OK__) {      
    	    	HttpEntity entity = response.getEntity();
        		InputStream instream = entity.getContent();
                String result = Utility.convertStreamToString(instream, "utf-8", 8);        
                info.setResponse(result);
                instream.close();
    	    } else {
    	    	Log.d("Checked","Status not 200. ConnectionManagement.java -urlStream");
    	    }
            				
		} catch (Exception e) {
			// If execute fails, for example on an unknown host or a timeout after the retry
			// handler gives up, no status has been set by this method. If only reading the body
			// fails, the real status is already recorded.
			Log.w("Exception", "Found exceptiion in ConnectionManagement.java: " + e.toString());   
		}    	
    	return info;
    }


    /****************************************
     ****************************************
     * Description: send http parameter to server
     * Param: address, name value pair
     * Return: the body (null unless status 200) and the status
     ****************************************/
	public static responseInfo SendData(String address, List<NameValuePair> nameValuePairs) {
    	
    	responseInfo info = new responseInfo();

    	httpclient = HttpClientFactory.getThreadSafeClient();    	
    	HttpPost requestPost = new HttpPost(address);    	
    	try {
    		
    		// The pairs become a form-encoded body, so usr "a b" and pw "x" are sent as
    		// "usr=a+b&pw=x". This constructor can throw an encoding exception, which the catch
    		// below swallows like any other failure.
    		requestPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));    		
		
            HttpResponse response = httpclient.execute(requestPost);
            info.setErrorCode(response.getStatusLine().getStatusCode());
    	    
    	    if ( response.getStatusLine().getStatusCode() == __OK__) {
    	    	HttpEntity entity = response.getEntity();
        		InputStream instream = entity.getContent();
                // This overload uses the two-argument converter, while the query-string overload
                // passes an extra argument.
                String result = Utility.convertStreamToString(instream, "utf-8"); 
                info.setResponse(result);
                instream.close();
    	    } else {
    	    	Log.d("Checked","Status not 200. ConnectionManagement.java - nameValuePairs");
    	    }			
            
				
		} catch (Exception e) {
			Log.w("Exception", "Found exceptiion in ConnectionManagement.java: " + e.toString());
		}
		return info;
    }

    
    
    /***********************
     ***********************
     * Desc: JSON get string return from server and put in jsonResult
     * param: none
     * return: none
     **********************/
    private static void ProcessResult(){
    	try {
    		jsonResult = new JSONObject(result);   
                    		    
    	}catch (JSONException e){
			Log.w("Checked", "Error parsing data. Not JSON file: " + e.toString());
    	}    	
    	
    }//***end ProcessResult******************************************
	
	
	 /***************************************************************
	  ***************************************************************
	  * Desc: download file with http://url.com/file.extension
	  * Param: string address to download file from
	  * Return: input stream of the downloaded content
	  **************************************************************/
	 public static InputStream DownloadData(String address){
			// Stays null if anything below fails, and that null is what the caller receives.
			InputStream downloadStream = null;					
			 try {				
			        URL url = new URL(address);
			        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

			        urlConnection.setRequestMethod("GET");
			        // Waits up to 60 seconds to connect and then up to 30 seconds between reads.
			        urlConnection.setConnectTimeout(60000);
			        urlConnection.setReadTimeout(30000);
			        // Which branch runs depends only on the device's API level; from level 14
			        // onward output is disabled.
			        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			            urlConnection.setDoOutput(false);
			        else
			            urlConnection.setDoOutput(true);

			        urlConnection.connect();
			        // The caller owns the returned stream and must close it. An error status makes
			        // getInputStream throw, so such responses also end in a null return.
			        downloadStream = new BufferedInputStream(urlConnection.getInputStream());
			        
			    } catch(Exception e) {
			    	Log.w(TAG, Log.getStackTraceString(e));
			        e.getStackTrace();
			    }
						
			return downloadStream;
		}
	
	
	 /*******************************************
	  *******************************************
	  * Description: check server status
	  * Param: string path address to check
	  * Return: server status
	  *******************************************/
	 public static boolean ConnStatus(String path){
		 	// False is the answer for any non-200 status and for any exception, so an unreachable
		 	// server and a server error look the same.
		 	boolean status = false;
		 	httpclient = HttpClientFactory.getThreadSafeClient();    	
	       	HttpPost requestPost = new HttpPost(path);    	
	       	
	       	try {    		
	                     
	                // The factory's retry policy applies here, so a dropped connection can be
	                // re-sent several times before this line returns or throws.
	                HttpResponse response = httpclient.execute(requestPost);
	        	    if ( response.getStatusLine().getStatusCode() == __OK__) {
	        	    	Log.d("Checked","Status 200. Good");
	        	    	status = true;
	        	    } else {
	        	    	Log.d("Checked","Status not 200. ConnectionManagement.java -urlStream");
	        	    }
	                				
	    		} catch (Exception e) {
	    			Log.w("Exception", "Found exceptiion in ConnectionManagement.java: " + e.toString());   
	    		}    	
				return status;


	}
	 

}
