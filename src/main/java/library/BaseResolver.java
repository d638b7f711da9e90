/*
 * Abstract credential provider whose subclasses implement resolve; getCredentials always returns
 * null here.
 */
package library;

public abstract class BaseResolver implements CredentialProvider{
    public BaseResolver(){
        super();
    }
    public abstract String resolve(String auth);

    @Override
    public OssFederationToken getCredentials() {
        return null;
    }
}
