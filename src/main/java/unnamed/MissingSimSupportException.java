/*
 * Unchecked exception whose only constructor always sets one fixed message about a missing
 * multi-SIM support library.
 */
package unnamed;

public class MissingSimSupportException extends RuntimeException {

    private static final long serialVersionUID = -4178498297791370343L;

    public MissingSimSupportException() {
        super(
                "Not found mutil-sim support jar package!Do you forget include it in your project? Or forget to config in the proguard-project.txt?");
    }
}
