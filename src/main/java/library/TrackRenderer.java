package library;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * configureRenderer may throw ExoPlaybackException.
 */
public abstract class TrackRenderer {
    public final void addListener(Listener listener) {
    }

    public abstract void setPayload(Object obj);

    public abstract RendererConfiguration configureRenderer(com.google.android.exoplayer2.s[] renderers,
                                                            com.google.android.exoplayer2.source.n source)
            throws ExoPlaybackException;

    /**
     * Declares no methods.
     */
    public interface Listener {
    }
}
