package com.tencent.component.utils.event;

/**
 * Names where events come from. Two sources are equal when their names are; the sender is only
 * carried along.
 */
public class DataSource
{
  private final String name;
  private final Object sender;

  public DataSource(String name)
  {
    this(name, null);
  }

  public DataSource(String name, Object sender)
  {
    this.name = name;
    this.sender = sender;
  }

  public String getName()
  {
    return name;
  }

  public Object getSender()
  {
    return sender;
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof DataSource && (name == null ? ((DataSource)o).name == null : name.equals(((DataSource)o).name));
  }

  @Override
  public int hashCode()
  {
    return name == null ? 0 : name.hashCode();
  }

  @Override
  public String toString()
  {
    return "DataSource[" + name + "]";
  }
}
