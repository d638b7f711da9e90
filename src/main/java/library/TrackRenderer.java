/*
 * Base for renderers whose subclasses take an arbitrary payload object and build a
 * RendererConfiguration.
 */
package library;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererConfiguration;

public abstract class TrackRenderer {
    public final void addListener(Listener listener) {
    }

    public abstract void setPayload(Object obj);

    /**
     * Receives the capabilities of the renderers and the source's track groups, and may throw
     * ExoPlaybackException.
     */
    public abstract RendererConfiguration configureRenderer(com.google.android.exoplayer2.RendererCapabilities[] renderers,
                                                            com.google.android.exoplayer2.source.TrackGroupArray source)
            throws ExoPlaybackException;

    public interface Listener {
    }
}
