/*
 * Holds a secret code and a user code that are both required; the constructor rejects a null or
 * empty value for either with InvalidParameterException.
 */
package unnamed;

import android.text.TextUtils;

import java.security.InvalidParameterException;

public class CredentialPair
{
  public final String userCode;
  public final String secretCode;

  /**
   * The secret code comes first in the arguments, the reverse of the field order.
   */
  public CredentialPair(String secretCode, String userCode)
  {
    if ((TextUtils.isEmpty(secretCode)) || (TextUtils.isEmpty(userCode)))
    {
      throw new InvalidParameterException("invalid sc or uc");
    }
    this.secretCode = secretCode;
    this.userCode = userCode;
  }
}
