// Stand-in for Glide's SingleRequest as SimpleTarget.getSize sees it (com.github.bumptech.glide:glide): a Request that takes the target's size.
package app.request;

import app.target.SizeReadyCallback;

public interface SizedRequest extends Request, SizeReadyCallback {
}
