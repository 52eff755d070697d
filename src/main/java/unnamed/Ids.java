/*
 * Declares an empty final class with only a public no-argument constructor.
 */
package unnamed;

public final class Ids {

	public Ids() {

	}
}
