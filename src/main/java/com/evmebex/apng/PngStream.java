/*
 * Presents one frame as a complete PNG byte stream without copying its image data. A byte array
 * holds the signature, a fixed 25-byte IHDR chunk and any ancillary chunks, which a linked list of
 * ChunkNode records places back to back. After that the queued data chunks stream through their
 * own readData, and a fixed IEND chunk ends the stream. ApngDecoder fills the header with
 * setIhdrChunk, replaceChunk and writeIhdrSize, then queues data with addChunk, which must come
 * last because it fixes the region boundaries. reset and rewind clear only positions and queued
 * chunks, so header chunks carry over to later frames.
 */
package com.evmebex.apng;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;

/**
 * @hide
 */
public class PngStream extends InputStream {

    /**
     * Head of the ancillary chunk list in first-insertion order; each node's offset follows from
     * the one before it.
     */
    private ChunkNode firstNode;
    /**
     * Data chunks of the current frame, streamed in order after the header bytes.
     */
    private ArrayList<Chunk> chunks;

    // PNG file signature
    public static final byte[] PNG_SIGNATURE = {-119, 80, 78, 71, 13, 10, 26, 10};
    public static final int SIGNATURE_LENGTH = PNG_SIGNATURE.length;

    // Length: 4; Chunk Type: 4; CRC: 4
    public static final byte[] IEND_CHUNK = {0, 0, 0, 0,
            73, 69, 78, 68,
            -82, 66, 96, -126};
    public static final int IEND_LENGTH = IEND_CHUNK.length;

    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Header bytes; the array never shrinks, so only bufferLength tells how much of it is in use.
     */
    private byte[] buffer;
    private int bufferLength;
    //data end position of all chunks
    private int dataEnd;
    /**
     * Next reading position
     */
    private int readPos;
    /**
     * Index in chunks of the chunk being streamed; it moves on when that chunk's readData returns
     * short.
     */
    private int frameIndex;
    /**
     * Whole stream length (header, data chunks and IEND), set by addChunk.
     */
    private int totalLength;
    private CRC32 crc;

    public PngStream() {
        // ihdr has fixed length, so we have set a default.
        buffer = new byte[SIGNATURE_LENGTH + 25];
        bufferLength = buffer.length;
        readPos = 0; // read position
        totalLength = 0;
        crc = new CRC32();
        chunks = new ArrayList<Chunk>(3);
        // Bytes 8 to 32 are left for the IHDR chunk, which setIhdrChunk fills.
        System.arraycopy(PNG_SIGNATURE, 0, buffer, 0, SIGNATURE_LENGTH);
    }

    /**
     * With an 8-byte signature these are 16 (width), 20 (height) and 29 (IHDR CRC).
     */
    public static final int ihdrDataOffset = SIGNATURE_LENGTH + 4 /* Length */ + 4/*Type*/;
    public static final int ihdrHeightOffset = ihdrDataOffset + 4/* Width */;
    public static final int ihdrCrcOffset = SIGNATURE_LENGTH + 4 + 4 + 13;

    /**
     * Expects the whole 25-byte IHDR chunk (length, type, 13 data bytes, CRC) and copies it right
     * after the signature; shorter data makes arraycopy throw.
     */
    void setIhdrChunk(byte[] data) {
        //fixed size---13 bytes
        System.arraycopy(data, 0, buffer, SIGNATURE_LENGTH, 4 + 4 + 13 + 4);
    }

    /**
     * Stores a chunk's bytes under its type, appending a slot, resizing it in place or, for empty
     * data, unlinking it.
     */
    void replaceChunk(int type, byte[] data) {
        ChunkNode node = findOrCreateNode(type, true);

        // diff is the size change of this node's slot; e.g. a new node given 21 bytes has length
        // 0, so diff is 21.
        int diff = data.length - node.length;
        bufferLength += diff;
        int nodeOffsetEnd = node.offset + node.length;

        byte[] oldBuffer = buffer;

        // Grows to the exact new length, copying only bytes before the node; e.g. 33 used bytes
        // plus diff 21 give a 54-byte array.
        if (diff > 0 && oldBuffer.length < bufferLength) {
            buffer = new byte[bufferLength];
            System.arraycopy(oldBuffer, 0, buffer, 0, node.offset);
        }

        if (diff != 0) {
            // Moves everything after the node by diff; arraycopy handles the overlap when moving
            // within one array, and the count is the old used length minus nodeOffsetEnd.
            System.arraycopy(oldBuffer, nodeOffsetEnd,
                    buffer, nodeOffsetEnd + diff,
                    bufferLength - diff - nodeOffsetEnd);
            // Later nodes must follow their moved bytes, or their offsets would point into the
            // wrong chunk.
            shiftOffsets(node, diff);
            node.length = data.length;
        }
        System.arraycopy(data, 0, buffer, node.offset, data.length);

        // The bytes were already removed by the shift above; only the list links remain to update.
        if (data.length == 0) {
            if (node == firstNode) {
                firstNode = node.next;
                if(firstNode != null) {
                    firstNode.prev = null;
                }
            } else {
                ChunkNode prev = node.prev;
                prev.next = node.next;
                if(prev.next != null) {
                    prev.next.prev = prev;
                }
            }
        }
    }

    private void shiftOffsets(ChunkNode node, int diff) {
        node = node.next;
        while (node != null) {
            node.offset += diff;
            node = node.next;
        }
    }

    /**
     * find chunk or create by type
     * @param create if true, create it.
     * @return chunk node
     */
    private ChunkNode findOrCreateNode(int type, boolean create) {
        ChunkNode node = firstNode;
        ChunkNode tail = node;
        while (node != null) {
            if (node.chunkType == type) {
                return node;
            }
            if (node.next == null) {
                tail = node;
            }
            node = node.next;
        }
        // A new node is linked after tail and starts where it ends; the first node starts at 33,
        // right after the IHDR chunk.
        if (create) {
            node = new ChunkNode(type);
            if (tail != null) {
                node.prev = tail;
                tail.next = node;
                node.offset = tail.offset + tail.length;
            } else {
                firstNode = node;
                node.offset = SIGNATURE_LENGTH + 25;
            }
        } else {
            node = null;
        }
        return node;
    }

    /**
     * dataEnd is recomputed from the current bufferLength, so header changes must precede a
     * frame's addChunk calls.
     */
    void addChunk(Chunk chunk) {
        chunks.add(chunk);
        dataEnd = bufferLength;
        for (Chunk tmp : chunks) {
            dataEnd += tmp.totalSize();
        }
        totalLength = dataEnd + IEND_LENGTH;
    }

    /**
     * Keeps the header and ancillary nodes, so later frames reuse them unless replaced.
     */
    public void reset() {
        chunks.clear();
        frameIndex = 0;
        readPos = 0;
    }

    void writeIhdrSize(int w, int h) {
        writeInt(w, buffer, ihdrDataOffset);
        writeInt(h, buffer, ihdrHeightOffset);
        crc.reset();
        // CRC over the 4 type bytes and 13 data bytes: from offset 12 for 17 bytes, as 29 - 16 + 4
        // = 17.
        crc.update(buffer, ihdrDataOffset - 4 /* Chunk Type */, ihdrCrcOffset - ihdrDataOffset + 4 /* Chunk Type */);
        writeInt((int) crc.getValue(), buffer, ihdrCrcOffset);
    }

    void rewind() {
        frameIndex = 0;
        readPos = 0;
    }

    @Override
    public int read() throws IOException {
        throw new UnsupportedOperationException("not support read by byte because of low performance");
    }

    @Override
    public int read(byte[] dest, int off, int size) throws IOException {
        // Returns -1 only at the end of the stream for a nonzero request; otherwise the loop fills
        // exactly the clamped size.
        int maxReadSize = totalLength - readPos;
        if (maxReadSize <= 0) {
            return size == 0 ? 0 : -1;
        }
        if (maxReadSize <= size) {
            size = maxReadSize;
        }
        int destEnd = off + size;
        int realSize = size;

        while (realSize > 0) {
            int readSize;
            // Header region, copied from the byte array.
            if (readPos < bufferLength) {
                readSize = bufferLength - readPos;
                if (realSize < readSize) {
                    readSize = realSize;
                }
                System.arraycopy(buffer, readPos, dest, destEnd - realSize, readSize);
            } else if (readPos >= dataEnd) {
                // IEND region: readPos - dataEnd indexes into the fixed IEND bytes.
                readSize = totalLength - readPos;
                if (realSize < readSize) {
                    readSize = realSize;
                }
                System.arraycopy(IEND_CHUNK, readPos - dataEnd, dest, destEnd - realSize, readSize);
            } else {
                readSize = dataEnd - readPos;
                if (realSize < readSize) {
                    readSize = realSize;
                }
                Chunk currentFrame = chunks.get(frameIndex);
                // A short read means the current chunk is finished, so frameIndex moves on and the
                // loop fetches the rest from the next chunk.
                int frameCurrentRead = currentFrame.readData(dest, destEnd - realSize, readSize);
                if (frameCurrentRead < readSize) {
                    frameIndex += 1;
                    readSize = frameCurrentRead;
                }
            }
            realSize -= readSize;
            readPos += readSize;
        }
        return size;
    }

    /**
     * Big-endian, the byte order PNG uses for its integers.
     */
    public static void writeInt(int v, byte[] dest, int offset) {
        dest[offset] = (byte) ((v >> 24) & 0xFF);
        dest[offset + 1] = (byte) ((v >> 16) & 0xFF);
        dest[offset + 2] = (byte) ((v >> 8) & 0xFF);
        dest[offset + 3] = (byte) (v & 0xFF);
    }

    /**
     * Slot of one ancillary chunk in buffer, found by chunkType.
     */
    private static class ChunkNode {
        /**
         * offset of the chunk in buffer
         */
        int offset;
        /**
         * chunk data length
         */
        int length;
        /**
         * previous chunk
         */
        ChunkNode prev;
        /**
         * next chunk
         */
        ChunkNode next;
        private int chunkType;

        public ChunkNode(int type) {
            chunkType = type;
        }
    }
}
