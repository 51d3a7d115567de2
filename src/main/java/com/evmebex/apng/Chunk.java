/*
 * Reads PNG chunks in place from a ByteBuffer over the whole file and copies nothing except in
 * getData. A walker Chunk is built on the file, placed on the first chunk with skip(8) then
 * rewind, and stepped with next until next returns -1. mark and seek return to a chunk seen
 * earlier. readInto fills ApngInfo from acTL and ApngFrame from fcTL. A Chunk copied from the
 * walker serves as a byte source: readData moves its own cursor without disturbing the walker.
 */
package com.evmebex.apng;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One PNG chunk of a memory-mapped file: [length 4][type 4][data length][crc 4], read in place.
 * A reader walks the file chunk by chunk (next, seek); a copy keeps its own cursor so PngStream
 * can stream the chunk's bytes later.
 */
class Chunk {
    /**
     * Each constant is a chunk's four type bytes read as a big-endian int. parse reads the type
     * field the same way, because a ByteBuffer defaults to big-endian order.
     */
    static final int IHDR = 0x49484452;
    static final int PLTE = 0x504C5445;
    static final int sRGB = 0x73524742;
    static final int sBIT = 0x73424954;
    static final int gAMA = 0x67414D41;
    static final int cHRM = 0x6348524D;
    static final int tRNS = 0x74524E53;
    static final int bKGD = 0x624B4744;
    static final int pHYs = 0x70485973;
    static final int sPLT = 0x73504C54;
    static final int acTL = 0x6163544C;
    static final int fcTL = 0x6663544C;
    static final int IDAT = 0x49444154;
    static final int fdAT = 0x66644154;

    /**
     * This chunk's own view of the shared file bytes. Its position is the cursor, and the absolute
     * getInt reads used elsewhere do not move it.
     */
    final ByteBuffer buffer;
    /** Offset of the chunk's length field. */
    int start;
    /** Offset just past the chunk's crc. */
    int end;
    /** Length of the chunk's data. */
    int dataLength;
    int type;

    Chunk(ByteBuffer file) {
        // duplicate shares the bytes but gives an independent position and limit, so walking here
        // never moves the caller's buffer. Position 0 makes every offset absolute within the file.
        buffer = file.duplicate();
        buffer.position(0);
    }

    /** A copy of the chunk at which the reader stands, with its own cursor at the chunk's start. */
    Chunk(Chunk chunk) {
        buffer = chunk.buffer.duplicate();
        start = chunk.start;
        end = chunk.end;
        dataLength = chunk.dataLength;
        type = chunk.type;
        buffer.position(start);
    }

    /** Moves the cursor to offset n of the file (8 skips the signature). */
    void skip(int n) {
        buffer.position(n);
    }

    /** Takes the chunk at the cursor as the current one. */
    void rewind() {
        parse(buffer.position());
    }

    /** Puts the cursor back at the current chunk's start. */
    void reset() {
        buffer.position(start);
    }

    int mark() {
        return start;
    }

    void seek(int offset) {
        parse(offset);
    }

    /** Moves to the following chunk; -1 when the file has none. */
    int next() {
        // parse needs the next chunk's length and type, the 8 bytes from end. For example, limit
        // 100 and end 93 give 101 > 100, so next returns -1 and the current chunk stays put.
        if (end + 8 > buffer.limit()) {
            return -1;
        }
        parse(end);
        return start;
    }

    private void parse(int offset) {
        start = offset;
        dataLength = buffer.getInt(offset);
        type = buffer.getInt(offset + 4);
        // The 12 covers the length, type and crc fields around the data. For example, a chunk with
        // 13 data bytes at offset 8 ends at 33, where the next chunk starts.
        end = offset + 12 + dataLength;
        buffer.position(offset);
    }

    int getType() {
        return type;
    }

    /** The whole chunk: length, type, data and crc. */
    byte[] getData() {
        byte[] data = new byte[end - start];
        // Copies through a separate duplicate so this chunk's cursor stays where readData left it.
        ByteBuffer copy = buffer.duplicate();
        copy.position(start);
        copy.get(data);
        return data;
    }

    /** The acTL data: frame count and play count. */
    void readInto(ApngInfo info) {
        // The data begins after the 4-byte length and the 4-byte type.
        int data = start + 8;
        info.numFrames = buffer.getInt(data);
        info.numPlays = buffer.getInt(data + 4);
    }

    /** The fcTL data: sequence, size, offsets, delay and the dispose/blend ops. */
    void readInto(ApngFrame frame) {
        int data = start + 8;
        frame.sequence = buffer.getInt(data);
        frame.width = buffer.getInt(data + 4);
        frame.height = buffer.getInt(data + 8);
        frame.xOffset = buffer.getInt(data + 12);
        frame.yOffset = buffer.getInt(data + 16);
        // The delays are unsigned 16-bit fields. Masking keeps a value such as 40000 positive
        // instead of the negative short that getShort returns.
        frame.delayNum = buffer.getShort(data + 20) & 0xFFFF;
        frame.delayDen = buffer.getShort(data + 22) & 0xFFFF;
        frame.disposeOp = buffer.get(data + 24);
        frame.blendOp = buffer.get(data + 25);
    }

    int totalSize() {
        return dataLength + 12;
    }

    void advance(int n) {
        buffer.position(buffer.position() + n);
    }

    /** Copies up to size bytes of the chunk from the cursor; fewer once the chunk ends. */
    int readData(byte[] dest, int offset, int size) throws IOException {
        // Measured from the cursor, so each call continues where the last one stopped. For
        // example, end 33, position 30 and size 10 copy 3 bytes, and the next call returns 0.
        int left = end - buffer.position();
        if (left <= 0) {
            return 0;
        }
        if (size > left) {
            size = left;
        }
        buffer.get(dest, offset, size);
        return size;
    }
}
