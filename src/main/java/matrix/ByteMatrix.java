/*
 * Stores a byte grid as an array of rows, so every access reads bytes[y][x] with x as the column
 * and y as the row. toString draws 0 as " 0", 1 as " 1" and any other value as two spaces, with
 * one text line per row.
 */
package matrix;

import java.lang.reflect.Array;

public final class ByteMatrix {
    public final byte[][] bytes;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        this.bytes = (byte[][]) Array.newInstance(Byte.TYPE, height, width);
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return this.bytes[y][x];
    }

    public final void set(int x, int y, int value) {
        // The cast keeps only the low eight bits of value, so set(x, y, 257) stores 1.
        this.bytes[y][x] = (byte) value;
    }

    public final void setBoolean(int x, int y, boolean value) {
        this.bytes[y][x] = value ? (byte) 1 : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder((this.width * 2 * this.height) + 2);
        for (int y = 0; y < this.height; y++) {
            byte[] row = this.bytes[y];
            for (int x = 0; x < this.width; x++) {
                byte value = row[x];
                if (value == 0) {
                    sb.append(" 0");
                } else if (value != 1) {
                    sb.append("  ");
                } else {
                    sb.append(" 1");
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
