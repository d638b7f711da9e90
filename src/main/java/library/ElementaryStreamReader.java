package library;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.l;

public interface ElementaryStreamReader {

    /**
     * This may throw ParserException when the given data cannot be parsed.
     */
    void consume(l packetBuffer) throws ParserException;

    void seek();

    void packetFinished();

    void createTracks(ExtractorOutput extractorOutput, PacketReader.TrackIdGenerator idGenerator);

    void packetStarted(long pesTimUs, boolean dataAlignmentIndicator);
}
