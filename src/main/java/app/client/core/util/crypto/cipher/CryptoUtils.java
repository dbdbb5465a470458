package app.client.core.util.crypto.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.api.request.ServerConfig;
import app.crypto.RsaEncryptor;
import app.util.log.Logger;

/**
 * 登录凭据加密和上报数据签名。
 */
public class CryptoUtils {

    /**
     * 用当前环境的 RSA 公钥加密（账号、密码），结果为环境前缀加 Base64 密文；
     * 加密失败时返回空字符串。
     */
    public static String encrypt(String plainText) {
        try {
            RsaEncryptor encryptor = new RsaEncryptor();
            encryptor.loadPublicKey(ServerConfig.getRsaPublicKey());
            byte[] bytes = encryptor.encrypt(encryptor.publicKey, plainText.getBytes(StandardCharsets.UTF_8));
            return ServerConfig.getEncryptPrefix() + Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logThrowable(e);
            return "";
        }
    }

    /**
     * 数据签名：以环境名和用户密钥（uuid 或 signKey）为键，对数据做 HmacSHA256，结果为 Base64。
     */
    public static String encrypt(String data, String envName, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec((envName + key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
