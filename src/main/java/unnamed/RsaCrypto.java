/*
 * Encrypts bytes with RSA under a public key embedded as text, building the RsaPublicKeyEncryptor
 * lazily on first use. If construction fails, the failure is swallowed and the encryptor stays
 * null, so that call returns null and the next call tries again. Encryption errors also return
 * null.
 */
package unnamed;

public class RsaCrypto {
    private static RsaPublicKeyEncryptor encryptor = null;

    public static byte[] rsaEncrypt(byte[] input) {
        if (encryptor == null) {
            try {
                encryptor = new RsaPublicKeyEncryptor(Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC79aaj3GEdtzUM1hsa9gtV6wbd\riZr0BApUzNpDyWgycMDcY9Gf48Kl4MRG2qi/oWrcxmHM4p9KXyHqMEzXjdJVYX3b\rv6hVX2r8CakHTHaS3AAXPEdaLfDundI8Ru/YiJ7MI0CfWCmsYCAJvno6110qWqnk\rJYRcVaA4oEhzPqz0cwIDAQAB", 0));
            } catch (Exception e) {
            }
        }
        byte[] data = null;
        try {
            return encryptor.encrypt(input);
        } catch (Exception e2) {
            return data;
        }
    }
}
