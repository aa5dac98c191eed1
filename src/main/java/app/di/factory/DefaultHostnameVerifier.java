/*
 * Hands host name checks on TLS connections to the platform's default verifier.
 */
package app.di.factory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DefaultHostnameVerifier implements HostnameVerifier {
    /**
     * A single shared instance; the default verifier is looked up on each call, so a later change
     * to it takes effect.
     */
    public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

    // Checks the host name with the platform's default verifier.
    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
