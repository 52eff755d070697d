/*
 * Scan cursor shapes, each with a fixed ratio value.
 */
package unnamed;

public enum CursorMode {
	SQUARE(1.0f),
	RECTANGULAR(0.618f);

	private float ratio;

	private CursorMode(float ratio) {
		this.ratio = ratio;
	}

	public float getRatio() {
		return this.ratio;
	}
}
