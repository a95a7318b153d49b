/*
 * Decides whether an HTTP response should be followed as a redirect and works out the target URI
 * for the Apache HttpClient redirect flow. isRedirectRequested picks which status codes to follow.
 * getLocationURI then reads the response header, turns a relative value into an absolute URI using
 * the target host and request stored in the HttpContext, and records each target in a
 * RedirectLocations set kept in that context, so a repeated target raises
 * CircularRedirectException. All message texts, header names and parameter and attribute keys come
 * from the STRINGS table, which the static initializer fills once when the class loads.
 */
package vn.quarerio.ads.device;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ProtocolException;
import org.apache.http.client.CircularRedirectException;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.client.RedirectLocations;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

class AdRedirectHandler extends DefaultRedirectHandler {

    /**
     * Set once by the static initializer to the first string it produces, which is kept apart from
     * the STRINGS table.
     */
    private static final String ATTRIBUTE_KEY;

    public AdRedirectHandler() {
    }

    /**
     * Returns the parsed location, made absolute when needed; a fragment, if present, stays in the
     * returned URI even though it is dropped for the loop check.
     */
    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        if (response == null) {
            throw new IllegalArgumentException(STRINGS[7]);
        }
        // Only the first header with the name STRINGS[10] is used; any later headers with the same
        // name are ignored.
        Header locationHeader = response.getFirstHeader(STRINGS[10]);
        if (locationHeader == null) {
            throw new ProtocolException(STRINGS[6]
                    + response.getStatusLine() + STRINGS[16]);
        }

        String location = locationHeader.getValue();
        
        // java.net.URI rejects literal spaces with URISyntaxException, so every space is replaced
        // with STRINGS[14] before parsing; replaceAll treats the single space as a regex that
        // matches only itself.
        location = location.replaceAll(" ", STRINGS[14]);
        
        URI uri;
        try {
            uri = new URI(location);
        } catch (URISyntaxException ex) {
            throw new ProtocolException(STRINGS[12] + location, ex);
        }

        HttpParams params = response.getParams();

        // A relative location is either refused outright, when the boolean parameter STRINGS[4] is
        // true, or resolved against the current request.
        if (!uri.isAbsolute()) {
            if (params.isParameterTrue(STRINGS[4])) {
                throw new ProtocolException(STRINGS[3]
                        + uri + STRINGS[5]);
            }
            // Adjust location URI
            HttpHost target = (HttpHost) context.getAttribute(
                    STRINGS[15]);
            // Without a target host, a relative location has no base to resolve against.
            if (target == null) {
                throw new IllegalStateException(STRINGS[8]);
            }

            HttpRequest request = (HttpRequest) context.getAttribute(
                    STRINGS[11]);
            try {
                URI requestURI = new URI(request.getRequestLine().getUri());
                // The request line may carry only a path, so it is first rewritten onto the target
                // host with its fragment dropped, and the relative location is resolved against
                // that; for example, request path /a/b with location c resolves to /a/c on the
                // target host.
                URI absoluteRequestURI = URIUtils.rewriteURI(requestURI, target, true);
                uri = URIUtils.resolve(absoluteRequestURI, uri);
            } catch (URISyntaxException ex) {
                throw new ProtocolException(ex.getMessage(), ex);
            }
        }

        // Loop detection runs only when the parameter STRINGS[2] is explicitly false;
        // isParameterFalse returns false for an unset parameter, so an unset parameter skips this
        // whole block.
        if (params.isParameterFalse(STRINGS[2])) {
            RedirectLocations redirectLocations = (RedirectLocations) context.getAttribute(
                    STRINGS[13]);

            // When no set is found, a new empty set is created and stored in the context under
            // STRINGS[1].
            if (redirectLocations == null) {
                redirectLocations = new RedirectLocations();
                context.setAttribute(STRINGS[1], redirectLocations);
            }

            URI redirectURI;
            // Two locations that differ only by fragment name the same resource, so the fragment
            // is stripped by rewriting the URI onto its own host, port and scheme before the
            // membership check.
            if (uri.getFragment() != null) {
                try {
                    HttpHost target = new HttpHost(
                            uri.getHost(),
                            uri.getPort(),
                            uri.getScheme());
                    redirectURI = URIUtils.rewriteURI(uri, target, true);
                } catch (URISyntaxException ex) {
                    throw new ProtocolException(ex.getMessage(), ex);
                }
            } else {
                redirectURI = uri;
            }

            // A target already in the set means the chain has returned to a URI it visited, which
            // fails the redirect; otherwise the target is recorded for later checks.
            if (redirectLocations.contains(redirectURI)) {
                throw new CircularRedirectException(STRINGS[9] + redirectURI + "");
            } else {
                redirectLocations.add(redirectURI);
            }

        }

        return uri;
    }

    /**
     * Follows only 302, 301, 303 and 307, and does so without looking at the request method; every
     * other status, including 300 and 308, returns false.
     */
    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        if (response == null) {
            throw new IllegalArgumentException(STRINGS[0]);
        }


        int statusCode = response.getStatusLine().getStatusCode();
        switch (statusCode) {
            case HttpStatus.SC_MOVED_TEMPORARILY:
            case HttpStatus.SC_MOVED_PERMANENTLY:
            case HttpStatus.SC_SEE_OTHER:
            case HttpStatus.SC_TEMPORARY_REDIRECT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Filled once by the static initializer with 17 entries in index order; the methods above read
     * fixed positions in it, so the entry order must match those indexes.
     */
    private final static String[] STRINGS;

    static {

        String s = "";
        String attributeKey = null;
        // Seventeen slots cover the highest index read above, STRINGS[16].
        String[] temps = new String[17];
        // index drives a state machine: its start value 16 sends the first result to attributeKey,
        // the default case then writes temps[0], and each case n from 0 to 14 writes temps[n+1]
        // and moves to n+1, until case 15 writes temps[16] and leaves the loop.
        int index = 16;
        int count = 0;
        decode:
        for (; ; ) {
            char[] a = s.toCharArray();
            int r = 0;
            // each character is XORed with a key that repeats every five positions
            do {
                int key = 0;
                switch (r % 5) {
                    case 0:
                        key = 44;
                        break;
                    case 1:
                        key = 123;
                        break;
                    case 2:
                        key = 39;
                        break;
                    case 3:
                        key = 103;
                        break;
                    case 4:
                        key = 22;
                        break;
                }
                int res = 0;
                res = a[r] ^ key;
                a[r] = (char) res;
                r++;
            } while (r < a.length);
            String deOb = new String(a).intern();

            switch (index) {
                case 16:
                    attributeKey = deOb;
                    s = "";
                    index = -1;
                    break;
                case 0:
                    temps[count] = deOb;
                    count = 2;
                    s = "";
                    index = 1;
                    break;
                case 1:
                    temps[count] = deOb;
                    count = 3;
                    s = "";
                    index = 2;
                    break;
                case 2:
                    temps[count] = deOb;
                    count = 4;
                    s = "";
                    index = 3;
                    break;
                case 3:
                    temps[count] = deOb;
                    count = 5;
                    s = "";
                    index = 4;
                    break;
                case 4:
                    temps[count] = deOb;
                    count = 6;
                    s = "";
                    index = 5;
                    break;
                case 5:
                    temps[count] = deOb;
                    count = 7;
                    s = "";
                    index = 6;
                    break;
                case 6:
                    temps[count] = deOb;
                    count = 8;
                    s = "";
                    index = 7;
                    break;
                case 7:
                    temps[count] = deOb;
                    count = 9;
                    s = "";
                    index = 8;
                    break;
                case 8:
                    temps[count] = deOb;
                    count = 10;
                    s = "";
                    index = 9;
                    break;
                case 9:
                    temps[count] = deOb;
                    count = 11;
                    s = "";
                    index = 10;
                    break;
                case 10:
                    temps[count] = deOb;
                    count = 12;
                    s = "";
                    index = 11;
                    break;
                case 11:
                    temps[count] = deOb;
                    count = 13;
                    s = "";
                    index = 12;
                    break;
                case 12:
                    temps[count] = deOb;
                    count = 14;
                    s = "";
                    index = 13;
                    break;
                case 13:
                    temps[count] = deOb;
                    count = 15;
                    s = "";
                    index = 14;
                    break;
                case 14:
                    temps[count] = deOb;
                    count = 16;
                    s = "";
                    index = 15;
                    break;
                case 15:
                    temps[count] = deOb;
                    break decode;
                default:
                    temps[count] = deOb;
                    count = 1;
                    s = "";
                    index = 0;
                    break;
            }
        }
        // The final fields are assigned only after the loop has finished, so each is set exactly
        // once.
        ATTRIBUTE_KEY = attributeKey;
        STRINGS = temps;
    }

}
