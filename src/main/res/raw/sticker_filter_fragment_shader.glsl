// placeholder for the sticker_filter_fragment_shader shader of the effects engine
