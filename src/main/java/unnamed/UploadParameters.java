package unnamed;

/** Header of the terminal-info upload request (see {@link RequestBuilder#create}). */
public class UploadParameters extends RequestBuilder {
}
