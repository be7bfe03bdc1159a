package app.banking.support;

/**
 * Base of the static lists of buttons that a screen offers.
 */
public class OptionBase {
}
