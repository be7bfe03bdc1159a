/*
 * Wraps an HtmlContainer and lazily turns its message into HTML by replacing the @fiid@ and @guid@
 * placeholders with the encoded fiid resource and the session guid. It then reads the
 * data-aspect-height value from that HTML. Both results are computed once and cached in fields,
 * and getAspectRatio calls getHtml first so the HTML exists before matching.
 */
package app.banking.support;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.models.response.HtmlContainer;
import session.AppSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extracts the "data-aspect-height" attribute value from HTML aspect container elements.
 * Example format: <html><body><div class="aspect-div" data-aspect-height="0.6">
 * Values above 0.5 fall back to the default of 0.4.
 */
public final class HtmlAspectRatio {
    /**
     * Accepts single or double quotes around an unsigned decimal, so a value such as "-0.3" does
     * not match and the default ratio applies.
     */
    public static final Pattern ASPECT_HEIGHT_PATTERN =
        Pattern.compile("data-aspect-height=[\"'](\\d+\\.?\\d*)[\"']");
    public final HtmlContainer container;
    public Double aspectRatio;
    public String html;
    public boolean hasContainer;

    public HtmlAspectRatio(HtmlContainer htmlContainer) {
        this.container = htmlContainer;
        this.hasContainer = this.container != null;
    }

    public final String getHtml() {
        if (this.html == null) {
            String message = null;

            // Without a container html stays null, so every later call repeats this check.
            if (this.container != null) {
                String selectorGuid = AppSession.getInstance().guid;
                String selectorFiId = Utils.encodeFiId(Utils.getString(R.string.fiid));
                message = this.container.getHtmlMessage().replace("@fiid@", selectorFiId).replace("@guid@", selectorGuid);
            }
            this.html = message;
        }
        return this.html;
    }

    public final double getAspectRatio() {
        this.getHtml();
        if (this.aspectRatio == null) {
            Matcher matcher = ASPECT_HEIGHT_PATTERN.matcher(this.html);
            // Only the first match counts: "0.3" gives 0.3, while "0.6" is replaced by 0.4.
            String aspectRatioAttrValue = matcher.find() ? matcher.group(1) : "";
            double ratio = 0.4;    // default ratio is 0.4
            if (!aspectRatioAttrValue.isEmpty()) {
                try {
                    ratio = Double.parseDouble(aspectRatioAttrValue);
                    // values above 0.5 fall back to the default
                    ratio = ratio <= 0.5 ? ratio : 0.4;
                } catch (NumberFormatException e) {
                    // keep the default ratio
                }
            }
            this.aspectRatio = ratio;
        }
        return this.aspectRatio.doubleValue();
    }
}
