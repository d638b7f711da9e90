package library;

/**
 * Implementations return the tracks as an array.
 */
public interface TrackProvider {

    TrackInfo[] getTracks();
}
