/*
 * Holds token and profile strings and converts them to an Account. The profile values go into a
 * Bundle, while appId, qid, q and t go to the constructor and extraJson to the account's json
 * field.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

public class TokenInfo
{
  public String appId;
  public String q;
  public String qid;
  public String t;
  public String username;
  public String loginEmail;
  public String pwdMeta;
  public String serverTag;
  public String secMobile;
  public String nickname;
  public String avatarUrl;
  public boolean avatarFlag;
  public JSONObject extraJson;

  @Override
  public String toString()
  {
    // Shows only qid, q and t.
    return "token info={qid=" + this.qid + ", q=" + this.q + ", t=" + this.t + "}";
  }

  public Account toAccountInfo()
  {
    Bundle more = new Bundle();

    // The Bundle keys are spelled as shown, key_avatorurl and key_avatorflag included, so readers
    // must use the same strings.
    more.putString("key_username", this.username);
    more.putString("key_loginemail", this.loginEmail);
    more.putString("key_secmobile", this.secMobile);
    more.putString("key_nickname", this.nickname);
    more.putString("key_avatorurl", this.avatarUrl);
    // The boolean is stored as the string 1 or 0.
    more.putString("key_avatorflag", String.valueOf(this.avatarFlag ? 1 : 0));
    Account account = new Account(this.appId, this.qid, this.q, this.t, false, more);
    account.json = this.extraJson;
    return account;
  }
}
