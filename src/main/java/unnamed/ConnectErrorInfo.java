/*
 * Carries a connection error's type, code, optional message and extra value, and travels between
 * components as a Parcelable through CREATOR. getErrorMessage turns known codes into fixed
 * user-facing text and falls back to the stored message for any other code.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Auth error info
 */
public class ConnectErrorInfo implements Parcelable {


	public int type;
	
	public int errorCode;
	
	public String message;

	public int extra;

	/**
	 * Shared default with every field zero or null; getErrorMessage on it returns an empty string,
	 * because code 0 reaches the default branch and the message is null.
	 */
	public static ConnectErrorInfo EMPTY_INSTANCE = new ConnectErrorInfo();

	public ConnectErrorInfo() {
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public int getExtra(){
		return extra;
	}

	public void setExtra(int type) {
		this.extra = type;
	}

	public String getErrorMessage() {
		String errorMessage = "";
		// Codes 11 and 3002 share one text, as do 3006 and 3009; a code with no case, e.g. 14,
		// returns the stored message, or an empty string when it is null or empty.
		switch (errorCode) {
		case ConnectErrorInfo.RESULT_ERROR_CONNECT_TIMEOUT:
			errorMessage = "连接超时，请重试一下~";
			break;
		case ConnectErrorInfo.RESULT_ERROR_GETCOOKIE_TIMEOUT:
		case ConnectErrorInfo.RESULT_ERROR_AUTH_URI_INVALID:
			errorMessage = "获取时长超时，请检查您的网络";
			break;
		case ConnectErrorInfo.RESULT_ERROR_AUTH_TIMEOUT:
			errorMessage = "认证超时，请稍后再试";
			break;
		case ConnectErrorInfo.RESULT_ERROR_PASSWORD_INVALID:
			errorMessage = "很抱歉，主人已更改密码~";
			break;
		case ConnectErrorInfo.RESULT_ERROR_CONNECT_SIGNAL:
			errorMessage = "信号太弱，连接失败，移动几步试试~";
			break;
		case ConnectErrorInfo.RESULT_ERROR_AUTH_FAILED:
			errorMessage = "登录失败，请稍后再试~";
			break;
		case ConnectErrorInfo.RESULT_ERROR_NETWORK_INVALID:
		case 3009:
			errorMessage = "当前热点不稳定，请稍后再试~";
			break;
		default:
			errorMessage = TextUtils.isEmpty(message) ? "" : message;
			break;
		}
		return errorMessage;
	}
	

	public void setMessage(String message) {
		this.message = message;
	}

	public static Parcelable.Creator<ConnectErrorInfo> CREATOR = new ConnectErrorInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as type, errorCode, message; readFromParcel must read them in exactly this order
		// or values land in the wrong fields.
		dest.writeInt(type);
		dest.writeInt(errorCode);
		dest.writeString(message);
	}

	public void readFromParcel(Parcel in) {
		type = in.readInt();
		errorCode = in.readInt();
		message = in.readString();
	}

	public ConnectErrorInfo(Parcel parcel) {
		readFromParcel(parcel);
	}

	public static final int	RESULT_ERROR_GETCOOKIE_TIMEOUT	= 11;
	public static final int	RESULT_ERROR_CONNECT_TIMEOUT	= 12;
	public static final int	RESULT_ERROR_AUTH_TIMEOUT		= 13;
	public static final int	RESULT_ERROR_PASSWORD_INVALID	= 15;
	public static final int	RESULT_ERROR_CONNECT_SIGNAL	= 16;
	public static final int RESULT_ERROR_AUTH_FAILED    = 3005;
	public static final int RESULT_ERROR_AUTH_URI_INVALID = 3002;
	public static final int RESULT_ERROR_NETWORK_INVALID = 3006;
}
