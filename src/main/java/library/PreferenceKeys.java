package library;

/**
 * Storage keys of the device identifiers, cleared at logout.
 */
public final class PreferenceKeys {
    public static final String OAID_KEY = "OAID";
    public static final String DID_KEY = "DID";
}
