/*
 * Widget or container kind; setValue throws on any other name.
 */
package app.model2;

public enum NodeKind {
    WIDGET,CONTAINER;

    public static NodeKind setValue(String key) {
        return NodeKind.valueOf(key);
    }


}
