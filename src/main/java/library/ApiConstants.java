package library;

/**
 * Request headers, response fields and the storage keys of the login session.
 */
public final class ApiConstants {
    /** UserDataStore keys of the session values the login response hands out. */
    public static final String tokenKey = "TOKEN";
    public static final String aesKeyName = "AES_KEY";
    public static final String signKeyName = "SIGN_KEY";

    public static final String tokenHeader = "token";
    public static final String appIdHeader = "appId";
    public static final String appIdValue = "zbcf";
    public static final String appKeyHeader = "appKey";
    public static final String appKeyValue = "zbcf-app";

    public static final String codeKey = "code";
    public static final String messageKey = "message";
    public static final String dataKey = "data";
}
