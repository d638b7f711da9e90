/*
 * Signs and verifies byte arrays with RSA signatures over MD5 through java.security, and turns
 * KeySpec objects into the RSA key objects they need. A new KeyFactory or Signature is made on
 * every call, so no state is shared between calls.
 */
package com.garnonia.loss.base.utils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * RSA签名、验证.
 * 
 * 签名算法为MD5withRSA。
 */
class RsaSignatureUtils {

    /**
     * 根据KeySpec获取PrivateKey对象.
     * 
     * @param keySpec 私钥规格
     * @return PrivateKey 对象
     * @throws NoSuchAlgorithmException 如果指定的加密算法不存在
     * @throws InvalidKeySpecException 如果指定的 Key 不合法
     */
    public static PrivateKey getPrivateKey(KeySpec keySpec) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        // The spec must describe an RSA private key, such as a PKCS8EncodedKeySpec; other specs
        // raise InvalidKeySpecException.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        return privateKey;
    }


    /**
     * 使用公钥验证签名是否合法.
     * 
     * @param pubKey 用于验证签名的公钥
     * @param message 要被验证签名的明文内容
     * @param sign 签名内容
     * @return 签名合法返回true，否则返回 false
     * @throws NoSuchAlgorithmException 如果指定的加密算法不存在
     * @throws InvalidKeyException 如果指定的 Key 不合法
     * @throws SignatureException 如果签名失败
     */
    public static boolean verify(PublicKey pubKey, byte[] message, byte [] sign)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        // A null signature or message returns false before the key is touched, so a null key with
        // null input does not throw.
        if(sign == null){
            return false;
        }
        if(message == null){
            return false;
        }
        Signature signature = Signature.getInstance("MD5withRSA");
        // Signature requires the order init, then update, then verify or sign.
        signature.initVerify(pubKey);
        signature.update(message);
        // A wrongly sized or malformed signature may return false or throw SignatureException,
        // depending on the provider.
        return signature.verify(sign);
    }

    /**
     * 使用私钥对数据进行签名.
     * 
     * @param privateKey 用于签名的私钥
     * @param data 需要被签名的内容
     * @return 签名
     * @throws InvalidKeyException 如果指定的 Key 不合法
     * @throws NoSuchAlgorithmException 如果指定的加密算法不存在
     * @throws SignatureException 如果签名过程出错
     */
    public static byte[] sign(PrivateKey privateKey, byte[] data) throws InvalidKeyException,
            NoSuchAlgorithmException, SignatureException {
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initSign(privateKey);
        signature.update(data);
        // Returns the signature bytes, whose length equals the key's modulus size in bytes, for
        // example 256 for a 2048-bit key.
        return signature.sign();
    }

    /**
     * 根据KeySpec获取PublicKey对象.
     * 
     * @param keySpec 公钥规格
     * @return PublicKey 对象
     * @throws NoSuchAlgorithmException 如果指定的加密算法不存在
     * @throws InvalidKeySpecException 如果指定的 Key 不合法
     */
    public static PublicKey getPublicKey(KeySpec keySpec) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Expects an RSA public key spec, such as X509EncodedKeySpec or RSAPublicKeySpec.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }

}
