// Stand-in for Glide's SingleRequest as SimpleTarget.getSize sees it (com.github.bumptech.glide:glide): a Request that takes the target's size.
package com.bumptech.glide.request;

import com.bumptech.glide.request.target.SizeReadyCallback;

public interface SingleRequest extends Request, SizeReadyCallback {
}
