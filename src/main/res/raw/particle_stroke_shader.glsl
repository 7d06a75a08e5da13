// placeholder for the particle_stroke_shader shader of the effects engine
