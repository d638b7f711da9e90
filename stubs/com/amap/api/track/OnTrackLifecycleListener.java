// Stand-in for the AMap Track SDK's service lifecycle listener (the Track SDK is not served): the
// type library.TrackListener implements; the project calls none of its members.
package com.amap.api.track;

public interface OnTrackLifecycleListener {
}
