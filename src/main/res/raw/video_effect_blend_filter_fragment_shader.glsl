// placeholder for the video_effect_blend_filter_fragment_shader shader of the effects engine
