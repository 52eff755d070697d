/*
 * Lists the outcomes of a connection attempt; WifiNetwork parcels a value by its ordinal, so
 * reordering or inserting constants changes what stored parcels decode to.
 */
package unnamed;

public enum ConnectState {
	Normal,
	TakeCardException,
	TakeCardException3001,
	TakeCardException3002,
	TakeCardException3003,
	TakeCardException3004,
	TakeCardException3005,
	TakeCardException3006,
	TakeCardExceptionUnknown,
	CertificationLacked,
	TakeCardTimeOut,
	TakecardToofast,
	AuthenticationFailed,
	ObtainIPFailed,
	CardFailed,
	ACFailed,

	ConnectCanceled,
	OfflineFailure,
	LoginTimeout,

	NoTimeCard,
	NetException,
	NoInternet,
	APUnkownFail,
	Unknown,
}
