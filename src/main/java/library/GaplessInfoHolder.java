/*
 * Reads encoder delay and padding for gapless playback, either from an iTunSMPB comment frame or
 * from a packed integer. parseMetadata walks the metadata entries and passes each comment frame's
 * description and text to parseGaplessComment, while setFromPacked decodes an int directly. Both
 * change the two public fields only when delay or padding is positive, and hasGaplessInfo reports
 * whether both have been set.
 */
package library;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoHolder {
    // Accepts "COMM" frames, or "COM" frames in ID3 version 2
    public static final com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate gaplessCommentMatcher = new com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate() {
        @Override
        public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
            return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2);
        }
    };
    /**
     * The pattern skips a leading space and one eight-digit hex field, then captures the next two,
     * so " 00000000 00000210 000003C4" yields delay 528 and padding 964.
     */
    private static final Pattern gaplessPattern = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    /**
     * -1 marks an unset value in this field and in encoderPadding.
     */
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    private boolean parseGaplessComment(String name, String data) {
        if (!"iTunSMPB".equals(name)) {
            return false;
        }
        Matcher matcher = gaplessPattern.matcher(data);
        if (matcher.find()) {
            try {
                // Eight hex digits can exceed Integer.MAX_VALUE, for example 80000000, and
                // parseInt then throws, which is caught below.
                int delay = Integer.parseInt(matcher.group(1), 16);
                int padding = Integer.parseInt(matcher.group(2), 16);
                // If both values are zero, the fields stay as they were and false is returned.
                if (delay > 0 || padding > 0) {
                    this.encoderDelay = delay;
                    this.encoderPadding = padding;
                    return true;
                }
            } catch (NumberFormatException e) {
                // Malformed values are ignored.
            }
        }
        return false;
    }

    public boolean hasGaplessInfo() {
        return (this.encoderDelay == -1 || this.encoderPadding == -1) ? false : true;
    }

    public boolean parseMetadata(Metadata metadata) {
        // Stops at the first comment frame that parses, so later frames cannot overwrite the
        // values.
        for (int index = 0; index < metadata.length(); index++) {
            Metadata.Entry entry = metadata.get(index);
            if (entry instanceof CommentFrame) {
                CommentFrame commentFrame = (CommentFrame) entry;
                if (parseGaplessComment(commentFrame.description, commentFrame.text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean setFromPacked(int packed) {
        // The bits above the low 12 hold the delay and the low 12 bits hold the padding (0 to
        // 4095), so 2360448, which is 576 << 12 | 1152, gives delay 576 and padding 1152.
        int delay = packed >> 12;
        int padding = packed & 4095;
        if (delay <= 0 && padding <= 0) {
            return false;
        }
        this.encoderDelay = delay;
        this.encoderPadding = padding;
        return true;
    }
}
