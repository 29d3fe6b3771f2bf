/*
 * Base for certificate values that compare by content. The constructor stores Arrays.hashCode of
 * the array it receives, and b() and hashCode() both return it. g() wraps getCertificateBytes() in
 * a new f4.b_2. equals accepts a z_2 whose b() matches and whose unwrapped g() bytes equal this
 * object's bytes.
 */
package app.signature;

import a4.y_2;
import a4.z_2;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateHolder extends y_2 {
  public final int hash;

  public CertificateHolder(byte[] certBytes) {
    com.google.android.gms.common.internal.b_2.a(certBytes.length == 25);
    this.hash = Arrays.hashCode(certBytes);
  }

  public static byte[] toLatin1Bytes(String string) {
    try {
      return string.getBytes("ISO-8859-1");
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }

  public abstract byte[] getCertificateBytes();

  @Override
  public final int b() {
    return hash;
  }

  @Override
  public final f4.a_2 g() {
    return new f4.b_2<>(getCertificateBytes());
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null || !(o instanceof z_2)) {
      return false;
    }

    try {
      z_2 that = (z_2) o;
      // Checking the hash first rejects most mismatches cheaply and keeps the hash codes of equal
      // objects equal.
      if (that.b() != this.hash) {
        return false;
      }

      f4.a_2 thatBoxed = that.g();
      if (thatBoxed == null) {
        return false;
      }

      byte[] thatBytes = (byte[]) f4.b_2.O1(thatBoxed);
      return Arrays.equals(getCertificateBytes(), thatBytes);
    } catch (RemoteException e) {
      Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return hash;
  }

}
