/*
 * Reads the four one-pixel border lines of the bitmap and turns the black runs of the top and left
 * lines into stretch divisions and those of the bottom and right lines into padding. It then packs
 * both into the binary chunk that NinePatchDrawable takes. marks converts a border line to run
 * boundaries, chunk lays them out, and row and column fetch the lines. When the image is marked,
 * the border is cropped off and every position is in the cropped bitmap's coordinates.
 */
package com.evmebex.android.lib.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a stretchable drawable from a nine-patch image that was not compiled by aapt: the black
 * marks of the one-pixel border tell where it stretches (top, left) and where its content goes
 * (bottom, right). An image without marks stretches evenly and has no padding.
 */
public class NinePatchChunk {

    /**
     * Written as the value of every region that the divisions make.
     */
    private static final int NO_COLOR = 0x00000001;

    public static NinePatchDrawable create9PatchDrawable(Context context, Bitmap bitmap, String srcName) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] top = row(bitmap, 0, width);
        int[] left = column(bitmap, 0, height);
        int[] bottom = row(bitmap, height - 1, width);
        int[] right = column(bitmap, width - 1, height);
        List<Integer> xDivs = marks(top);
        List<Integer> yDivs = marks(left);
        // Only the top and left lines decide whether the image has a border; marks on the bottom
        // or right alone are not looked at.
        boolean marked = !xDivs.isEmpty() || !yDivs.isEmpty();
        Bitmap content = marked ? Bitmap.createBitmap(bitmap, 1, 1, width - 2, height - 2) : bitmap;
        Rect padding = new Rect();
        if (marked) {
            List<Integer> xPad = marks(bottom);
            List<Integer> yPad = marks(right);
            // Padding needs a start and an end. If content pixels 1 to 5 of the bottom line are
            // black on an 8-pixel-wide content, the runs give [1, 6], so left is 1 and right is 8
            // - 6 = 2.
            if (xPad.size() >= 2) {
                padding.left = xPad.get(0);
                padding.right = content.getWidth() - xPad.get(xPad.size() - 1);
            }
            if (yPad.size() >= 2) {
                padding.top = yPad.get(0);
                padding.bottom = content.getHeight() - yPad.get(yPad.size() - 1);
            }
        }
        // With no marks on an axis, the whole length from 0 to the size is one stretch region.
        if (xDivs.isEmpty()) {
            xDivs.add(0);
            xDivs.add(content.getWidth());
        }
        if (yDivs.isEmpty()) {
            yDivs.add(0);
            yDivs.add(content.getHeight());
        }
        byte[] chunk = chunk(xDivs, yDivs, padding);
        return new NinePatchDrawable(context.getResources(), content, chunk, padding, srcName);
    }

    /**
     * Start and end (exclusive) of each black run along a border, in content coordinates.
     */
    private static List<Integer> marks(int[] border) {
        List<Integer> divs = new ArrayList<>();
        boolean inside = false;
        // Index 0 and the last index are the corners, so the loop skips them and i - 1 turns a
        // border index into a content column. For a 10-pixel line that is black at 3 to 5, the
        // runs give 2 and 5.
        for (int i = 1; i < border.length - 1; i++) {
            boolean black = border[i] == Color.BLACK;
            if (black != inside) {
                divs.add(i - 1);
                inside = black;
            }
        }
        // A run that reaches the far corner is closed at the content length, for example 8 for a
        // 10-pixel line.
        if (inside) {
            divs.add(border.length - 2);
        }
        return divs;
    }

    private static byte[] chunk(List<Integer> xDivs, List<Integer> yDivs, Rect padding) {
        // n divisions cut an axis into n + 1 bands, so 2 by 2 divisions give 3 by 3 = 9 regions.
        int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
        // The header is 32 bytes, four count bytes and seven ints, followed by one int per
        // division and one per region, all in the device's native byte order.
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size() + yDivs.size() + colors))
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.size());
        buffer.put((byte) yDivs.size());
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }

    private static int[] row(Bitmap bitmap, int y, int width) {
        int[] pixels = new int[width];
        // A stride of width with a height of one copies exactly one row.
        bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
        return pixels;
    }

    private static int[] column(Bitmap bitmap, int x, int height) {
        int[] pixels = new int[height];
        // With a stride of one and a width of one, each of the height rows writes its single pixel
        // to the next slot, which gives the column in order.
        bitmap.getPixels(pixels, 0, 1, x, 0, 1, height);
        return pixels;
    }
}
