// Stand-in for the AMap Track SDK's AddTrackResponse (the Track SDK is not served): one answer handed to
// OnTrackListener; no member of it is read yet.
package com.amap.api.track.query.model;

public class AddTrackResponse {
}
