/*
 * States of an unfoldable view, two at rest and two in motion, set by the animations.
 */
package unnamed;

public enum FoldState {
	
	FOLDED,
	UNFOLDED,
	ISFOLDING,
	ISUNFOLDING;

}
