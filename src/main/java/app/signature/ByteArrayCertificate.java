package app.signature;

import java.util.Arrays;

public final class ByteArrayCertificate extends CertificateHolder {
    public final byte[] bytes;

    public ByteArrayCertificate(byte[] bytes) {
        // The hash is taken over the first 25 bytes only
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getCertificateBytes() {
        return bytes;
    }


}
