/*
 * Mutable holder for one config entry's name, value and update time, filled field by field by
 * ClientConfigParser as the matching end tags are read.
 */
package unnamed;

public final class ConfigItem
{
  private String name;
  private String value;
  private String updateTime;
  
  public final String getName()
  {
    return name;
  }
  
  public final void setName(String paramString)
  {
    name = paramString;
  }
  
  public final String getValue()
  {
    return value;
  }
  
  public final void setValue(String paramString)
  {
    value = paramString;
  }
  
  public final String getUpdateTime()
  {
    return updateTime;
  }
  
  public final void setUpdateTime(String paramString)
  {
    updateTime = paramString;
  }
}
