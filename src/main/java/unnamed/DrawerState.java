/*
 * Three drawer positions: fully closed, halfway open and fully open.
 */
package unnamed;

/**
 * Container的状态
 */
public enum DrawerState {
    CLOSED,
    HALF_OPENED,
    OPENED
}
