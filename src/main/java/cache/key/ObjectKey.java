package cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * A simple {@link Key} implementation that wraps an object and forwards calls to
 * {@link Object#hashCode()} and {@link Object#equals(Object)}.
 */
public final class ObjectKey implements Key {
  public final Object object;

  public ObjectKey(Object object) {
    Objects.requireNonNull(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The disk key is built from toString() while equals() and hashCode() use the object itself,
    // so equal objects share a disk entry only if their strings match.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
