/*
 * Decodes Base64 text to bytes. decode gathers decodeTo's output in memory. decodeTo reads the
 * text in groups of four characters and skips whitespace before each group. It maps each character
 * to six bits through charToValue, writes up to three bytes per group, and stops at '=' padding.
 */
package app.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Decoder {

    static {
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    }

    /**
     * 返回BASE64字符对应的6位数值，'='按0处理。
     *
     * @exception RuntimeException
     *                字符不属于BASE64字符集时抛出
     */
    public static int charToValue(char ch) {
        // Upper-case letters map to 0–25, lower-case letters to 26–51 and digits to 52–61. For
        // example, 'b' gives 98 + 26 - 97 = 27.
        int value = 0;
        if ((ch >= 'A') && (ch <= 'Z')) {
            value = ch - 'A';
        } else if ((ch >= 'a') && (ch <= 'z')) {
            value = ch + 26 - 'a';
        } else if ((ch >= '0') && (ch <= '9')) {
            value = ch + 52 - '0';
        } else {
            switch (ch) {
                case '+':
                    value = 62;
                    break;
                case '/':
                    value = 63;
                    break;
                // '=' counts as zero so that a padded group can still be combined. decodeTo then
                // checks the character itself to decide how many bytes to keep.
                case '=':
                    value = 0;
                    break;
                default:
                    throw new RuntimeException("unexpected code: " + ch);
            }
        }
        return value;
    }

    public static void decodeTo(String base64, OutputStream output) throws IOException {
        int i = 0;
        int value = 0;
        char ch = 0;
        int len = base64.length();
        while (true) {
            // get 4 chars, convert to 3 bytes
            while (i < len && base64.charAt(i) <= ' ') {
                i++;
            }
            // Input may end only between groups. Each group reads four characters with no bounds
            // check, so the non-whitespace length must be a multiple of four.
            if (i == len)
                break;
            // The four 6-bit values are packed into 24 bits, first character highest. For example,
            // 'TWFu' gives 19, 22, 5, 46, which packs to 0x4D616E and is written as bytes 0x4D,
            // 0x61, 0x6E.
            value = charToValue(base64.charAt(i)) << 18;
            i++;
            value += charToValue(base64.charAt(i)) << 12;
            i++;
            value += charToValue(base64.charAt(i)) << 6;
            i++;
            value += charToValue(base64.charAt(i));
            i++;

            output.write((value >> 16) & 0xFF);
            // A '=' in the third position means the group held only one byte. Decoding then stops
            // entirely, so any text after the padding is ignored.
            if ((ch = base64.charAt(i - 2)) == '=')
                break;
            output.write((value >> 8) & 0xFF);
            // A '=' only in the fourth position keeps two bytes.
            if ((ch = base64.charAt(i - 1)) == '=')
                break;
            output.write(value & 0xFF);
        }
    }

    /**
     * <p>
     *   将BASE64字符串解码为字节数组，忽略空白字符
     *   (换行符、tab、空格、回车和分页)。
     * </p>
     *
     * @exception RuntimeException
     *                当输入非法BASE64数据
     */
    public static byte[] decode(String base64) {
        byte[] result;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            decodeTo(base64, output);
        } catch (IOException e) {
            // The IOException is rethrown unchecked and without its cause. ByteArrayOutputStream
            // writes do not throw it.
            throw new RuntimeException();
        }
        result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect. The bytes were already copied out
            // above.
            output.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return result;
    }
}
