/*
 * Holds an RSA public key decoded from Base64 X.509 data and encrypts bytes with RSA.
 * loadPublicKey turns Base64 into an RSAPublicKey and stores it in the field. encrypt uses only
 * the key passed to it, not the field. Most provider failures are turned into checked Exceptions
 * with messages.
 */
package app.crypto;

import app.util.log.Logger;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {

    /**
     * Replaced only when a key decodes successfully. A failed load keeps the earlier value, which
     * starts as null.
     */
    public RSAPublicKey publicKey;

    /**
     * Shared instance created at class load. A key loaded on it is seen by every user of instance.
     */
    public static RsaEncryptor instance = new RsaEncryptor();

    /**
     * 设置加密公钥
     */
    public void loadPublicKey(String base64PublicKey) throws Exception {
        try {
            // Base64Decoder.decode throws RuntimeException on malformed Base64, and that exception is
            // not wrapped here.
            byte[] key = Base64Decoder.decode(base64PublicKey);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // 取公钥匙对象
            publicKey = (RSAPublicKey) keyFactory.generatePublic
                    (new X509EncodedKeySpec(key));

        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法",e);
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法",e);
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空",e);
        }
    }

    public byte[] encrypt(RSAPublicKey publicKey, byte[] srcBytes) throws Exception {
        // Checks the argument, not the publicKey field.
        if(publicKey == null){
            throw new Exception("加密公钥为空, 请设置");
        }
        try {
            // The bare "RSA" transformation leaves mode and padding to the provider's default.
            Cipher cipher = Cipher.getInstance("RSA");
            //公共密钥的初始化，用于加密
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            //明文字节使用公钥加密
            return cipher.doFinal(srcBytes);

        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此加密算法",e);
        } catch (NoSuchPaddingException e) {
            // Unlike the other failures, a missing padding is only logged and yields null, so
            // callers must check the result for null.
            Logger.logThrowable(e);
            return null;
        } catch (InvalidKeyException e) {
            throw new Exception("加密公钥非法,请检查",e);
        } catch (IllegalBlockSizeException e) {
            // Raised when srcBytes is longer than one RSA block allows for this key and padding.
            throw new Exception("明文长度非法",e);
        } catch (BadPaddingException e) {
            throw new Exception("明文数据已损坏",e);
        }
    }
}
