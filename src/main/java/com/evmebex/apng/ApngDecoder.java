/*
 * Reads an APNG file frame by frame by memory-mapping it and walking its chunks, turning each
 * frame into a standalone PNG byte stream. The constructor maps the file, checks its leading
 * signature words and puts a Chunk reader past the 8-byte signature. readFrames resets the shared
 * PngStream and collects acTL, IHDR and listed ancillary chunks up to the next fcTL. It then reads
 * that fcTL into an ApngFrame and queues the following IDAT or fdAT chunks in the stream that the
 * frame carries. getAnimationControl scans for acTL with its own reader and restores the buffer
 * position afterwards, so readFrames is not disturbed.
 */
package com.evmebex.apng;

import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

public class ApngDecoder {
    /**
     * Shared cursor over the mapped file; readFrames advances it across chunks and seeks it back
     * to the mark taken at the frame's first data chunk.
     */
    private final Chunk chunkReader;
    /**
     * One stream reused for every frame: readFrames resets it, so a frame returned earlier holds
     * the same object as later frames.
     */
    private final PngStream pngStream;
    private final MappedByteBuffer fileBuffer;
    /**
     * Filled from the first acTL met, by either getAnimationControl or readFrames; later acTL
     * chunks are ignored.
     */
    private ApngInfo animationControl;

    /**
     * Ancillary chunk types that addKnownChunk copies into every frame's stream; chunk types not
     * listed here, IHDR and acTL aside, are dropped.
     */
    public static final int[] KNOWN_CHUNK_TYPES = new int[]{
            Chunk.PLTE,
            Chunk.sRGB,
            Chunk.sBIT,
            Chunk.gAMA,
            Chunk.cHRM,
            Chunk.PLTE,
            Chunk.tRNS,
            1749635924, // hIST
            Chunk.bKGD,
            Chunk.pHYs,
            Chunk.sPLT
    };

    static  {
        // Arrays.binarySearch in addKnownChunk needs ascending order; without this sort lookups
        // could miss listed types.
        Arrays.sort(KNOWN_CHUNK_TYPES);
    }

    /**
     * A missing file leaves fileBuffer and chunkReader null, so readFrames and getAnimationControl
     * need an existing path.
     */
    public ApngDecoder(String path) throws IOException, FormatNotSupportException {
        pngStream = new PngStream();
        if (!FileUtils.isFileExists(path)) {
            fileBuffer = null;
            chunkReader = null;
            return;
        }
        RandomAccessFile bis = new RandomAccessFile(path, "r");
        // A mapping stays valid after its file is closed, so the file handle is released right
        // away.
        fileBuffer = bis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, bis.length());
        bis.close();
        try {
            final int SIG1 = 0x89504E47;
            final int SIG2 = 0x0D0A1A0A;
            final int SIG3 = 0x49484452;
            // Compares the first three 4-byte big-endian words with the signature constants; the
            // first read is relative and moves the position by 4, the other two use absolute
            // offsets.
            if (fileBuffer.getInt() != SIG1 && fileBuffer.getInt(4) != SIG2 && fileBuffer.getInt(8) != SIG3) {
                throw new FormatNotSupportException("Not a png/apng file");
            }
        }catch (BufferUnderflowException e) {
            // A file too short for the first word underflows here; the exception is only logged
            // and construction goes on.
            LogUtils.showException(e);
        }
        chunkReader = new Chunk(fileBuffer);
        skipSignature();
    }

    public ApngInfo getAnimationControl() throws IOException, FormatNotSupportException {
        if (animationControl != null) {
            return animationControl;
        }
        // Saved so the scan below, which moves the shared mapped buffer, is undone in the finally
        // block even when no acTL is found.
        int offset = fileBuffer.position();
        // A separate reader is used so the decoder's own chunkReader keeps its place.
        try {
            //skip png signature(8)
            Chunk chunkReader = new Chunk(fileBuffer);
            chunkReader.skip(8);
            chunkReader.rewind();
            // Stops with an exception at IEND or when next() reports no further chunk, which is
            // the case for a plain PNG.
            while (chunkReader.type != Chunk.acTL) {
                // 1229278788: IEND
                if (chunkReader.type == 1229278788 || chunkReader.next() < 0) {
                    throw new FormatNotSupportException("No ACTL chunk founded, not an apng file. (maybe it's a png only)");
                }
            }
            readActl(chunkReader);
        } finally {
            fileBuffer.position(offset);
        }
        return animationControl;
    }

    /**
     * Reads only once, so the fields always come from the first acTL seen.
     */
    private void readActl(Chunk chunkReader) throws IOException {
        if (animationControl == null) {
            animationControl = new ApngInfo();
            chunkReader.readInto(animationControl);
        }
    }

    private void addKnownChunk(Chunk chunkReader) throws IOException {
        // Only listed types are kept, and replaceChunk keys them by type, so a repeated type
        // overwrites the earlier copy instead of adding a second one.
        if (Arrays.binarySearch(KNOWN_CHUNK_TYPES, chunkReader.type) >= 0) {
            pngStream.replaceChunk(chunkReader.getType(), chunkReader.getData());
        }
    }

    /**
     * Returns the next frame with its data chunks queued, or null when IEND comes before an fcTL
     * or before the frame's data; the frame holds the shared pngStream, which the next call
     * resets.
     */
    public ApngFrame readFrames() throws IOException {
        pngStream.reset();
        pngStream.rewind();
        chunkReader.reset();
        // Set when acTL precedes the first fcTL; with hasIhdr it decides whether the IHDR size is
        // rewritten below.
        boolean isApngFile = false;
        // 标记IHDR 是否读取过了
        boolean hasIhdr = false;
        ApngFrame frame;
        // 读取每个chunk
        while (chunkReader.type != Chunk.fcTL) {
            // Header loop: an IHDR here is stored without setting hasIhdr.
            switch (chunkReader.type) {
                case Chunk.acTL:
                    readActl(chunkReader);
                    isApngFile = true;
                    break;
                case Chunk.IHDR:
                    pngStream.setIhdrChunk(chunkReader.getData());
                    break;
                case 1229278788: // IEND
                    return null;  // fail
                default:
                    addKnownChunk(chunkReader);
            }
            chunkReader.next();
        }
        frame = new ApngFrame();
        // The fcTL supplies the width and height used when the IHDR size is rewritten.
        chunkReader.readInto(frame);

        // 读取该帧的数据
        chunkReader.next();
        // Chunks between the fcTL and the first data chunk; an IHDR here sets hasIhdr.
        while (!(chunkReader.type == Chunk.IDAT || chunkReader.type == Chunk.fdAT)) {
            switch (chunkReader.type) {
                case Chunk.acTL:
                    readActl(chunkReader);
                    break;
                case Chunk.IHDR:
                    pngStream.setIhdrChunk(chunkReader.getData());
                    hasIhdr = true;
                    break;
                case 1229278788: // IEND
                    return null;//fail
                default:
                    addKnownChunk(chunkReader);
            }
            chunkReader.next();
        }
        // 标记，以便循环时，每帧的图片信息都可以读出来，所以不能改变fileBuffer的position
        final int mark = chunkReader.mark();
        // Ensures the IHDR size is written at most once per frame, before the first data chunk is
        // queued.
        boolean dataIdat = true;
        while (chunkReader.type == Chunk.fdAT || chunkReader.type == Chunk.IDAT) {
            // Rewritten when the first data chunk is fdAT, or when no acTL was seen and no IHDR
            // followed the fcTL; an IDAT frame of an APNG therefore keeps the IHDR as read.
            if (dataIdat && ((!isApngFile && !hasIhdr) || chunkReader.type == Chunk.fdAT)) {
                dataIdat = false;
                pngStream.writeIhdrSize(frame.getWidth(), frame.getHeight());
            }
            // fdAT is wrapped so it streams as IDAT without its sequence number; IDAT is queued as
            // a plain Chunk copy.
            if (chunkReader.type == Chunk.fdAT) {
                // 这里也解析了一下数据
                pngStream.addChunk(new FrameDataChunk(chunkReader));
            } else {
                pngStream.addChunk(new Chunk(chunkReader));
            }
            chunkReader.next();
        }
        // 回到上次的标记，以便下次读取（循环）
        chunkReader.seek(mark);

        // The stream now holds this frame's header bytes, data chunks and a closing IEND.
        frame.pngStream = pngStream;
        return frame;
    }

    /**
     * skip png signature, that makes first chunk at header.
     */
    public void skipSignature() {
        chunkReader.skip(8); // skip signature
        chunkReader.rewind();
    }
}
