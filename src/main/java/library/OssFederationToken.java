/*
 * Holds one temporary credential set (access key, secret key, security token and expiration), each
 * of which can be changed through a plain setter.
 */
package library;

public class OssFederationToken {

    private String tempAk;
    private String tempSk;
    private String securityToken;
    /**
     * Kept as the raw long passed in; no unit or check is applied to it here.
     */
    private long expiration;

    /**
     * Stores each argument through its setter with no checks, so nulls and any expiration value
     * are kept exactly as given.
     */
    public OssFederationToken(String tempAk, String tempSk, String securityToken, long expiration) {
        setTempAccessKey(tempAk);
        setTempSecretKey(tempSk);
        setSecurityToken(securityToken);
        setExpiration(expiration);
    }

    /**
     * Get the token expired time.
     */
    public long getExpiration() {
        return this.expiration;
    }

    public String getSecurityToken() {
        return this.securityToken;
    }

    public String getTempAccessKey() {
        return this.tempAk;
    }

    public String getTempSecretKey() {
        return this.tempSk;
    }

    /**
     * Set the token expired time.
     *
     * @param expiration
     */
    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setTempAccessKey(String tempAk) {
        this.tempAk = tempAk;
    }

    public void setTempSecretKey(String tempSk) {
        this.tempSk = tempSk;
    }

    @Override
    public String toString() {
        return "OSSFederationToken [tempAk=" + this.tempAk + ", tempSk=" + this.tempSk + ", securityToken=" + this.securityToken + ", expiration="
                + this.expiration + "]";
    }
}
