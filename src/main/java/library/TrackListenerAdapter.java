/*
 * Implements the OnTrackListener callbacks as empty methods, so subclasses override only the
 * track-service responses they need, and terminal creation, track addition, terminal queries and
 * parameter errors are otherwise ignored.
 */
package library;

import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalResponse;

public class TrackListenerAdapter implements OnTrackListener {
    @Override
    public void onCreateTerminalCallback(AddTerminalResponse response) {
    }

    @Override
    public void onAddTrackCallback(AddTrackResponse response) {
    }

    @Override
    public void onQueryTerminalCallback(QueryTerminalResponse response) {
    }

    @Override
    public void onParamErrorCallback(ParamErrorResponse response) {
    }

}
