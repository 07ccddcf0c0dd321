/*
 * Joins several strings with $, encrypts them with Triple DES in ECB mode with PKCS5 padding under
 * the des3.key setting, then Base64- and URL-encodes the result; decode reverses these steps and
 * splits the plaintext back into parts. buildKey fits the key text to 24 bytes, encrypt and
 * decrypt do the cipher and Base64 work, and join and split handle the separator.
 */
package cn.com.pelrara.publicinspect.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

import cn.com.pelrara.publicinspect.util.config.SysConfig;

/**
 * 加密、解密方式采用3-DES算法（TripleDES），模式为ECB，填充方式为PKCS5Padding
 */
public class DES3 {

    public static final String KEY = SysConfig.getSetting("des3.key");

    private DES3() {

    }

    private static SecretKey buildKey(String keystring) throws UnsupportedEncodingException {
        byte[] newKey = new byte[24];
        byte[] key = keystring.getBytes("UTF-8");
        // Key bytes are fitted to the 24 bytes DESede needs: a 16-byte key is copied in and bytes
        // 16 to 23 stay zero, while a 30-byte key keeps only its first 24.
        if (newKey.length > key.length)
            System.arraycopy(key, 0, newKey, 0, key.length);
        else
            System.arraycopy(key, 0, newKey, 0, newKey.length);
        SecretKeySpec sksSpec = new SecretKeySpec(newKey, "DESede"); // ECB模式下不存在iv值
        return sksSpec;
    }

    /**
     * 加密函数，id_pw为要加密的内容，各值以$分隔
     */
    private static String encrypt(String keystring, String id_pw) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, buildKey(keystring));
        byte[] cipherByte = c.doFinal(id_pw.getBytes("UTF-8"));
        Base64 base64 = new Base64();
        // Base64 output can contain +, / and =, which is why the public encode methods URL-encode
        // it afterwards.
        byte[] cipherByte2 = base64.encode(cipherByte);
        return new String(cipherByte2, "UTF-8");
    }

    /**
     * 解密函数，id_pw为要解密的内容
     */
    private static String decrypt(String keystring, String id_pw) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, buildKey(keystring));
        Base64 base64 = new Base64();
        // The input must be Base64 text; its bytes are taken in the default charset, which covers
        // the Base64 alphabet.
        byte[] base64bytes = base64.decode(id_pw.getBytes());
        return new String(c.doFinal(base64bytes), "UTF-8");
    }

    private static String join(String... stringValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stringValues.length; i++) {
            sb.append(stringValues[i]);
            // The separator goes only between values, so join("a","b","c") gives a$b$c and a
            // single value comes back unchanged.
            if (i < stringValues.length - 1) {
                sb.append("$");
            }

        }
        return sb.toString();
    }

    public static String encode(String value1, String value2) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Same result as the varargs form with exactly two values.
        return URLEncoder.encode(encrypt(KEY, join(value1, value2)), "UTF-8");
    }

    public static String encode(String... stringValues) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return URLEncoder.encode(encrypt(KEY, join(stringValues)), "UTF-8");
    }

    public static String[] decode(String value) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Pattern.quote is needed because $ is a regex anchor; split also drops trailing empty
        // parts, so encoding "a" and "" decodes to just [a], and a value that itself contains $
        // comes back as extra parts.
        return decrypt(KEY, URLDecoder.decode(value, "UTF-8")).split(Pattern.quote("$"));
    }

    /**
     * For input that is already URL-decoded; decoding it again would turn each + into a space and
     * corrupt the Base64.
     */
    public static String[] decodeNoURLDecode(String value) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return decrypt(KEY, value).split(Pattern.quote("$"));
    }

    /**
     * Runs an encode then decode round trip on a sample query string and prints the results.
     */
    public static void main(String[] args) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        String src_id = "chengguan";
        String app_id = "1001";
        String mobile = "";
        String timestamp = "";

        StringBuffer sb = new StringBuffer();
        sb.append("src_id=").append(src_id).append("&app_id=").append(app_id).append("&mobile=").append(mobile).append("&timestamp=").append(timestamp);

        String encryptValue = encode(sb.toString());
        System.out.println("" + encryptValue);
        String[] decryptedValues = decode(encryptValue);
        System.out.println("" + Arrays.toString(decryptedValues));
        System.out.println("解密出来的用户名:" + decryptedValues[0]);
        System.out.println("解密出来的时间戳:" + decryptedValues[1]);

    }
}
