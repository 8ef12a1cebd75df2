/*
 * Checks a SHA1-with-RSA signature over the UTF-8 bytes of a string. The public key and the
 * signature both arrive as Base64 text, which the local Base64 class decodes, and the key is read
 * as X.509 encoded. Any exception, including one caused by a malformed key, is caught and its
 * stack trace is printed, so the method only ever reports true or false.
 */
package com.zaltavan.mobile.pay;

import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * @ClassName: SignatureVerifier
 * @Description: 签名验证
 */
public class SignatureVerifier {
    public static boolean verify(String content, String sign, String publicKey) {
        boolean bverify = false;
        try {
            // 1.初始化公钥
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // A malformed key decodes to null, which makes key creation fail and land in the catch
            // block, giving false.
            byte[] encodedKey = Base64.decode(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(
                    encodedKey));
            // 2.初始化验签并传入待验证内容
            Signature signet = Signature.getInstance("SHA1WithRSA");
            signet.initVerify(pubKey);
            signet.update(content.getBytes("utf-8"));

            // 3.打印需验签的内容与签名内容
            Log.i("Result", "content :   " + content);
            Log.i("Result", "sign:   " + sign);

            // 4.对签名结果进行签名验证
            bverify = signet.verify(Base64.decode(sign));
            Log.i("Result", "bverify = " + bverify);
        } catch (Exception e) {
            e.printStackTrace();
            bverify = false;
        }
        return bverify;
    }

}
