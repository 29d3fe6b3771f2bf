// Stand-in for Glide's Request (com.github.bumptech.glide:glide, request.Request): what a Target stores with setRequest/getRequest.
package com.bumptech.glide.request;

public interface Request {
}
