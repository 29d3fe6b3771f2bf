/*
 * Glide request listener that builds a Palette from a decoded album cover and colours the holder's
 * album and artist text with it. In light mode it uses the dark vibrant swatch, and in night mode
 * the vibrant swatch. Both callbacks return false, so Glide still sets the bitmap, or the error
 * drawable, on the target.
 */
package app.data;

import android.content.res.Configuration;
import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import app.target.Target;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

public class PaletteColorListener implements RequestListener<Bitmap> {
	public final AlbumAdapter adapter;
	public final AlbumAdapter.AlbumViewHolder holder;

	public PaletteColorListener(AlbumAdapter albumAdapter, AlbumAdapter.AlbumViewHolder albumViewHolder) {
		this.adapter = albumAdapter;
		this.holder = albumViewHolder;
	}

	@Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
		if (bitmap != null) {
			// generate() works out the palette synchronously on the thread that calls it.
			Palette palette = new Palette.Builder(bitmap).generate();
			Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
			Palette.Swatch darkVibrantSwatch = palette.getDarkVibrantSwatch();
			palette.getMutedSwatch();
			palette.getDarkMutedSwatch();
			palette.getLightMutedSwatch();
			palette.getLightVibrantSwatch();
			// The mask (48) keeps only the night-mode bits: 16 means not night and 32 means
			// night, so a uiMode of 0x21 gives 32.
			int nightMode = this.adapter.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
			// If the needed swatch is missing, or nightMode is neither value (for example 0,
			// undefined), the text colours are left unchanged.
			if (nightMode == Configuration.UI_MODE_NIGHT_NO && darkVibrantSwatch != null) {
				this.holder.albumTitle.setTextColor(darkVibrantSwatch.getRgb());
				this.holder.artistTitle.setTextColor(darkVibrantSwatch.getRgb());
			}
			if (nightMode == Configuration.UI_MODE_NIGHT_YES && vibrantSwatch != null) {
				this.holder.albumTitle.setTextColor(vibrantSwatch.getRgb());
				this.holder.artistTitle.setTextColor(vibrantSwatch.getRgb());
			}
		}
		return false;
	}

	@Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
		return false;
	}
}
