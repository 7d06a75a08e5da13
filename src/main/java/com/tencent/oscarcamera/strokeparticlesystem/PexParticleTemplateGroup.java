package com.tencent.oscarcamera.strokeparticlesystem;

import java.util.ArrayList;

/**
 * The particle templates registered together under one id.
 */
public class PexParticleTemplateGroup
{
  public int id;
  public ArrayList<PexParticleTemplate> particleTemplates;
}
