// placeholder for the png_fullscreen_to_frame shader of the effects engine
