/*
 * Gathers two certificate holders from com.google.android.gms.common.b_2 into one shared array.
 */
package app.signature;

public final class KnownCertificates {
    public static final CertificateHolder[] certificates = new CertificateHolder[]{
            com.google.android.gms.common.b_2.a, com.google.android.gms.common.b_2.b};
}
