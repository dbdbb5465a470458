package app.shared.core.widget.crypto;

import app.client.core.util.crypto.cipher.CryptoUtils;

/**
 * 提交前对新密码的编码: 与登录时发送密码的方式相同(CryptoUtils.encrypt), 服务端按同一方式解出。
 */
public final class PasswordHasher {

    private PasswordHasher() {
    }

    public static String encode(String password) {
        return CryptoUtils.encrypt(password);
    }
}
