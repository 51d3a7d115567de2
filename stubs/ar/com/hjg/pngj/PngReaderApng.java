// Stand-in for pngj's APNG PngReaderApng (the served pngj 2.1.0 lacks it; not served by any reachable registry):
// a PngReader that also turns acTL and fcTL chunks into PngChunkACTL and PngChunkFCTL. Frame data (fdAT) is
// skipped, the caller reads frames on its own.
package ar.com.hjg.pngj;

import ar.com.hjg.pngj.chunks.ChunkFactory;
import ar.com.hjg.pngj.chunks.PngChunk;
import ar.com.hjg.pngj.chunks.PngChunkACTL;
import ar.com.hjg.pngj.chunks.PngChunkFCTL;

import java.io.File;

public class PngReaderApng extends PngReader {

    public PngReaderApng(File file) {
        // The constructor reads only the signature and IHDR, so the factory is in place before acTL arrives.
        super(file);
        chunkseq.setChunkFactory(new ApngChunkFactory());
        chunkseq.addChunkToSkip("fdAT");
    }

    private static class ApngChunkFactory extends ChunkFactory {
        @Override
        protected PngChunk createEmptyChunkExtended(String id, ImageInfo imgInfo) {
            if (PngChunkACTL.ID.equals(id)) return new PngChunkACTL(imgInfo);
            if (PngChunkFCTL.ID.equals(id)) return new PngChunkFCTL(imgInfo);
            return super.createEmptyChunkExtended(id, imgInfo);
        }
    }
}
