/*
 * Holds one user's openId together with an access token, its absolute expiry time in epoch
 * milliseconds and a pay token, the tokens being set after construction.
 */
package unnamed;

	/**
	 * 用于处理开发者应用层保存的token信息
	 *
	 */
public class AuthToken {
      private String openId;

      public String getOpenId() {
        return openId;
      }

      public AuthToken(String openId){
        this.openId=openId;
      }

      private String accessToken = null;
      private long expireTime = -1;
      private int version = 1;

      public void setAccessToken(String token, String expiredSec) {
        this.accessToken = token;
        this.expireTime =  0;
        if (expiredSec != null)  {
          // Seconds become an absolute deadline, e.g. "7200" gives now plus 7,200,000 ms; a null
          // lifetime leaves 0, and non-numeric text throws after the token and 0 are already
          // stored.
          this.expireTime =  System.currentTimeMillis() + Long.parseLong(expiredSec) * 1000L;
        }
      }
    private String payToken;

  public String getPayToken() {
    return payToken;
  }

  public void setPayToken(String payToken) {
    this.payToken = payToken;
  }
}
