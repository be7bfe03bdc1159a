/*
 * An immutable triple of ints describing one button: its id or icon, its label and the code the
 * screen acts on.
 */
package app.banking.support;

/**
 * One button of an option list.
 */
public final class OptionItem {
    /** A drawable for the button's icon, or a plain id for buttons without one. */
    public final int id;
    public final int label;
    /** What the screen does when the button is pressed. */
    public final int code;

    public OptionItem(int id, int label, int code) {
        this.id = id;
        this.label = label;
        this.code = code;
    }
}
