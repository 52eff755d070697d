/*
 * Parses a nested data block. Because it extends ErrorResponse, it reads that class's errno fields
 * plus string fields under lowercase keys such as isregsucc and randpwd. Each field is an empty
 * string when its key is absent, including isRegSucc, which is kept as text rather than a boolean.
 */
package unnamed;

import org.json.JSONObject;

public class RegisterResponseData extends ErrorResponse
{
  public String isRegSucc;
  public String randCode;
  public String bizParams;
  public String mobile;
  public String qid;
  public String randPwd;
  public String q;
  public String t;

  @Override
  public void parseJson(JSONObject json)
  {
    super.parseJson(json);
    if (json != null)
    {
      this.isRegSucc = json.optString("isregsucc");
      this.randCode = json.optString("randcode");
      this.bizParams = json.optString("bizparams");
      this.mobile = json.optString("mobile");
      this.qid = json.optString("qid");
      this.randPwd = json.optString("randpwd");
      this.q = json.optString("q");
      this.t = json.optString("t");
    }
  }
}
