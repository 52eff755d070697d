/*
 * SAX handler for the response header that other response parsers extend. Each start tag records
 * its name and clears the text buffer, and characters appends trimmed chunks. The end tags of
 * returnCode, errorMessage and timestamp copy that text into the UploadResult created at the
 * responseHeader start tag.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ResponseHeaderParser extends DefaultHandler
{
  private UploadResult result;
  protected String elementName;
  protected String text;
  
  public final UploadResult getResult()
  {
    return result;
  }
  

  public void characters(char[] ch, int start, int length)
  {
    if (length == 0)
    {
      return;
    }
    
    char[] arrayOfChar = new char[length];
    System.arraycopy(ch, start, arrayOfChar, 0, length);
    // Each chunk is trimmed before it is appended, so chunks " ab " and "cd" give "ab" + "cd" =
    // "abcd".
    arrayOfChar = new String(arrayOfChar).trim().toCharArray();
    if (arrayOfChar.length > 0) {
      text = (text + new String(arrayOfChar));
    }
  }
  
  public void endElement(String uri, String localName, String name)
  {
    if ("returnCode".equals(localName))
    {
      if (result == null) return;
      try
      {
        result.setCode(Integer.parseInt(text));
      }
      catch (NumberFormatException e)
      {
        // A non-numeric code such as "ok" is stored as -1.
        result.setCode(-1);
      }
      
      return;
    }
    if ("errorMessage".equals(localName))
    {
      if (result == null) return;
      result.setMessage(text);
      return;
    }
    if ("timestamp".equals(localName))
    {
      if (result == null) return;
      result.setTicket(text);
      return;
    }
  }
  

  public void startElement(String uri, String localName, String name, Attributes attributes)
  {
    elementName = localName;
    text = "";
    if ("responseHeader".equals(elementName)) {
      result = new UploadResult();
    }
  }
}
