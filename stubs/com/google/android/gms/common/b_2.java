// Stand-in for Google Play services' known Google certificates (play-services-basement): two placeholder certificates that match no real signer.
package com.google.android.gms.common;

import app.signature.ByteArrayCertificate;
import app.signature.CertificateHolder;

public final class b_2 {
    // 25 bytes each: CertificateHolder hashes exactly 25 bytes.
    public static final CertificateHolder a =
            new ByteArrayCertificate(CertificateHolder.toLatin1Bytes("PlayMusic stand-in cert A"));
    public static final CertificateHolder b =
            new ByteArrayCertificate(CertificateHolder.toLatin1Bytes("PlayMusic stand-in cert B"));
}
