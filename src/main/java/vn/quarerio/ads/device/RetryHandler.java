package vn.quarerio.ads.device;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Retry handler for network connection.
 */
class RetryHandler implements HttpRequestRetryHandler {
	private static final String[] strings;
	private static HashSet<Class<?>> retriableExceptions;
	private static HashSet<Class<?>> nonRetriableExceptions;

	static {
		String[] encoded = { "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}

		retriableExceptions = new HashSet<Class<?>>();
		nonRetriableExceptions = new HashSet<Class<?>>();

		retriableExceptions.add(org.apache.http.NoHttpResponseException.class);
		retriableExceptions.add(UnknownHostException.class);
		retriableExceptions.add(SocketException.class);

		nonRetriableExceptions.add(InterruptedIOException.class);
		nonRetriableExceptions.add(SSLException.class);
	}

	/** Reverses the XOR mask applied to the string constants. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 46;
				break;
			case 1:
				mask = 46;
				break;
			case 2:
				mask = 10;
				break;
			case 3:
				mask = 29;
				break;
			default:
				mask = 25;
				break;
			}
			chars[i] = (char) (mask ^ chars[i]);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	/** Specifies the max # of retry attempts. */
	private final int maxRetries;

	/** Specifies the time if milliseconds to wait between attempts. */
	private final int retryDelayMs;

	/**
	 * Constructor which takes the max # of retries and the delay in milliseconds
	 * until the next retry attempt.
	 */
	public RetryHandler(int maxRetries, int retryDelayMs) {
		this.maxRetries = maxRetries;
		this.retryDelayMs = retryDelayMs;
	}

	protected boolean isInstanceOfAny(HashSet<Class<?>> set, Throwable ex) {
		for (Class<?> classType : set) {
			if (classType.isInstance(ex)) {
				return true;
			}
		}
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		Boolean b = (Boolean) context.getAttribute(strings[2]);

		boolean sent = (b != null && b.booleanValue());
		boolean retry = true;

		if (executionCount > maxRetries) {
			// Do not retry if over max retry count
			retry = false;
		} else if (isInstanceOfAny(nonRetriableExceptions, exception)) {
			// immediately cancel retry if the error is non recoverable
			retry = false;
		} else if (!sent || isInstanceOfAny(retriableExceptions, exception)) {
			// Retry if the request has not been sent fully or
			// if it's OK to retry methods that have been sent
			retry = true;
		}

		if (retry) {
			// without a current request nothing is retried; a request whose
			// method matches the excluded one is not retried either
			HttpUriRequest currentReq = (HttpUriRequest) context.getAttribute(strings[1]);
			if (currentReq == null) {
				return false;
			}
			retry = !currentReq.getMethod().equals(strings[0]);
		}

		if (retry) {
			// sleep before retrying
			SystemClock.sleep(retryDelayMs);
		} else {
			exception.printStackTrace();
		}

		return retry;
	}

}
