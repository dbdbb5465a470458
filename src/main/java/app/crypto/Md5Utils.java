/*
 * Computes the MD5 digest of a string as 32 upper-case hex characters. It returns null for null
 * input or when MD5 is unavailable.
 */
package app.crypto;

import app.util.log.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 返回MD5摘要的大写十六进制字符串
     */
    public final static String md5(String source) {
        if(source == null){
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that encoding.
            messageDigest.update(source.getBytes());
            StringBuilder sb = new StringBuilder();
            for(byte b:messageDigest.digest()){
                // Each byte becomes two hex digits, high nibble first, so leading zeros are kept.
                // For example, 0x0A gives "0" then "a", later upper-cased to "0A".
                sb.append(Integer.toHexString((b&0xf0)>>>4));
                sb.append(Integer.toHexString(b&0xf));
            }
            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            Logger.logThrowable(e);
        }
        return null;
    }
}
