// Stand-in for the AMap Track SDK's query listener (the Track SDK is not served): the answers of
// the terminal and track requests library.TrackListenerAdapter receives.
package com.amap.api.track.query.model;

public interface OnTrackListener {
    void onCreateTerminalCallback(AddTerminalResponse response);

    void onAddTrackCallback(AddTrackResponse response);

    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onParamErrorCallback(ParamErrorResponse response);
}
