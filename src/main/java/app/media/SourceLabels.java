/*
 * Maps a source id to a label: 1 to "wa", 2 to "fb", and any other id to "unset".
 */
package app.media;

public class SourceLabels {

    public static String getSourceName(int sourceId) {
        String sourceName = "unset";
        switch (sourceId) {
            case 1:
                sourceName = "wa";
                break;
            case 2:
                sourceName = "fb";
                break;
        }
        return sourceName;
    }
}
