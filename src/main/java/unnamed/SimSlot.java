/*
 * Two SIM slots; DualSimUtils maps SIM_1 to card 0 and SIM_2 to card 1.
 */
package unnamed;

public enum SimSlot {
	SIM_1,
	SIM_2;
}
