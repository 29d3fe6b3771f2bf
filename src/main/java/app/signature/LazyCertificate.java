/*
 * Certificate whose bytes come from computeBytes on demand and are held through a WeakReference,
 * so they are recomputed only after garbage collection clears them.
 */
package app.signature;

import java.lang.ref.WeakReference;

public abstract class LazyCertificate extends CertificateHolder {
  /**
   * Holds null, so the first call to getCertificateBytes always computes.
   */
  public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);
  public WeakReference<byte[]> cachedBytes;

  public LazyCertificate(byte[] bytes) {
    super(bytes);
    this.cachedBytes = EMPTY_REF;
  }

  public abstract byte[] computeBytes();

  @Override
  public final byte[] getCertificateBytes() {
    synchronized (this) {
      byte[] bytes = cachedBytes.get();
      if (bytes == null) {
        bytes = computeBytes();
        this.cachedBytes = new WeakReference<>(bytes);
      }
      return bytes;
    }
  }
}
