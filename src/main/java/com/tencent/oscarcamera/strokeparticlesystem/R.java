package com.tencent.oscarcamera.strokeparticlesystem;

public final class R
{
  public static final class dimen
  {
    public static final int activity_horizontal_margin = 2131165260;
    public static final int activity_vertical_margin = 2131165261;
  }

  public static final class raw
  {
    public static final int particle = 2131558409;
    public static final int particle1 = 2131558410;
    public static final int particle2 = 2131558411;
  }

  public static final class string
  {
    public static final int app_name = 2131623996;
  }
}
