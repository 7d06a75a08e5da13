// placeholder for the video_effect_blend_filter_vertex_shader shader of the effects engine
