/*
 * Decodes DVB subtitle samples by handing each one to a single DvbSubtitleParser, built from two
 * page ids in the track's initialization data, and wrapping the result in a ParsedDvbSubtitle.
 */
package library;

import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.List;

public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {

    private final DvbSubtitleParser decoder;

    public DvbSubtitleDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        // The first initialization entry must hold at least four bytes, read as two unsigned
        // 16-bit values: ancillary page id, then composition page id.
        ParsableByteArray buffer = new ParsableByteArray(initializationData.get(0));
        int ancillaryPageId = buffer.readUnsignedShort();
        int compositionPageId = buffer.readUnsignedShort();
        decoder = new DvbSubtitleParser(ancillaryPageId, compositionPageId);
    }

    @Override
    protected ParsedDvbSubtitle decode(byte[] data, int size, boolean reset) {
        // On reset the parser is reset before this sample is parsed.
        if (reset) {
            decoder.reset();
        }
        return new ParsedDvbSubtitle(decoder.parse(data, size));
    }

}
