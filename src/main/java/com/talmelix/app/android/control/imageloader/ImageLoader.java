package com.talmelix.app.android.control.imageloader;

/**
 * Type of GlobalVariable.imageLoader. Nothing sets or reads that field; posters are loaded with
 * Picasso in GridViewMovieAdapter.
 */
public class ImageLoader {
}
