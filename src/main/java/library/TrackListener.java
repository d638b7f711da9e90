/*
 * Implements OnTrackLifecycleListener with an empty body, adding no members of its own.
 */
package library;

public class TrackListener implements com.amap.api.track.OnTrackLifecycleListener {
}
