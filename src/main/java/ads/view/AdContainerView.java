/*
 * Sizes and centers one child view. onMeasure takes the first child's measured size. When that
 * child is missing or GONE, it falls back to the AdSize converted to pixels for this context.
 * onLayout then places that child in the middle of the bounds. Only the child at index 0 is
 * measured or laid out.
 */
package ads.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import logging.LogUtil;

/**
 * A view group that centers its first child.
 */
public final class AdContainerView extends ViewGroup {
  protected AdContainerView() {
    super(null);
  }

  public void setAdListener(@RecentlyNonNull AdListener adListener) {
    throw null;
  }

  @RecentlyNonNull
  public AdListener getAdListener() {
    throw null;
  }

  public void setAdSize(@RecentlyNonNull AdSize adSize) {
    throw null;
  }

  @RecentlyNullable
  public AdSize getAdSize() {
    throw null;
  }

  public void setAdUnitId(@RecentlyNonNull String unitId) {
    throw null;
  }

  @RecentlyNonNull
  public String getAdUnitId() {
    throw null;
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    View child = getChildAt(0);
    if (child != null && child.getVisibility() != GONE) {
      final int width = child.getMeasuredWidth();
      final int height = child.getMeasuredHeight();
      // Offsets are relative to this view. A 320-wide view with a 300-wide child gives (320 - 0 -
      // 300) / 2 = 10. A child larger than the view gets a negative offset and overflows equally
      // on both sides.
      final int childLeft = (r - l - width) / 2;
      final int childTop = (b - t - height) / 2;
      child.layout(childLeft, childTop, childLeft + width, childTop + height);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = 0;
    int height = 0;
    View child = getChildAt(0);
    if (child != null && child.getVisibility() != GONE) {
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      width = child.getMeasuredWidth();
      height = child.getMeasuredHeight();
    } else {
      AdSize adSize = null;
      try {
        adSize = getAdSize();
      } catch (NullPointerException e) {
        // The failure is only logged, so width and height stay 0 and only the suggested minimums
        // below apply.
        LogUtil.log("Unable to retrieve ad size.", e);
      }
      if (adSize != null) {
        Context context = getContext();
        width = adSize.getWidthInPixels(context);
        height = adSize.getHeightInPixels(context);
      }
    }
    // Minimums are applied before resolveSize. resolveSize still caps the size at an AT_MOST limit
    // or replaces it with an EXACTLY size.
    width = Math.max(width, getSuggestedMinimumWidth());
    height = Math.max(height, getSuggestedMinimumHeight());
    setMeasuredDimension(
        resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }
}
