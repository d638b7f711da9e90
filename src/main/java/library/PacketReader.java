/*
 * Contract for readers that take stream data packet by packet. init hands over a timestamp
 * adjuster, the output and a track ID generator. consume feeds chunks flagged by whether a packet
 * begins, and seek signals a seek. The nested types carry track IDs, per-track metadata and a
 * factory for readers.
 */
package library;

import android.util.SparseArray;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorOutput;

import java.util.Collections;
import java.util.List;

public interface PacketReader {

  final class TrackIdGenerator {

    private final String prefix;
    private final int firstId;
    private final int idStep;

    /**
     * Integer.MIN_VALUE means no ID has been generated yet, and both getters throw until
     * generateNewId has run.
     */
    private int numericId;

    private String trackId;

    public TrackIdGenerator(int firstId, int idStep) {
      this(Integer.MIN_VALUE, firstId, idStep);
    }

    public TrackIdGenerator(int streamId, int firstId, int idStep) {
      // Passing Integer.MIN_VALUE as streamId means no prefix.
      prefix = streamId != Integer.MIN_VALUE ? (streamId + "/") : "";
      this.firstId = firstId;
      this.idStep = idStep;
      numericId = Integer.MIN_VALUE;
    }

    private void ensureGenerated() {
      if (numericId == Integer.MIN_VALUE) {
        throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
      }
    }

    public void generateNewId() {
      // The first call gives firstId and each later call adds idStep. For example, streamId 3,
      // firstId 1 and step 2 yield "3/1" and then "3/3".
      numericId = numericId == Integer.MIN_VALUE ? firstId : numericId + idStep;
      trackId = prefix + numericId;
    }

    public int getNumericId() {
      ensureGenerated();
      return numericId;
    }

    public String getId() {
      ensureGenerated();
      return trackId;
    }
  }

  final class SchemeData {

    public final String mimeType;

    public final byte[] data;

    public SchemeData(String value, int type, byte[] data) {
      this.mimeType = value;
      this.data = data;
    }
  }

  final class TrackEntry {

    public final int trackId;
    public final String language;

    public final List<SchemeData> schemes;

    public final byte[] codecPrivate;

    public TrackEntry(int trackId, String language, List<SchemeData> schemes, byte[] codecPrivate) {
      this.trackId = trackId;
      this.language = language;
      // A null list becomes empty. Otherwise a read-only view of the caller's list is kept, so
      // later changes to that list still show through.
      this.schemes = schemes == null ? Collections.<SchemeData>emptyList()
          : Collections.unmodifiableList(schemes);
      this.codecPrivate = codecPrivate;
    }
  }

  void init(com.google.android.exoplayer2.util.TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator);

  void consume(com.google.android.exoplayer2.util.ParsableByteArray data, boolean packetBegin) throws ParserException;

  void seek();

  interface ReaderFactory {

    SparseArray<PacketReader> getReaders();

    PacketReader createReader(int id, TrackEntry track);
  }
}
