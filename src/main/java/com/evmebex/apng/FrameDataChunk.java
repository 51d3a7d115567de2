/*
 * Streams an fdAT chunk as if it were an IDAT chunk, rewriting bytes while they are copied out of
 * the mapped file. The length field is replaced by the data length minus the 4-byte sequence
 * number, and the first two type bytes are overwritten. The sequence number is skipped, and the
 * trailing CRC is replaced by one computed over the rewritten type and the data. PngStream calls
 * readData repeatedly, and the CRC builds up across those calls until the CRC region is reached.
 */
package com.evmebex.apng;

import com.evmebex.android.lib.utils.LogUtils;

import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Chunk for frame data. Like idat, but it has more sequence bytes than idat chunk.
 * maintain crc and chunk data read manually
 */
public class FrameDataChunk extends Chunk {
    /**
     * Running CRC over the output type bytes and data, fed in stream order and only while
     * crcPending is true.
     */
    private CRC32 crc;
    /**
     * True until the CRC bytes are first emitted; afterwards the value stays fixed in computedCrc.
     */
    private boolean crcPending;
    private int sequenceStart;
    private int sequenceEnd;
    private int dataStart;
    private int dataEnd;
    private int crcStart;
    private byte[] computedCrc;
    private byte[] originalCrc;

    FrameDataChunk(Chunk chunk) {
        super(chunk);
        crc = new CRC32();
        crcPending = true;
        computedCrc = new byte[4];
        originalCrc = new byte[4];
        initOffsets();
    }

    private void initOffsets() {
        // Offsets from start, the chunk's length field: sequenceStart..dataStart is the type field
        // with sequenceEnd at its midpoint, dataStart..dataEnd is the 4-byte sequence number, and
        // crcStart is the last 4 bytes.
        sequenceStart = start + 4;
        sequenceEnd = start + 6;
        dataStart = start + 8;
        dataEnd = start + 12;
        crcStart = end - 4;
        // originalCrc receives dataLength - 4, the length field of the IDAT output; e.g.
        // dataLength 100 gives 96.
        PngStream.writeInt(dataLength - 4, originalCrc, 0);
    }

    @Override
    int totalSize() {
        // Output is 4 length + 4 type + (dataLength - 4) data + 4 CRC; e.g. dataLength 100 streams
        // 108 bytes while the source chunk spans 112.
        return dataLength + 8;
    }

    @Override
    int readData(byte[] dest, int offset, int size) throws IOException {
        int cursor = buffer.position();
        // Output bytes left: source bytes up to end minus the unread part of the 4 skipped
        // sequence bytes; at start of a 112-byte chunk that gives 108.
        int maxReadLen = end - cursor;
        if (cursor < dataEnd) {
            maxReadLen -= dataEnd - cursor > 4 ? 4 : dataEnd - cursor;
        }
        // Returning 0, or fewer bytes than asked, tells PngStream.read to move on to the next
        // chunk.
        if (maxReadLen <= 0) {
            return 0;
        }
        if (maxReadLen <= size) {
            size = maxReadLen;
        }
        int destEnd = offset + size;
        int realSize = size;

        // cursor follows the source position and destCursor the output position; skipped sequence
        // bytes move cursor but not the output.
        while (realSize > 0) {
            int readSize;
            int destCursor = destEnd - realSize;
            // CRC region: emits the computed CRC, fixed on first entry, in place of the file's CRC
            // bytes.
            if (cursor >= crcStart) {
                readSize = end - cursor;
                if (realSize < readSize) {
                    readSize = realSize;
                }
                if (crcPending) {
                    PngStream.writeInt((int) crc.getValue(), computedCrc, 0);
                    crcPending = false;
                }
                // end - cursor bytes remain, so 4 - (end - cursor) is the index in computedCrc
                // matching cursor.
                System.arraycopy(computedCrc, 4 - (end - cursor), dest, destCursor, readSize);
                advance(readSize);
            } else if (cursor >= dataEnd) {
                // Data region: copied unchanged and fed to the CRC.
                readSize = crcStart - cursor;
                if (realSize < readSize) {
                    readSize = realSize;
                }
                buffer.get(dest, destCursor, readSize);
                if (crcPending) {
                    crc.update(dest, destCursor, readSize);
                }
            } else if (cursor >= dataStart) {
                // Sequence-number region: nothing is written to dest.
                readSize = dataEnd - cursor;
                if (realSize < readSize) {
                    readSize = realSize;
                }
                // Raising realSize by the skipped amount cancels the subtraction after the branch,
                // so these bytes take no output space.
                realSize += readSize;
                advance(readSize);
            } else {
                // Length and type region: read from the file, then the type is patched and the
                // length replaced.
                readSize = dataStart - cursor;
                if (realSize < readSize) {
                    readSize = realSize;
                }
                buffer.get(dest, destCursor, readSize);

                // replaceIndex is the offset from destCursor of the first type byte; restSize
                // tells whether one or both of the first two type bytes lie in this read.
                if (cursor < sequenceEnd) {
                    int replaceIndex = sequenceEnd - cursor - 2;
                    int restSize = readSize - replaceIndex;
                    if (restSize >= 2) {
                        // fdAT -> IDAT
                        int insertIndex = destCursor + replaceIndex;
                        if (readSize > 1 && insertIndex >= 0 && insertIndex < dest.length) {
                            dest[insertIndex] = 0x49;
                        }else{
                            LogUtils.e("index out!!!!!!");
                        }

                        insertIndex = destCursor + replaceIndex + 1;
                        if( insertIndex >=0 && insertIndex < dest.length) {
                            dest[insertIndex] = 0x44;
                        }else{
                            LogUtils.e("index out!!!!!!");
                        }


                    } else if (restSize == 1) {
                        // only the first type byte is in range
                        int insertIndex = destCursor + replaceIndex;
                        if( insertIndex >=0 && insertIndex < dest.length) {
                            dest[insertIndex] = 0x49;
                        }else{
                            LogUtils.e("index out!!!!!!");
                        }
                    }
                }
                // Only type bytes go into the CRC, after patching, so the computed CRC covers the
                // IDAT type.
                if (cursor >= sequenceStart) {
                    if (crcPending) {
                        crc.update(dest, destCursor, readSize);
                    }
                } else {
                    int restSize = readSize - (sequenceStart - cursor);
                    if (crcPending && restSize > 0) {
                        crc.update(dest, destCursor + (sequenceStart - cursor), restSize);
                    }

                    // The part of the length field inside this read comes from originalCrc at the
                    // matching index; e.g. cursor = start gives index 0 and up to 4 bytes.
                    restSize = (sequenceStart - cursor) < readSize ? (sequenceStart - cursor) : readSize;
                    if (restSize > 0) {
                        System.arraycopy(originalCrc, 4 - (sequenceStart - cursor), dest, destCursor, restSize);
                    }
                }
            }
            realSize -= readSize;
            cursor += readSize;
        }
        // Always the clamped size, as the loop fills exactly that many output bytes.
        return size;
    }
}
