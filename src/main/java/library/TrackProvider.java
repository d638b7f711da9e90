/*
 * Extends ExtractorsFactory and declares createExtractors, which returns an array of extractors.
 */
package library;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public interface TrackProvider extends ExtractorsFactory {

    Extractor[] createExtractors();
}
