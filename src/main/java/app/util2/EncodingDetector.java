/*
 * Guesses a text stream's charset name, defaulting to GBK. detectEncoding marks the stream start,
 * reads three bytes and checks them for a byte-order mark. Without one, isUtf8 rewinds to that
 * mark and scans every byte. Each byte with its top bit set must be followed by as many
 * continuation bytes as its leading ones minus one. toBitSet and countLeadingOnes supply the bit
 * tests, with index 0 as the most significant bit.
 */
package app.util2;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.BitSet;

public class EncodingDetector {

    public static int byteBits = 8;
    public static String utf8Charset = "UTF-8";
    public static String utf8BomCharset = "UTF-8_BOM";
    public static String gbkCharset = "GBK";


    /**
     * The opened stream is closed before returning.
     */
    public static String detectFileEncoding(String filePath,
                                     boolean distinguishFileWithBOM) throws Exception {
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(filePath))) {
            return detectEncoding(in, distinguishFileWithBOM);
        }
    }

    public static String detectEncoding(BufferedInputStream in,
                                  boolean distinguishFileWithBOM) throws Exception {
        String code = gbkCharset;
        // isUtf8 relies on this mark: its reset rewinds here, and BufferedInputStream.reset throws
        // if no mark was set.
        in.mark(0);
        byte[] beginInfo = new byte[3];
        in.read(beginInfo);
        if (beginInfo[0] == -1 && beginInfo[1] == -2) {
            code = "UTF-16";
        } else if (beginInfo[0] == -2 && beginInfo[1] == -1) {
            code = "Unicode";
        } else if (beginInfo[0] == -17 && beginInfo[1] == -69 && beginInfo[2] == -65) {
            // When distinguishFileWithBOM is true, the result is "UTF-8_BOM"; when false, it is
            // plain "UTF-8".
            code = distinguishFileWithBOM ? utf8BomCharset : utf8Charset;
        } else if (isUtf8(in)) {
            code = utf8Charset;
        }
        return code;
    }

    public static boolean isUtf8(BufferedInputStream in) throws Exception {
        in.reset();
        int headByte = in.read();
        // 至少检查一次，即使流已读完
        do {
            // With an empty stream headByte is -1, which has all eight bits set, so seven
            // continuation bytes are demanded. None arrive, the result is false, and empty input
            // is reported as GBK.
            BitSet bitSet = toBitSet(headByte);
            if (bitSet.get(0) && !checkUtf8Continuation(in, bitSet)) {
                return false;
            }
            headByte = in.read();
        } while (headByte != -1);
        return true;
    }

    public static boolean checkUtf8Continuation(BufferedInputStream in, BitSet bitSet)
            throws Exception {
        // For lead byte 0xC3 (1100 0011), two leading ones give one expected continuation byte,
        // which must start with bits 10. A short read leaves zero bytes, and zero fails this test.
        int numberOfOneInFirst = countLeadingOnes(bitSet) - 1;
        byte[] bytes = new byte[numberOfOneInFirst];
        in.read(bytes);
        for (int i = 0; i < numberOfOneInFirst; i++) {
            if (!isUtf8ContinuationByte(bytes[i])) {
                return false;
            }
        }
        return true;
    }

    // 按从高位到低位的顺序，把一个字节的各位放入 BitSet
    public static BitSet toBitSet(int i) {
        BitSet bitSet = new BitSet(byteBits);
        for (int l = 0; l < byteBits; l++) {
            if ((i >> (byteBits - l - 1) & 0x1) == 1) {
                bitSet.set(l);
            }
        }
        return bitSet;
    }

    public static boolean isUtf8ContinuationByte(byte b) throws Exception {
        BitSet bitSet = toBitSet(b);
        return bitSet.get(0) && !bitSet.get(1);
    }

    public static int countLeadingOnes(BitSet bitSet) {
        int sum = 0;
        for (int i = 0; i < byteBits; i++) {
            if (!bitSet.get(i)) {
                break;
            }
            sum++;
        }
        return sum;
    }

}
