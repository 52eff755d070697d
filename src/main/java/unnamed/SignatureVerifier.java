/*
 * Checks that another installed package carries a valid signed descriptor in its assets. verify
 * takes the package's first signature hash from SignatureUtils and opens the signature asset
 * through a context created for that package. It reads a header of version, flags, level, name and
 * signature bytes. It then joins the header fields and the hash into a key and checks the
 * signature over its encoding against a fixed public key.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

public class SignatureVerifier {
    private SignatureInfo info;
    private final String packageName;
    private byte[] signature;
    private int flags;
    private int version;
    private int level;
    private String name;

    public SignatureVerifier(String packageName) {
        this.packageName = packageName;
    }

    public boolean verify(Context context) {
        // Each listed failure, from a missing package or asset to a bad key or signature, yields
        // false. readHeader fills the fields as a side effect, so getInfo and getSignature reflect
        // the last header read even when verification fails.
        boolean verified = false;
        try {
            String[] sh = SignatureUtils.getSignatureHashes(context, this.packageName);
            if (sh != null && sh.length > 0) {
                Context remoteContext = context.createPackageContext(this.packageName, 2);
                AssetManager am = remoteContext.getResources().getAssets();
                InputStream input = am.open("qihoo360account.sig");
                readHeader(input);
                String key = buildKey(sh[0]);
                byte[] sk = SignatureCrypto.encode(key);
                verified = SignatureCrypto.verify(SignatureCrypto.PUBLIC_KEY, sk, getSignature());
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (IOException e2) {
        } catch (InvalidKeyException e3) {
        } catch (NoSuchAlgorithmException e4) {
        } catch (InvalidKeySpecException e5) {
        } catch (SignatureException e6) {
        }
        return verified;
    }

    private void readHeader(InputStream input) throws IOException {
        DataInputStream dis = new DataInputStream(input);
        this.version = dis.readInt();
        this.flags = dis.readInt();
        this.level = dis.readInt();
        this.name = dis.readUTF();
        int length = dis.readInt();
        this.signature = new byte[length];
        // The length field sets the buffer size, and a single read call fills as many bytes as the
        // stream returns.
        dis.read(this.signature);
        this.info = new SignatureInfo(this.packageName.hashCode(), this.flags, this.level, this.name);
    }

    public String buildKey(String name) {
        StringBuffer buff = new StringBuffer();
        // Values are appended as decimal text with no separator; for example, version 1, flags 2,
        // level 3, name n and hash h give 123nh.
        buff.append(this.version).append(this.flags).append(this.level).append(this.name).append(name);
        return buff.toString();
    }

    public byte[] getSignature() {
        return this.signature;
    }

    public SignatureInfo getInfo() {
        return this.info;
    }
}
