/*
 * Declares the callbacks a packet-driven stream reader implements: track creation against an
 * ExtractorOutput with an id generator, a packet start with a timestamp and data alignment flag,
 * payload consumption that may throw ParserException, packet end, and seek.
 */
package library;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

public interface ElementaryStreamReader {

    void consume(ParsableByteArray packetBuffer) throws ParserException;

    void seek();

    void packetFinished();

    void createTracks(ExtractorOutput extractorOutput, PacketReader.TrackIdGenerator idGenerator);

    void packetStarted(long pesTimUs, boolean dataAlignmentIndicator);
}
