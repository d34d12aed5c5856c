package de.velmelix.anleitungen;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options, which GlideRequests keeps for every request.
 */
public final class GlideOptions extends RequestOptions {
}
