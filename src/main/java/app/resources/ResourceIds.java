package app.resources;

import get.lokal.localjobs.R;

/** Resource ids (styleable) that the code in this package reads under these names. */
public final class ResourceIds {
    public static final int[] commentViewAttrs = R.styleable.CommentView;
    public static final int[] expandableTextViewAttrs = R.styleable.VariableLengthExpandableTextView;

    private ResourceIds() {
    }
}
