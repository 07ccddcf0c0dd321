/*
 * Encrypts and decrypts strings with single DES in CBC mode with PKCS5 padding, using a key and IV
 * read from SysConfig once when the class loads. The mode chosen at construction decides how
 * ciphertext bytes become a string: 0 maps them to ISO-8859-1 characters, 1 uses CLSBase64, and
 * any other value uses the platform default charset. An instance can decrypt only text made with
 * the same mode.
 */
package cn.com.pelrara.publicinspect.util;

import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DES {
    /**
     * Precondition: the setting yields at least 8 bytes, since DESKeySpec reads the first 8 and
     * rejects shorter keys.
     */
    private static final byte[] key = SysConfig.getSetting("des.key").getBytes();
    /**
     * DES in CBC mode needs an 8-byte IV; any other length makes cipher.init throw.
     */
    private static final byte[] iv = SysConfig.getSetting("des.iv").getBytes();
    private int encoding = 0;

    public DES() {

    }

    public DES(int encoding) {
        this.encoding = encoding;
    }

    public String encrypt(String str) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        DESKeySpec KeySpec = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(KeySpec);// 通过秘钥工厂，根据之前的Key,创建一个SecretKey实例
        IvParameterSpec iv_par = new IvParameterSpec(iv);// 为向量对象IV_PAR赋值
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv_par); // 初始化加密模式
        byte[] encryptresult = cipher.doFinal(str.getBytes());
        // ISO-8859-1 maps each byte value from 0 to 255 to one character, so decrypt turns the
        // text back into exactly the same bytes; the default-charset branch gives no such
        // guarantee.
        if (encoding == 0) {
            return new String(encryptresult, "ISO-8859-1");// ISO-8859-1

        } else if (encoding == 1) {
            return CLSBase64.encode(encryptresult);
        } else {
            return new String(encryptresult);
        }

    }

    public String decrypt(String str) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        DESKeySpec KeySpec = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(KeySpec);
        IvParameterSpec iv_par = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv_par);

        byte[] decryptresult;
        if (encoding == 0) {
            decryptresult = str.getBytes("ISO-8859-1");// ISO-8859-1
        } else if (encoding == 1) {
            decryptresult = CLSBase64.decode(str);
        } else {
            decryptresult = str.getBytes();
        }

        // Plaintext bytes are read back as UTF-8 while encrypt used the default charset, so round
        // trips match when that default is UTF-8.
        return new String(cipher.doFinal(decryptresult), "utf-8");

    }

}
