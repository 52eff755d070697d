package unnamed;

/** Parameters of a QQ connect API object (the app registration); no fields are read by the app. */
public class SdkParams {
}
