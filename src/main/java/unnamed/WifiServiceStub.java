package unnamed;

/**
 * AIDL-style base of the service-side implementation of {@link INBManager}
 * ({@link WifiServiceImpl}). The service is used in-process, so the stub needs no
 * marshalling: clients get the implementation itself through
 * {@link WifiService2#getService()}.
 */
public abstract class WifiServiceStub implements INBManager {
}
