/*
 * Bundles what is used to read and decode images: a list of Glide ImageHeaderParser objects, a b_2
 * cache, an e2.b_2 decoder and a ContentResolver, all set once in the constructor. The options
 * field is not a constructor argument, so every instance shares the one static DEFAULT_OPTIONS
 * object.
 */
package app.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import app.image.b_2;
import l5.e_2;

public class ImageLoaderConfig {

    public static final e_2 DEFAULT_OPTIONS = new e_2(1);

    public final List<ImageHeaderParser> parsers;

    public final e_2 options = DEFAULT_OPTIONS;
    public final e2.b_2 decoder;
    public final ContentResolver resolver;

    public final b_2 cache;

    public ImageLoaderConfig(List<ImageHeaderParser> parsers, b_2 cache, e2.b_2 decoder, ContentResolver resolver) {
        this.decoder = decoder;
        this.cache = cache;
        this.resolver = resolver;
        this.parsers = parsers;
    }
}
