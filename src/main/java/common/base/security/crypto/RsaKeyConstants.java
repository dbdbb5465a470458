package common.base.security.crypto;

import app.api.request.ServerConfig;

/**
 * The server's RSA public key (Base64 X.509) with which @ApiParam(rsaEncrypt) values are encrypted.
 */
public class RsaKeyConstants {

    public static final String PUBLIC_KEY = ServerConfig.getRsaPublicKey();
}
