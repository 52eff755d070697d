/*
 * Collects config entries from a client-config response while its base class reads the response
 * header. Each config start tag begins a fresh ConfigItem. The name, value and updateTime end tags
 * fill the current item from the trimmed text, and the config end tag appends that item to the
 * list returned by getConfigs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class ClientConfigParser
  extends ResponseHeaderParser
{
  private List configs = new ArrayList();
  private ConfigItem currentConfig = new ConfigItem();
  
  public final List getConfigs()
  {
    return configs;
  }
  
  public final void endDocument() {}
  
  public final void endElement(String uri, String localName, String name)
  {
    super.endElement(uri, localName, name);
    if ("config".equals(localName))
    {
      configs.add(currentConfig);
      return;
    }
    if ("name".equals(localName))
    {
      currentConfig.setName(text);
      return;
    }
    if ("value".equals(localName))
    {
      currentConfig.setValue(text);
      return;
    }
    if ("updateTime".equals(localName))
    {
      currentConfig.setUpdateTime(text); return;
    }
  }
  
  public final void startElement(String uri, String localName, String name, Attributes attributes)
  {
    super.startElement(uri, localName, name, attributes);
    if ("config".equals(elementName)) {
      currentConfig = new ConfigItem();
    }
  }
}
