package versioning;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a push's version_payload list: the action and uri meant for app versions from
 * minVersionCode on (NotificationUtil.findEligibleItem picks the first that fits).
 */
public class VersionPayload {

    @SerializedName("min_version_code")
    private Integer minVersionCode;

    @SerializedName("action")
    private String action;

    @SerializedName("uri")
    private String uri;

    public Integer getMinVersionCode() {
        return minVersionCode;
    }

    public String getAction() {
        return action;
    }

    public String getUri() {
        return uri;
    }
}
