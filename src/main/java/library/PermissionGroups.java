/*
 * Static lookup tables for Android runtime permissions: a map from each listed permission to its
 * platform permission group, and a set of four permissions kept apart from it. Both are filled
 * once by the static initializer when the class loads and are read through static getters, so no
 * instance is needed. getGroup only delegates to getPermissionGroup, so the two always return the
 * same group for a given permission.
 */
package library;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PermissionGroups {
    /**
     * LinkedHashSet keeps insertion order, so iteration yields these four permissions in the order
     * they are added below.
     */
    private final static Set<String> specialPermissions = new LinkedHashSet<String>();
    /**
     * Keys are permission names, so each permission maps to exactly one group, and LinkedHashMap
     * keeps the insertion order.
     */
    private static final Map<String, String> permissionGroups;

    static {
        // Group of android 11
        specialPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        specialPermissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
        specialPermissions.add(Manifest.permission.WRITE_SETTINGS);
        specialPermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        permissionGroups = new LinkedHashMap<String, String>();

        permissionGroups.put(Manifest.permission.READ_CALENDAR, Manifest.permission_group.CALENDAR);
        permissionGroups.put(Manifest.permission.WRITE_CALENDAR, Manifest.permission_group.CALENDAR);

        permissionGroups.put(Manifest.permission.READ_CALL_LOG, Manifest.permission_group.CALL_LOG);
        permissionGroups.put(Manifest.permission.WRITE_CALL_LOG, Manifest.permission_group.CALL_LOG);
        permissionGroups.put(Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission_group.CALL_LOG);

        permissionGroups.put(Manifest.permission.CAMERA, Manifest.permission_group.CAMERA);

        permissionGroups.put(Manifest.permission.READ_CONTACTS, Manifest.permission_group.CONTACTS);
        permissionGroups.put(Manifest.permission.WRITE_CONTACTS, Manifest.permission_group.CONTACTS);
        permissionGroups.put(Manifest.permission.GET_ACCOUNTS, Manifest.permission_group.CONTACTS);

        permissionGroups.put(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission_group.LOCATION);
        permissionGroups.put(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission_group.LOCATION);
        // This permission is both in the special set and mapped to the location group, so it gets
        // a group from either getter.
        permissionGroups.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission_group.LOCATION);

        permissionGroups.put(Manifest.permission.RECORD_AUDIO, Manifest.permission_group.MICROPHONE);

        permissionGroups.put(Manifest.permission.READ_PHONE_STATE, Manifest.permission_group.PHONE);
        permissionGroups.put(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission_group.PHONE);
        permissionGroups.put(Manifest.permission.CALL_PHONE, Manifest.permission_group.PHONE);
        permissionGroups.put(Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission_group.PHONE);
        permissionGroups.put(Manifest.permission.ADD_VOICEMAIL, Manifest.permission_group.PHONE);
        permissionGroups.put(Manifest.permission.USE_SIP, Manifest.permission_group.PHONE);
        permissionGroups.put(Manifest.permission.ACCEPT_HANDOVER, Manifest.permission_group.PHONE);

        permissionGroups.put(Manifest.permission.BODY_SENSORS, Manifest.permission_group.SENSORS);

        permissionGroups.put(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission_group.ACTIVITY_RECOGNITION);

        permissionGroups.put(Manifest.permission.SEND_SMS, Manifest.permission_group.SMS);
        permissionGroups.put(Manifest.permission.RECEIVE_SMS, Manifest.permission_group.SMS);
        permissionGroups.put(Manifest.permission.READ_SMS, Manifest.permission_group.SMS);
        permissionGroups.put(Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission_group.SMS);
        permissionGroups.put(Manifest.permission.RECEIVE_MMS, Manifest.permission_group.SMS);

        permissionGroups.put(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);
        permissionGroups.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);

        // Media location is grouped here with storage permissions.
        permissionGroups.put(Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission_group.STORAGE);
    }

    /**
     * TargetApi only silences the lint API-level check; it does not guard the call at runtime.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static String getPermissionGroup(String permission) {
        // Returns null for any permission not in the map, such as SYSTEM_ALERT_WINDOW,
        // WRITE_SETTINGS or MANAGE_EXTERNAL_STORAGE, which appear only in the special set.
        return permissionGroups.get(permission);
    }

    /**
     * Group of android 11
     */
    @TargetApi(Build.VERSION_CODES.R)
    public static Set<String> getSpecialPermissions() {
        // The live set itself is returned, so any change a caller makes is seen by every later
        // caller.
        return specialPermissions;
    }

    /**
     * Group of android 11
     */
    @TargetApi(Build.VERSION_CODES.R)
    public static String getGroup(String permission) {
        return getPermissionGroup(permission);
    }
}
