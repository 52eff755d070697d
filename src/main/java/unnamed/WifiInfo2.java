/*
 * Immutable holder of five strings set once in the constructor. Each getter returns its value, or
 * an empty string when that value was null, so callers never receive null from it.
 */
package unnamed;

public final class WifiInfo2
{
  private String firstValue;
  private String secondValue;
  private String thirdValue;
  private String fourthValue;
  private String fifthValue;
  
  public WifiInfo2(String first, String sec, String third, String fourth, String fifth)
  {
    firstValue = first;
    secondValue = sec;
    thirdValue = third;
    fourthValue = fourth;
    fifthValue = fifth;
  }
  
  public final String getFirstValue()
  {
    if (firstValue != null) { return firstValue;
    }
    return "";
  }
  
  public final String getSecondValue()
  {
    if (secondValue != null) { return secondValue;
    }
    return "";
  }
  
  public final String getThirdValue()
  {
    if (thirdValue != null) { return thirdValue;
    }
    return "";
  }
  

  public final String getFourthValue()
  {
    return fourthValue != null ? fourthValue : "";
  }
  
  public final String getFifthValue()
  {
    return fifthValue != null ? fifthValue : "";
  }
}
