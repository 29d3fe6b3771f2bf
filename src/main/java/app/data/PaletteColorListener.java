package app.data;

import android.graphics.Bitmap;

import app.engine.GlideException;
import app.palette.Palette;
import app.request.RequestListener;
import app.target.Target;

import com.bumptech.glide.load.DataSource;

/**
 * Colors an album row's titles from the loaded bitmap's palette.
 */
public class PaletteColorListener implements RequestListener {
	public final AlbumAdapter adapter;
	public final AlbumAdapter.AlbumViewHolder holder;

	public PaletteColorListener(AlbumAdapter albumAdapter, AlbumAdapter.AlbumViewHolder albumViewHolder) {
		this.adapter = albumAdapter;
		this.holder = albumViewHolder;
	}

	@Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean isFirstResource) {
		Bitmap bitmap = (Bitmap) obj;
		if (bitmap != null) {
			Palette scalingPreset = new Palette.Builder(bitmap).generate();
			Palette.Swatch vibrantSwatch = scalingPreset.g();
			Palette.Swatch darkVibrantSwatch = scalingPreset.b();
			scalingPreset.d();
			scalingPreset.e();
			scalingPreset.a();
			scalingPreset.c();
			// Masking with 48 keeps only the night-mode bits: 16 means not night and 32 means
			// night, so a uiMode of 0x21 gives 32.
			int nightMode = this.adapter.context.getResources().getConfiguration().uiMode & 48;
			// Light mode uses the dark vibrant swatch and night mode the vibrant one; a missing
			// swatch leaves the text color unchanged.
			if (nightMode == 16 && darkVibrantSwatch != null) {
				this.holder.albumTitle.setTextColor(darkVibrantSwatch.d);
				this.holder.artistTitle.setTextColor(darkVibrantSwatch.d);
			}
			if (nightMode == 32 && vibrantSwatch != null) {
				this.holder.albumTitle.setTextColor(vibrantSwatch.d);
				this.holder.artistTitle.setTextColor(vibrantSwatch.d);
			}
		}
		return false;
	}

	@Override
    public boolean onLoadFailed(GlideException exception, Object obj, Target target, boolean isFirstResource) {
		return false;
	}
}
