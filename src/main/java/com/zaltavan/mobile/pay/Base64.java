/*
 * Decodes standard-alphabet Base64 text ('A'-'Z', 'a'-'z', '0'-'9', '+', '/') with '=' padding
 * into bytes. The static initializer maps each ASCII character to its 6-bit value, or to -1 when
 * it is not a Base64 character. decode first compacts out whitespace, requires a multiple of four
 * characters, and unpacks every full quartet. It then treats the last quartet separately, so it
 * can carry zero, one or two pad characters. Any malformed input makes decode return null rather
 * than throw.
 */
package com.zaltavan.mobile.pay;

/**
 * @ClassName: Base64
 * @Description: Base64编码解码工具
 */
public final class Base64 {

    /** Base64解码表,非Base64字符对应-1 */
    private static final byte decodeTable[] = new byte['\200'];

    /**
     * Maps a 6-bit value (0-63) back to its Base64 character.
     */
    private static final char encodeTable[] = new char[64];

    static {
        // 初始化Base64解码表
        for (int i = 0; i < 128; i++) {
            // A value of -1 marks a non-Base64 character, so isData rejects it.
            decodeTable[i] = -1;
        }

        // Maps 'A'..'Z' to 0..25; for example 'C' (67) becomes 2.
        for (int i = 90; i >= 65; i--) {
            decodeTable[i] = (byte) (i - 65);
        }

        for (int i = 122; i >= 97; i--) {
            decodeTable[i] = (byte) (i - 97 + 26);
        }

        for (int i = 57; i >= 48; i--) {
            decodeTable[i] = (byte) (i - 48 + 52);
        }

        decodeTable[43] = 62;
        decodeTable[47] = 63;

        // 初始化Base64编码表
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isWhiteSpace(final char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPad(final char c) {
        return c == '=';
    }

    private static boolean isData(final char c) {
        // The c < 128 test keeps the index inside the 128-entry table, so non-ASCII characters are
        // rejected instead of overflowing.
        return c < 128 && decodeTable[c] != -1;
    }

    /**
     * <p/>
     * Decodes Base64 data. Whitespace is ignored; returns null if the data
     * is malformed.
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }

        char tail[] = data.toCharArray();

        int tailLen = stripWhitespace(tail);
        // Unpadded input whose length is not a multiple of four is rejected.
        if (tailLen % 4 != 0) {
            return null;
        }

        int dataLen = tailLen / 4;
        // Empty or whitespace-only input yields an empty array.
        if (dataLen == 0) {
            return new byte[0];
        }
        // Sized as if the last quartet were full; the padded branches copy into a shorter array.
        byte decodedData[] = new byte[dataLen * 3];

        int pos = 0;
        int tailIndex = 0;
        // 处理4个字符一组的记录
        for (int i = 0; i < dataLen - 1; i++) {
            char b1 = tail[tailIndex++];
            char b2 = tail[tailIndex++];
            char b3 = tail[tailIndex++];
            char b4 = tail[tailIndex++];

            if (!isData(b1) || !isData(b2) || !isData(b3) || !isData(b4)) {
                return null;
            }

            byte d1 = decodeTable[b1];
            byte d2 = decodeTable[b2];
            byte d3 = decodeTable[b3];
            byte d4 = decodeTable[b4];

            // For "TWFu", values 19, 22, 5, 46 give 77, 97, (5<<6|46)=366 truncated to 110, that
            // is "Man".
            decodedData[pos++] = (byte) (d1 << 2 | d2 >> 4);
            decodedData[pos++] = (byte) ((d2 & 15) << 4 | d3 >> 2 & 15);
            decodedData[pos++] = (byte) (d3 << 6 | d4);
        }

        char b1 = tail[tailIndex++];
        char b2 = tail[tailIndex++];
        char b3 = tail[tailIndex++];
        char b4 = tail[tailIndex++];

        // 判断最后一组是否符合要求
        if (!isData(b1) || !isData(b2)) {
            return null;
        }

        byte d1 = decodeTable[b1];
        byte d2 = decodeTable[b2];

        if (isPad(b3) && isPad(b4)) {
            // 最后一组是以'=='结束的
            if ((d2 & 15) != 0) {
                // With "==" only one byte is encoded, so the low four bits of the second character
                // must be zero.
                return null;
            }

            // For "TWFuTQ==", dataLen is 2, so the result holds 3 + 1 = 4 bytes.
            byte tmp[] = new byte[(dataLen - 1) * 3 + 1];
            System.arraycopy(decodedData, 0, tmp, 0, (dataLen - 1) * 3);
            tmp[pos] = (byte) (d1 << 2 | d2 >> 4);
            return tmp;
        } else if (!isPad(b3) && isPad(b4)) {
            // 最后一组是以'='结束的
            byte d3 = decodeTable[b3];
            // With a single '=', two bytes are encoded, so the low two bits of the third character
            // must be zero.
            if ((d3 & 3) != 0) {
                return null;
            }

            byte tmp[] = new byte[(dataLen - 1) * 3 + 2];
            System.arraycopy(decodedData, 0, tmp, 0, (dataLen - 1) * 3);
            tmp[pos++] = (byte) (d1 << 2 | d2 >> 4);
            tmp[pos] = (byte) ((d2 & 15) << 4 | d3 >> 2 & 15);
            return tmp;
        } else if (isData(b3) && isData(b4)) {
            // 最后一组不是以'='号结束的
            byte d3 = decodeTable[b3];
            byte d4 = decodeTable[b4];

            decodedData[pos++] = (byte) (d1 << 2 | d2 >> 4);
            decodedData[pos++] = (byte) ((d2 & 15) << 4 | d3 >> 2 & 15);
            decodedData[pos++] = (byte) (d3 << 6 | d4);
        } else {
            // 最后一组含有非法字符
            return null;
        }

        return decodedData;
    }

    /**
     * Shifts the non-whitespace characters to the front of the array and returns their count. The
     * characters past that count are stale and must be ignored.
     */
    private static int stripWhitespace(char array[]) {
        if (array == null) {
            return 0;
        }

        int length = 0;
        for (final char c : array) {
            if (!isWhiteSpace(c)) {
                array[length++] = c;
            }
        }

        return length;
    }
}
