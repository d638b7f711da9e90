/*
 * Declares a source of OssFederationToken values; getCredentials may throw ClientException.
 */
package library;

import com.alibaba.sdk.android.oss.ClientException;

public interface CredentialProvider {
    OssFederationToken getCredentials() throws ClientException;
}
