// Stand-in for the SDK's generated androidx.annotation.RecentlyNonNull marker, which no Maven artifact serves.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
