// Stand-in for the AMap Track SDK's AddTerminalResponse (the Track SDK is not served): one answer handed to
// OnTrackListener; the project reads none of its members.
package com.amap.api.track.query.model;

public class AddTerminalResponse {
}
