/*
 * Base config holding the extra height and width that subclasses in this package read to choose
 * which policies to wrap.
 */
package app.layout.policy;

public abstract class ExtraSizeConfig implements ConfigContract {
    int extraHeight;

    int extraWidth;

    public void setExtraHeight(int extraHeight) {
        if(extraHeight < 0) throw new IllegalArgumentException("additional height can't be negative");
        this.extraHeight = extraHeight;
    }

    /**
     * Unlike height, width accepts negative values.
     */
    public void setExtraWidth(int extraWidth) {
        this.extraWidth = extraWidth;
    }
}
