/*
 * Fetches the body of one URL over HTTP GET and returns it as a length, a stream, a byte array or
 * decoded text. It also has two static helpers: one downloads a URL through HttpURLConnection, and
 * one turns a stream into newline-joined lines. All instances share one static Apache HttpClient,
 * and the constructor builds it only when none exists. Constructing an instance already sends one
 * GET to fill total, and each later getter sends the same request again. Failures are caught and
 * reported as 0, an empty string or null rather than thrown.
 */
package com.talmelix.android.Online;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HTTPConnection {
	HttpGet mHttpGet;
	/**
	 * Shared by every instance and created lazily; setTimeoutConnection replaces it for all
	 * instances at once.
	 */
	private static HttpClient mHttpClient=null;
	/**
	 * Read chunk size of 614400 bytes (1024 times 600), allocated fresh on each read method call.
	 */
	private static int RECEIVEBUFFERSIZE = 1024*600;
	/**
	 * Content length found at construction; 0 after a failed request or when there is no entity.
	 */
	public int total=0;
	public HTTPConnection(String url) {
		try {
			new URI(url);
		} catch (Exception e) {
			System.out.println("Error url:"+e.toString());
		}
		mHttpGet = new HttpGet(url);
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);	
		if (mHttpClient == null) {
			mHttpClient = new DefaultHttpClient(httpParameters);
		}
		// Sends a full GET right away, so construction waits on the network for up to the connect
		// and socket timeouts.
		total=getSize();
		
	}
	public int getSize() {
		try {
			HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);
			HttpEntity entity = mHttpResponse.getEntity();
			if (entity != null) {
				// getContentLength gives -1 when the server sends no length, so total can be -1 as
				// well as 0. The body is consumed so the shared client can make the next request.
				long length = entity.getContentLength();
				EntityUtils.consume(entity);
				return Math.round(length);
			} else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}
	public  void setTimeoutConnection(int connectionTimeout,int socketTimeout)
	{
		// The new client, with these timeouts in milliseconds, is then used by every instance,
		// including ones already created.
		mHttpClient=null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				connectionTimeout);
		HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
		mHttpClient = new DefaultHttpClient(httpParameters);
	}
	/**
	 * Returns the live body stream of a fresh GET, which the caller must read and close. Any
	 * exception, including one from a response with no entity, yields null.
	 */
	public InputStream getContent() {
		
		try {
			
			HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);
			HttpEntity entity = mHttpResponse.getEntity();
			
				return entity.getContent();
			
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Returns null when the request fails, but an empty string when the response has no body
	 * entity.
	 */
	public String getString() {
		try {
			HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);
			HttpEntity entity = mHttpResponse.getEntity();
			if (entity != null) {
				return EntityUtils.toString(entity);
			} else {
				return "";
			}
		} catch (Exception e) {
			return null;
		}
	}

	public byte[] getArrByteContent() {
		InputStream is;
		int attempts=0;
		// Retries only while no stream came back, up to three requests in all. If every request
		// fails, the read below throws on the null stream and the method returns null.
		do{
			is=getContent();
			attempts++;
		}
		while(is==null&&attempts<3);
		try {
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			byte[] abInBuffer = new byte[RECEIVEBUFFERSIZE];
			int nBytesRead = 0;
			while (nBytesRead != -1) {
				nBytesRead = is.read(abInBuffer, 0, RECEIVEBUFFERSIZE);
				if (nBytesRead != -1)
					bao.write(abInBuffer, 0, nBytesRead);
			}
			byte[] arr= bao.toByteArray();
			is.close();
			return arr;
		} catch (Exception e) {
			System.out.println("errrrrrrrrrr"+e.toString());
			return null;
		}
	}

	public String getStringContent() {
		InputStream is;
		int attempts=0;
		// Same retry as getArrByteContent, but with up to four requests.
		do{
			is=getContent();
			attempts++;
		}
		while(is==null&&attempts<4);
		try {
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			byte[] abInBuffer = new byte[RECEIVEBUFFERSIZE];
			int nBytesRead = 0;
			while (nBytesRead != -1) {
				nBytesRead = is.read(abInBuffer, 0, RECEIVEBUFFERSIZE);
				if (nBytesRead != -1)
					bao.write(abInBuffer, 0, nBytesRead);
			}
			// Each mark is looked for only in a body long enough to hold it, so a short or empty
			// body is read as text too.
			byte[] arr= bao.toByteArray();
			String data=null;
			// A byte-order mark picks the charset. The four-byte marks are checked before the
			// two-byte ones because the UTF-32LE mark FF FE 00 00 begins with the UTF-16LE mark FF
			// FE.
			if (arr.length >= 4 && (arr[0] == (byte) 0x00) && (arr[1] == (byte) 0x00)
					&& (arr[2] == (byte) 0xFE) && (arr[3] == (byte) 0xFF)) {
				data = new String(arr, "UTF-32");// UTF-32BE
			} else if (arr.length >= 4 && (arr[0] == (byte) 0xFF) && (arr[1] == (byte) 0xFE)
					&& (arr[2] == (byte) 0x00) && (arr[3] == (byte) 0x00)) {
				data = new String(arr, "UTF-32")	;			 // UTF-32LE
			}
			
			 
			else if (arr.length >= 3 && (arr[0] == (byte) 0xEF) && (arr[1] == (byte) 0xBB)
					&& (arr[2] == (byte) 0xBF))	{
				data = new String(arr, "UTF-8");
			}								// UTF-8
			else if (arr.length >= 2 && (arr[0] == (byte) 0xFE) && (arr[1] == (byte) 0xFF)){
				data = new String(arr, "UTF-16");			// UTF-16BE
			}
			else if (arr.length >= 2 && (arr[0] == (byte) 0xFF) && (arr[1] == (byte) 0xFE)){
				data = new String(arr, "UTF-16");			// UTF-16LE
			}
			else{
				// With no mark, the platform default charset is used.
				data = new String(arr);
			}
			is.close();
			return data;
		} catch (Exception e) {
			System.out.println("errrrrrrrrrr"+e.toString());
			return null;
		}
	}
	
	/**
	 * Unlike the instance methods, opens its own HttpURLConnection with a 60-second connect
	 * timeout and a 30-second read timeout, and returns null if anything fails.
	 */
	public static InputStream DownloadData(String add) {
		InputStream inputStream=null;
		try {		
			URL url = new URL(add);
			HttpURLConnection urlConnection =  (HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setConnectTimeout(60000);
			urlConnection.setReadTimeout(30000); 
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				urlConnection.setDoOutput(false);
			else 
				urlConnection.setDoOutput(true);			
			urlConnection.connect();
			// file to be downloaded		
			inputStream = new BufferedInputStream(urlConnection.getInputStream());
		} catch (Exception e) {		
			e.getStackTrace();
		}
		return inputStream;
	}
	
	/**
	 * Reads with the platform default charset, line by line, ending every line with a newline, so
	 * "a\r\nb" becomes "a\nb\n". Closes the stream even after a read error and returns whatever
	 * was read up to that point.
	 */
	public static String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();

	}
	/**
	 * Timeouts in milliseconds, used only when the constructor first builds the shared client.
	 */
	private static final int TIMEOUT_CONNECTION = 5000;
	private static final int TIMEOUT_SOCKET = 5000;
}
