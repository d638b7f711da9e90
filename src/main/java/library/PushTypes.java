package library;

import java.util.Collections;
import java.util.Set;

/**
 * Push types (apsType) that PushReceiver handles apart. "ss-001" is a new grab offer: it is only
 * spoken, shows no dialog and goes to GrabHandle.
 */
public final class PushTypes {
    public static final Set<String> voiceOnlyTypes = Collections.singleton("ss-001");
    public static final Set<String> noAlertTypes = Collections.singleton("ss-001");
    public static final Set<String> grabTypes = Collections.singleton("ss-001");
}
