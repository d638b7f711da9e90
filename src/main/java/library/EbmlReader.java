/*
 * Checks whether an input begins like an EBML document by peeking at its first bytes without
 * consuming them. sniff searches for the EBML header ID and reads the header size as a
 * variable-length integer. It then walks each child element by ID and size. readVarInt advances
 * the shared position counter, so sniff can compare it with the header's end.
 */
package library;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

final class EbmlReader {

  private int position;
  private final com.google.android.exoplayer2.util.ParsableByteArray buffer;

  public EbmlReader() {
    buffer = new com.google.android.exoplayer2.util.ParsableByteArray(8);
  }

  public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
    long fileSize = input.getLength();
    long candidate = 1024;
    // The search limit is the first 1024 bytes, or the whole file if it is shorter; a 600-byte
    // file gives 600.
    int maxVarintLen = (int) ((fileSize != -1L && fileSize <= candidate) ? fileSize : candidate);

    input.peekFully(buffer.getData(), 0, 4);

    long id = buffer.readUnsignedInt();
    position = 4;
    // 0x1A45DFA3 is the EBML header element ID
    while (id != 0x1A45DFA3L) {
      position++;
      if (position == maxVarintLen) {
        return false;
      }
      input.peekFully(buffer.getData(), 0, 1);
      id = (id << 8) & 0xFFFFFF00;
      id |= buffer.getData()[0] & 0xFF;
    }

    long headerSize = readVarInt(input);
    long headerStart = position;
    // Long.MIN_VALUE marks an unreadable size, and a header that ends at or past the file end is
    // rejected.
    if (headerSize == Long.MIN_VALUE || (fileSize != -1L && headerStart + headerSize >= fileSize)) {
      return false;
    }

    while (position < headerStart + headerSize) {
      long eid = readVarInt(input);
      if (eid == Long.MIN_VALUE) {
        return false;
      }
      long esize = readVarInt(input);
      if (esize < 0L || esize > Integer.MAX_VALUE) {
        return false;
      }
      if (esize != 0L) {
        input.advancePeekPosition((int) esize);
        position += esize;
      }
    }
    // True only when the child elements end exactly where the header ends.
    return position == headerStart + headerSize;
  }

  private long readVarInt(ExtractorInput input) throws IOException, InterruptedException {
    input.peekFully(buffer.getData(), 0, 1);
    int firstByte = buffer.getData()[0] & 0xFF;
    // A zero first byte carries no length marker and is reported as Long.MIN_VALUE.
    if (firstByte == 0) {
      return Long.MIN_VALUE;
    }
    // The leading zero bits of the first byte give the count of extra bytes. For example, 0x42 has
    // one leading zero, its marker bit is cleared to leave 0x02, and a following 0x10 yields
    // 0x0210 = 528.
    int prefix = 128;
    int varLen = 0;
    while ((firstByte & prefix) == 0) {
      prefix >>= 1;
      varLen++;
    }
    firstByte &= ~prefix;

    input.peekFully(buffer.getData(), 1, varLen);
    for (int i = 0; i < varLen; i++) {
      firstByte <<= 8;
      firstByte |= buffer.getData()[i + 1] & 0xFF;
    }

    position += 1 + varLen;
    return firstByte;
  }
}
